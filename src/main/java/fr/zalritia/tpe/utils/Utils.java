package fr.zalritia.tpe.utils;

import fr.zalritia.core.CommonsCore;

/** Shortcuts that need no context from the caller. */
public class Utils {

    public static String getString(int resId) {
        return CommonsCore.getContext().getString(resId);
    }
}
