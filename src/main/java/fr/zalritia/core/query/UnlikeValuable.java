/*
 * Negates the parent's LIKE test, giving NOT col LIKE 'x' for value x.
 */
package fr.zalritia.core.query;

public class UnlikeValuable extends AlikeValuable {

    public UnlikeValuable(String valeur) {
        super(valeur);
    }

    @Override
    public String generateClause(String colonne) {
        return "NOT " + super.generateClause(colonne);
    }
}
