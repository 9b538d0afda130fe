/*
 * Specialises the data synchronisation so that the request it builds also names the application.
 */
package fr.zalritia.airkitchencore.config;

import android.app.Activity;

import fr.zalritia.airkitchencore.AKUtils_Bridge;
import fr.zalritia.core.connecteurs.esb2.config.NewAppData;
import fr.zalritia.core.connecteurs.esb2.config.SynchronizeRCDatasTask;

import org.json.JSONException;
import org.json.JSONObject;

public class SynchronizeAKDatasTask extends SynchronizeRCDatasTask {

    public SynchronizeAKDatasTask(Activity activity, NewAppData appData, OnSynchronizeToLMB listener) {
        super(activity, appData, listener);
    }

    @Override
    protected JSONObject getDemande() throws JSONException {
        // JSONObject.put returns the same object, so this adds "application" to the parent's
        // request and returns that request; a failing put raises the declared JSONException.
        return super.getDemande().put("application", AKUtils_Bridge.getApplicationName());
    }
}
