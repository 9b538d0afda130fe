/*
 * Reads a string resource through the shared application context.
 */
package fr.zalritia.tpe.utils;

import fr.zalritia.core.CommonsCore;

public class Utils {

    public static String getString(int resId) {
        return CommonsCore.getContext().getString(resId);
    }
}
