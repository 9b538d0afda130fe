/*
 * Runs LMBSimpleSelect queries through QueryExecutor and builds one model instance per result row,
 * with the row map copied in as its data.
 */
package fr.zalritia.core.database;

import fr.zalritia.core.database.query.LMBSimpleSelect;
import fr.zalritia.core.database.query.LMBSimpleSelectById;
import fr.zalritia.core.model.LMBMetaModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UIFront {

    public static <T extends LMBMetaModel> List<T> getListOf(LMBSimpleSelect<T> select) {
        List<T> modeles = new ArrayList<>();
        for (HashMap<String, Object> row : QueryExecutor.rawSelect(select.getSql(), select.getArgs())) {
            T modele = select.newInstance();
            modele.setDatas(row);
            modeles.add(modele);
        }
        return modeles;
    }

    /**
     * Returns the first model built, or null when no row matches.
     */
    public static <T extends LMBMetaModel> T getById(LMBSimpleSelectById<T> select) {
        List<T> modeles = getListOf(select);
        return modeles.isEmpty() ? null : modeles.get(0);
    }
}
