/*
 * Selects one row by primary key, with the condition "<key> = ?", the id bound as the argument,
 * and a limit of 1.
 */
package fr.zalritia.core.database.query;

import fr.zalritia.core.model.LMBMetaModel;

public class LMBSimpleSelectById<T extends LMBMetaModel> extends LMBSimpleSelect<T> {

    public LMBSimpleSelectById(Class<T> modele, long id) {
        super(modele, null, null, "1", String.valueOf(id));
        where = newInstance().getKeyName() + " = ?";
    }
}
