package fr.zalritia.core.display;

import fr.zalritia.core.config.MappingManager;
import fr.zalritia.core.config.variable.instance.RoverCashVariableInstance;

/** Number display: the thousands and decimal separators. */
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
        MappingManager.getInstance().setVariableValue(RoverCashVariableInstance.LOCAL_MILLIER_SEPARATOR, separator.millier);
        MappingManager.getInstance().setVariableValue(RoverCashVariableInstance.LOCAL_DECIMAL_SEPARATOR, separator.decimal);
    }
}
