package fr.zalritia.airkitchencore.modele;

import fr.zalritia.core.model.LMBMetaModel;
import fr.zalritia.core.model.WithLmUuid;

public class AKTableObject extends LMBMetaModel implements WithLmUuid {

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

    @Override
    public String getLmUuid() {
        return getDataAsString("lm_uuid");
    }
}
