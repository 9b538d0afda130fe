/*
 * Renders a SQL LIKE test on a column. sqlEscapeString quotes the value and doubles its quotes,
 * turning it into a string literal.
 */
package fr.zalritia.core.query;

import android.database.DatabaseUtils;

public class AlikeValuable implements Valuable {

    private final String valeur;

    public AlikeValuable(String valeur) {
        this.valeur = valeur;
    }

    @Override
    public String generateClause(String colonne) {
        return colonne + " LIKE " + DatabaseUtils.sqlEscapeString(valeur);
    }
}
