/*
 * Filter on a single table-qualified column, for example clients.nom for table clients and column
 * nom. Its condition text comes from the given Valuable.
 */
package fr.zalritia.core.query;

public class ColumnFilter implements QueryFilter {

    private final String colonne;
    private final Valuable valeur;

    public ColumnFilter(String table, String colonne, Valuable valeur) {
        this.colonne = table + "." + colonne;
        this.valeur = valeur;
    }

    @Override
    public String generateWhereClause() {
        return valeur.generateClause(colonne);
    }
}
