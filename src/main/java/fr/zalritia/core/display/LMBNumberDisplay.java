/*
 * Formats amounts with two decimals using the separators held in the shared configuration
 * variables, which initSeparator sets from a preset.
 */
package fr.zalritia.core.display;

import fr.zalritia.core.config.variable.instance.RoverCashVariableInstance;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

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

    /**
     * Writes both separators into the shared variables, so it changes the output of every later
     * formatMontant call.
     */
    public static void initSeparator(NUMBER_SEPARATOR separator) {
        RoverCashVariableInstance.LOCAL_MILLIER_SEPARATOR.set(separator.millier);
        RoverCashVariableInstance.LOCAL_DECIMAL_SEPARATOR.set(separator.decimal);
    }

    /**
     * Only the first character of each separator is used. For example, 1234.5 with the french
     * preset gives "1 234,50", and with english gives "1,234.50"; extra decimals are rounded by
     * DecimalFormat's default HALF_EVEN mode.
     */
    public static String formatMontant(BigDecimal montant) {
        DecimalFormatSymbols symboles = new DecimalFormatSymbols();
        symboles.setGroupingSeparator(RoverCashVariableInstance.LOCAL_MILLIER_SEPARATOR.get().charAt(0));
        symboles.setDecimalSeparator(RoverCashVariableInstance.LOCAL_DECIMAL_SEPARATOR.get().charAt(0));
        return new DecimalFormat("#,##0.00", symboles).format(montant);
    }
}
