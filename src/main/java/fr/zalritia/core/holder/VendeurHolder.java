/*
 * Singleton holding the signed-in vendeur; a null current means no one is logged in.
 */
package fr.zalritia.core.holder;

import fr.zalritia.core.model.LMBVendeur;

public class VendeurHolder {

    private static final VendeurHolder INSTANCE = new VendeurHolder();

    private LMBVendeur current;

    public static VendeurHolder getInstance() {
        return INSTANCE;
    }

    public LMBVendeur getCurrent() {
        return current;
    }

    public void setCurrent(LMBVendeur vendeur) {
        current = vendeur;
    }

    public boolean isLogged() {
        return current != null;
    }
}
