package fr.zalritia.core.query;

import android.database.DatabaseUtils;

/** The column is LIKE the value (% and _ as wildcards). */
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
