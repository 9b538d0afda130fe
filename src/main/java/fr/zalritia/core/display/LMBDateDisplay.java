/*
 * Converts a "yyyy-MM-dd HH:mm:ss" text to "dd/MM/yyyy HH:mm", with seconds added when requested;
 * text that fails to parse is returned unchanged.
 */
package fr.zalritia.core.display;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class LMBDateDisplay {

    public static String getDisplayableDateFormatted(String date, boolean avecSecondes) {
        try {
            return new SimpleDateFormat(avecSecondes ? "dd/MM/yyyy HH:mm:ss" : "dd/MM/yyyy HH:mm", Locale.FRANCE)
                    .format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.FRANCE).parse(date));
        } catch (ParseException e) {
            return date;
        }
    }
}
