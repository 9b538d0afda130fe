/*
 * Action access with an order-cancelling hook and a static slot that holds the app's instance.
 */
package fr.zalritia.airkitchencore;

import fr.zalritia.core.ActionAccess;

public abstract class AKActionAccess extends ActionAccess {

    public static AKActionAccess INSTANCE;

    public abstract boolean annulerCommande();
}
