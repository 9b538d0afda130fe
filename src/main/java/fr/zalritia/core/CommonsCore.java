package fr.zalritia.core;

import android.content.Context;

/**
 * What the whole program shares: the application context, given once at start.
 */
public class CommonsCore {

    private static Context context;

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
