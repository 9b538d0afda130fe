/*
 * Holds a single process-wide implementation of a set of yes/no checks that callers query. It is
 * installed with setInstance, and getInstance returns null until then, so an implementation must
 * be set before the first lookup.
 */
package fr.zalritia.core;

public abstract class ActionAccess {

    private static ActionAccess instance;

    public static ActionAccess getInstance() {
        return instance;
    }

    public static void setInstance(ActionAccess actionAccess) {
        instance = actionAccess;
    }

    public abstract boolean manageCaisseDatas();

    public abstract boolean historiqueClient();

    public abstract boolean monnayeur();

    public abstract boolean gestionRfid();

    public abstract boolean displayFullFicheClient();

    public abstract boolean polePerifs();

    public abstract boolean imprimantes();

    public abstract boolean createArticle();

    public abstract boolean manageSaveManager();
}
