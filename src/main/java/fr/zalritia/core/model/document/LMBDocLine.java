/*
 * Base for document lines stored in documents_lignes under id_ligne, exposing the line label read
 * from its data.
 */
package fr.zalritia.core.model.document;

import fr.zalritia.core.model.LMBMetaModel;

public abstract class LMBDocLine extends LMBMetaModel {

    @Override
    public String getTableName() {
        return "documents_lignes";
    }

    @Override
    public String getKeyName() {
        return "id_ligne";
    }

    public String getLib() {
        return getDataAsString("lib");
    }
}
