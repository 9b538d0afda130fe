package fr.zalritia.core.query;

import android.database.DatabaseUtils;

/** The column is NOT LIKE the value. */
public class UnlikeValuable implements Valuable {

    private final String valeur;

    public UnlikeValuable(String valeur) {
        this.valeur = valeur;
    }

    @Override
    public String generateClause(String colonne) {
        return colonne + " NOT LIKE " + DatabaseUtils.sqlEscapeString(valeur);
    }
}
