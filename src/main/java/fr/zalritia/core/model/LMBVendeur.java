/*
 * Vendeur row from the "vendeurs" table, with read access to its three admin rights columns.
 */
package fr.zalritia.core.model;

public class LMBVendeur extends LMBMetaModel {

    @Override
    public String getTableName() {
        return "vendeurs";
    }

    @Override
    public String getKeyName() {
        return "id_vendeur";
    }

    /**
     * The rights columns are INTEGER, and they are converted to boolean by GetterUtil.getBoolean.
     */
    public boolean canAdminAnnuaireClients() {
        return getDataAsBoolean("admin_annuaire");
    }

    public boolean canAdminCatalogue() {
        return getDataAsBoolean("admin_catalogue");
    }

    public boolean canAdminConfig() {
        return getDataAsBoolean("admin_config");
    }
}
