package fr.zalritia.core.display;

import fr.zalritia.core.config.variable.instance.RoverCashVariableInstance;

public class LMBNumberDisplay {

    public enum NUMBER_SEPARATOR {
        french(" ", ","), english(",", ".");

        private final String millier;
        private final String decimal;

        NUMBER_SEPARATOR(String millier, String decimal) {
            this.millier = millier;
            this.decimal = decimal;
        }
    }

    public static void initSeparator(NUMBER_SEPARATOR separator) {
        RoverCashVariableInstance.LOCAL_MILLIER_SEPARATOR.set(separator.millier);
        RoverCashVariableInstance.LOCAL_DECIMAL_SEPARATOR.set(separator.decimal);
    }
}
