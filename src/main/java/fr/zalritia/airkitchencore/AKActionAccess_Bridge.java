/*
 * Turns off a set of features for this application: every method shown returns false, so any check
 * made through the shared instance reports these actions as unavailable.
 */
package fr.zalritia.airkitchencore;

public class AKActionAccess_Bridge extends AKActionAccess {

    /**
     * Casts the shared AKActionAccess.INSTANCE, so a non-null instance of another subclass makes
     * this throw ClassCastException.
     */
    public static AKActionAccess_Bridge getInstance() {
        return (AKActionAccess_Bridge) AKActionAccess.INSTANCE;
    }

    @Override
    public boolean annulerCommande() {
        return false;
    }

    public boolean changerTable() {
        return false;
    }

    @Override
    public boolean manageCaisseDatas() {
        return false;
    }

    @Override
    public boolean historiqueClient() {
        return false;
    }

    @Override
    public boolean monnayeur() {
        return false;
    }

    @Override
    public boolean gestionRfid() {
        return false;
    }

    @Override
    public boolean displayFullFicheClient() {
        return false;
    }

    @Override
    public boolean polePerifs() {
        return false;
    }

    @Override
    public boolean imprimantes() {
        return false;
    }

    @Override
    public boolean createArticle() {
        return false;
    }

    @Override
    public boolean manageSaveManager() {
        return false;
    }

    public boolean transfererCommande() {
        return false;
    }

    public boolean manageNoteSharing() {
        return false;
    }
}
