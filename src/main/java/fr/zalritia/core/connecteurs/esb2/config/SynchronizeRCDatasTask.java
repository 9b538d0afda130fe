/*
 * Registers the application with the server and provides the shared HTTP helper used by the
 * synchronisation tasks. execute posts the registration request on a background thread, stores the
 * returned licence and hands the "codes_client" object to the listener on the UI thread. appel
 * performs a single request and turns connection failures and HTTP error statuses into an
 * IOException with a readable message.
 */
package fr.zalritia.core.connecteurs.esb2.config;

import android.app.Activity;

import fr.zalritia.airkitchen.R;
import fr.zalritia.core.logger.Log_Dev;
import fr.zalritia.core.model.licencesFonctionnalites.Fonctionnalites;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class SynchronizeRCDatasTask {

    public interface OnSynchronizeToLMB {
        void onSuccess(JSONObject codesClient);

        void onError(String message);
    }

    protected final Activity activity;
    private final NewAppData appData;
    private final OnSynchronizeToLMB listener;

    public SynchronizeRCDatasTask(Activity activity, NewAppData appData, OnSynchronizeToLMB listener) {
        this.activity = activity;
        this.appData = appData;
        this.listener = listener;
    }

    /**
     * Registration body, for example {"code": <code>, "code_application": "CODE_PAD"}.
     */
    protected JSONObject getDemande() throws JSONException {
        return new JSONObject().put("code", appData.getCode()).put("code_application", appData.getCodeApplication().name());
    }

    public void execute() {
        new Thread(() -> {
            try {
                JSONObject reponse = new JSONObject(new String(appel(activity, appData.getUrl() + "/pad/enregistrer", getDemande()), StandardCharsets.UTF_8));
                Fonctionnalites.setLicence(reponse.getJSONObject("licence"));
                // optJSONObject yields null when "codes_client" is absent, so onSuccess can
                // receive null.
                activity.runOnUiThread(() -> listener.onSuccess(reponse.optJSONObject("codes_client")));
            } catch (IOException | JSONException e) {
                Log_Dev.synchro.e(SynchronizeRCDatasTask.class, "execute", appData.getUrl(), e.getMessage());
                activity.runOnUiThread(() -> listener.onError(e.getMessage()));
            }
        }).start();
    }

    /**
     * With a body, setDoOutput makes HttpURLConnection send a POST; without one, it performs a
     * GET. Both timeouts are ten seconds.
     */
    static byte[] appel(Activity activity, String adresse, JSONObject corps) throws IOException, JSONException {
        HttpURLConnection connexion = (HttpURLConnection) new URL(adresse).openConnection();
        int statut;
        try {
            connexion.setConnectTimeout(10_000);
            connexion.setReadTimeout(10_000);
            if (corps != null) {
                connexion.setDoOutput(true);
                connexion.getOutputStream().write(corps.toString().getBytes(StandardCharsets.UTF_8));
            }
            statut = connexion.getResponseCode();
        } catch (IOException e) {
            throw new IOException(activity.getString(R.string.lmb_injoignable), e);
        }
        // Statuses from 400 up are read from the error stream, because getInputStream throws for
        // them.
        try (InputStream in = statut < 400 ? connexion.getInputStream() : connexion.getErrorStream()) {
            byte[] reponse = in.readAllBytes();
            if (statut >= 400) {
                // The error body must be JSON; its "erreur" field becomes the exception message,
                // and a body that is not JSON raises a JSONException instead.
                throw new IOException(new JSONObject(new String(reponse, StandardCharsets.UTF_8)).optString("erreur"));
            }
            return reponse;
        }
    }
}
