package fr.zalritia.core.query;

/** The column is NOT LIKE the value. */
public class UnlikeValuable extends AlikeValuable {

    public UnlikeValuable(String valeur) {
        super(valeur);
    }

    @Override
    public String generateClause(String colonne) {
        return "NOT " + super.generateClause(colonne);
    }
}
