/*
 * Process-wide registry of two activity classes, a launch one and a home one, so code here can
 * refer to them by Class. Each getter returns null until its setter has been called.
 */
package fr.zalritia.core.appBridge;

import android.app.Activity;

public class ActivityBridge {

    private static final ActivityBridge INSTANCE = new ActivityBridge();

    private Class<? extends Activity> launchActivity;
    private Class<? extends Activity> homeActivity;

    public static ActivityBridge getInstance() {
        return INSTANCE;
    }

    public Class<? extends Activity> getLaunchActivity() {
        return launchActivity;
    }

    public void setLaunchActivity(Class<? extends Activity> launchActivity) {
        this.launchActivity = launchActivity;
    }

    public Class<? extends Activity> getHomeActivity() {
        return homeActivity;
    }

    public void setHomeActivity(Class<? extends Activity> homeActivity) {
        this.homeActivity = homeActivity;
    }
}
