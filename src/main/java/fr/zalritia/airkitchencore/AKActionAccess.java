package fr.zalritia.airkitchencore;

import fr.zalritia.core.ActionAccess;

/** Features of the AirKitchen applications that a device may switch off. */
public abstract class AKActionAccess extends ActionAccess {

    public static AKActionAccess INSTANCE;

    public abstract boolean annulerCommande();
}
