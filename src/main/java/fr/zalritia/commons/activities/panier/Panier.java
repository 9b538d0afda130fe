/*
 * Opens the home activity class supplied by ActivityBridge from any activity.
 */
package fr.zalritia.commons.activities.panier;

import android.app.Activity;
import android.content.Intent;

import fr.zalritia.core.appBridge.ActivityBridge;

public class Panier {

    public static void open(Activity activity) {
        activity.startActivity(new Intent(activity, ActivityBridge.getInstance().getHomeActivity()));
    }
}
