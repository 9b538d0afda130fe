/*
 * Static holder for the application context, with small helpers for resource strings, network
 * state and closing the app's activities.
 */
package fr.zalritia.core;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;


public class CommonsCore {

    private static Context context;
    private static boolean phoneMode;

    public static void init(Context appContext) {
        // Keeping the application context rather than the caller's avoids holding on to an
        // activity; getContext returns null until init has run.
        context = appContext.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static void setPhoneMode() {
        phoneMode = true;
    }

    public static String getResourceString(Context context, int resId, Object... args) {
        return context.getString(resId, args);
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // No active network gives null, which counts as offline, just like a network that is
        // present but not connected.
        return networkInfo != null && networkInfo.isConnected();
    }

    public static void closeApp(Activity activity) {
        // finishAffinity closes this activity and those below it in the task that share its
        // affinity.
        activity.finishAffinity();
    }
}
