/*
 * Static gateway to the current profile's SQLite database. rawSelect turns query results into maps
 * of column name to value, which the models in UIFront are built from. save writes a model back by
 * matching its data keys to the table's real columns, and put converts Java values to
 * ContentValues for both save and the synchronisation inserts.
 */
package fr.zalritia.core.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import fr.zalritia.core.model.LMBMetaModel;
import fr.zalritia.core.profile.ProfileHolder;
import fr.zalritia.core.utils.GetterUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class QueryExecutor {

    public static SQLiteDatabase getDatabase() {
        return ProfileHolder.getInstance().getDatabase();
    }

    /**
     * INTEGER columns give Long, FLOAT gives Double and TEXT gives String; NULL and BLOB values
     * are both stored as null under the column name.
     */
    public static List<HashMap<String, Object>> rawSelect(String sql, String... args) {
        List<HashMap<String, Object>> rows = new ArrayList<>();
        try (Cursor cursor = getDatabase().rawQuery(sql, args)) {
            while (cursor.moveToNext()) {
                HashMap<String, Object> row = new HashMap<>();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    String colonne = cursor.getColumnName(i);
                    switch (cursor.getType(i)) {
                        case Cursor.FIELD_TYPE_INTEGER -> row.put(colonne, cursor.getLong(i));
                        case Cursor.FIELD_TYPE_FLOAT -> row.put(colonne, cursor.getDouble(i));
                        case Cursor.FIELD_TYPE_STRING -> row.put(colonne, cursor.getString(i));
                        default -> row.put(colonne, null);
                    }
                }
                rows.add(row);
            }
        }
        return rows;
    }

    public static long save(LMBMetaModel modele) {
        ContentValues values = new ContentValues();
        for (HashMap<String, Object> colonne : rawSelect("PRAGMA table_info(" + modele.getTableName() + ")")) {
            String nom = (String) colonne.get("name");
            if (modele.getDatas().containsKey(nom)) {
                put(values, nom, modele.getData(nom));
            }
        }
        // A key value of 0 marks a new row. The key is removed so SQLite assigns the INTEGER
        // PRIMARY KEY, which is then stored back into the model.
        boolean nouveau = modele.getKeyValue() == 0;
        if (nouveau) {
            values.remove(modele.getKeyName());
        }
        // CONFLICT_REPLACE replaces an existing row with the same key as a whole, so columns not
        // present in the model's data lose their earlier values.
        long id = getDatabase().insertWithOnConflict(modele.getTableName(), null, values, SQLiteDatabase.CONFLICT_REPLACE);
        if (nouveau) {
            modele.setKeyValue(id);
        }
        return modele.getKeyValue();
    }

    /**
     * Integer is widened to long and Float to double; any type not listed is stored as text
     * through GetterUtil.getString.
     */
    public static void put(ContentValues values, String nom, Object valeur) {
        if (valeur == null) {
            values.putNull(nom);
        } else if (valeur instanceof Long || valeur instanceof Integer) {
            values.put(nom, ((Number) valeur).longValue());
        } else if (valeur instanceof Double || valeur instanceof Float) {
            values.put(nom, ((Number) valeur).doubleValue());
        } else if (valeur instanceof Boolean) {
            values.put(nom, (Boolean) valeur);
        } else {
            values.put(nom, GetterUtil.getString(valeur));
        }
    }

    /**
     * Deletes the one row whose key column equals the model's key value.
     */
    public static void delete(LMBMetaModel modele) {
        getDatabase().delete(modele.getTableName(), modele.getKeyName() + " = ?", new String[]{String.valueOf(modele.getKeyValue())});
    }
}
