/*
 * Values for menu identification; none is the only one and is the setting's default.
 */
package fr.zalritia.airkitchencore;

public class AKVariablesConstantes {

    public enum MENU_IDENTIFICATION_VALUES { none }
}
