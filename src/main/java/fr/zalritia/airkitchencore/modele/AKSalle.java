package fr.zalritia.airkitchencore.modele;

import fr.zalritia.core.model.LMBMetaModel;
import fr.zalritia.core.model.WithLmUuid;

public class AKSalle extends LMBMetaModel implements WithLmUuid {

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

    @Override
    public String getLmUuid() {
        return getDataAsString("lm_uuid");
    }
}
