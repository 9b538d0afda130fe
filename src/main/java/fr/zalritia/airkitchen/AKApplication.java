/*
 * Sets up the app's shared services once when the process starts. It initialises the core,
 * installs the action-access bridge as the global instance and registers the connector source. It
 * then starts the listening service and names the launch and home activities for the activity
 * bridge.
 */
package fr.zalritia.airkitchen;

import android.app.Application;

import fr.zalritia.airkitchencore.AKActionAccess;
import fr.zalritia.airkitchencore.AKActionAccess_Bridge;
import fr.zalritia.airkitchencore.AKUtils_Bridge;
import fr.zalritia.core.ActionAccess;
import fr.zalritia.core.CommonsCore;
import fr.zalritia.core.appBridge.ActivityBridge;
import fr.zalritia.core.connecteurs.ConnecteurManager;

public class AKApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        CommonsCore.init(this);
        // INSTANCE must be set first, because the next line hands that same object to
        // ActionAccess.
        AKActionAccess.INSTANCE = new AKActionAccess_Bridge();
        ActionAccess.setInstance(AKActionAccess.INSTANCE);
        ConnecteurManager.register(AKUtils_Bridge::getConnecteur);
        AKUtils_Bridge.startListenningService(this);
        ActivityBridge.getInstance().setLaunchActivity(AKLaunchActivity.class);
        ActivityBridge.getInstance().setHomeActivity(AKPhoneAccueilActivity.class);
    }
}
