/*
 * Lenient conversions of loosely typed values. On missing or unparsable input they fall back to
 * zero, false or an empty string instead of throwing.
 */
package fr.zalritia.core.utils;

import java.math.BigDecimal;

public class GetterUtil {

    public static String getString(Object value) {
        if (value == null) {
            return "";
        }
        if (value instanceof Double || value instanceof Float) {
            // Floating values go through BigDecimal, so 2.0 prints as 2 and no exponent notation
            // appears.
            return getBigDecimal(value).stripTrailingZeros().toPlainString();
        }
        return value.toString();
    }

    public static int getInt(Object value) {
        // The narrowing cast keeps only the low 32 bits, so values beyond the int range wrap.
        return (int) getLong(value);
    }

    public static long getLong(Object value) {
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        // Other values are parsed as text, so "12.7" gives 12 by truncation and unparsable text
        // gives 0.
        return getBigDecimal(value).longValue();
    }

    public static boolean getBoolean(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        String s = getString(value).trim();
        // For example, "TRUE" and "1" are true, while "0", "false" and null are false. Any nonzero
        // number counts as true.
        return s.equalsIgnoreCase("true") || getBigDecimal(s).signum() != 0;
    }

    public static BigDecimal getBigDecimal(Object value) {
        if (value instanceof BigDecimal) {
            return (BigDecimal) value;
        }
        if (value == null) {
            return BigDecimal.ZERO;
        }
        try {
            return new BigDecimal(value.toString().trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }
}
