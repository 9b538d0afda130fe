/*
 * Model for a table record, mapped to table "tables_salle" with key "id_table", exposing its "lib"
 * field as a string.
 */
package fr.zalritia.airkitchencore.modele;

import fr.zalritia.core.model.LMBMetaModel;

public class AKTableObject extends LMBMetaModel {

    @Override
    public String getTableName() {
        return "tables_salle";
    }

    @Override
    public String getKeyName() {
        return "id_table";
    }

    public String getLib() {
        return getDataAsString("lib");
    }
}
