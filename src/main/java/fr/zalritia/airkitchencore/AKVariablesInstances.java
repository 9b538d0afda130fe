/*
 * Stored settings with their keys and defaults: table sale on, basket prices shown, and menu
 * identification set to none.
 */
package fr.zalritia.airkitchencore;

import fr.zalritia.core.config.variable.RoverCashVariable;

public class AKVariablesInstances {
    public static final RoverCashVariable<Boolean> AK_VENTE_A_TABLE = new RoverCashVariable<>("ak_vente_a_table", true);
    /**
     * true hides prices; both the basket rows and the price option line read it.
     */
    public static final RoverCashVariable<Boolean> HIDE_TARIFS_PANIER = new RoverCashVariable<>("hide_tarifs_panier", false);
    public static final RoverCashVariable<String> IDENTIFICATION_MENUS = new RoverCashVariable<>("identification_menus", AKVariablesConstantes.MENU_IDENTIFICATION_VALUES.none.name());
}
