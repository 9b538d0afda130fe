package fr.zalritia.airkitchencore;

/** Values of the pad's settings. */
public class AKVariablesConstantes {

    public enum MENU_IDENTIFICATION_VALUES { none }
}
