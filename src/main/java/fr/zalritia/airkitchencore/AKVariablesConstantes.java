package fr.zalritia.airkitchencore;

/**
 * Values of the pad's settings.
 */
public class AKVariablesConstantes {

    /** How the menus of a document are identified before payment. */
    public enum MENU_IDENTIFICATION_VALUES { none }
}
