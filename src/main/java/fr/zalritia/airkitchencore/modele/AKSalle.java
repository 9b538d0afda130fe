/*
 * Model for a room record, mapped to table "salles" with key "id_salle", exposing its "lib" field
 * as a string.
 */
package fr.zalritia.airkitchencore.modele;

import fr.zalritia.core.model.LMBMetaModel;

public class AKSalle extends LMBMetaModel {

    @Override
    public String getTableName() {
        return "salles";
    }

    @Override
    public String getKeyName() {
        return "id_salle";
    }

    public String getLib() {
        return getDataAsString("lib");
    }
}
