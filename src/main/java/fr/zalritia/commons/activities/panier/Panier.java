package fr.zalritia.commons.activities.panier;

import android.app.Activity;
import android.content.Intent;

import fr.zalritia.core.appBridge.ActivityBridge;

/** Opens the home. */
public class Panier {

    public static void open(Activity activity) {
        activity.startActivity(new Intent(activity, ActivityBridge.getInstance().getHomeActivity()));
    }
}
