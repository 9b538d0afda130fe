/*
 * Holds one factory for the active document connector, and callers obtain a connector from it to
 * send documents.
 */
package fr.zalritia.core.connecteurs;

import fr.zalritia.core.model.document.LMDocument;

import java.util.function.Supplier;

public abstract class ConnecteurManager {

    private static Supplier<ConnecteurManager> connecteurs;

    public static void register(Supplier<ConnecteurManager> supplier) {
        connecteurs = supplier;
    }

    /**
     * A new instance comes from the supplier on each call; calling this before register throws a
     * NullPointerException because the supplier field is still null.
     */
    public static ConnecteurManager getConnecteur() {
        return connecteurs.get();
    }

    public abstract void sendDocument(LMDocument document);
}
