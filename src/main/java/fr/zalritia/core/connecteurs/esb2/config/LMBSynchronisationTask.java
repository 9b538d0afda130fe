package fr.zalritia.core.connecteurs.esb2.config;

import android.app.Activity;
import android.content.ContentValues;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import fr.zalritia.core.database.QueryExecutor;
import fr.zalritia.core.logger.Log_Dev;
import fr.zalritia.core.profile.RoverCashProfile;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Downloads LMB's data, step by step, into the active profile's local database.
 */
public class LMBSynchronisationTask {

    public interface SynchronisationListener {
        void onEtape(String etape);

        void onSynchronised();

        void onError(String message);
    }

    protected final Activity activity;
    protected final RoverCashProfile profile;
    private final JSONObject codesClient;
    private final SynchronisationListener listener;

    public LMBSynchronisationTask(Activity activity, RoverCashProfile profile, JSONObject codesClient, SynchronisationListener listener) {
        this.activity = activity;
        this.profile = profile;
        this.codesClient = codesClient;
        this.listener = listener;
    }

    /**
     * Each step: LMB's resource, then the local table it fills.
     */
    protected List<String[]> getEtapes() {
        List<String[]> etapes = new ArrayList<>();
        etapes.add(new String[]{"categories", "catalogue_categories"});
        etapes.add(new String[]{"articles", "articles"});
        etapes.add(new String[]{"tarifs", "tarifs"});
        etapes.add(new String[]{"prix", "articles_tarifs"});
        etapes.add(new String[]{"favoris", "articles_favoris"});
        etapes.add(new String[]{"photos", "articles_photos"});
        etapes.add(new String[]{"compositions", "articles_compositions"});
        etapes.add(new String[]{"vendeurs", "vendeurs"});
        return etapes;
    }

    /**
     * Runs off the UI thread; the listener is called on it.
     */
    public void execute() {
        new Thread(() -> {
            SQLiteDatabase base = QueryExecutor.getDatabase();
            try {
                for (String[] etape : getEtapes()) {
                    activity.runOnUiThread(() -> listener.onEtape(etape[0]));
                    JSONArray lignes = new JSONArray(new String(telecharger(etape[0]), StandardCharsets.UTF_8));
                    Log_Dev.synchro.i(LMBSynchronisationTask.class, "execute", etape[0], String.valueOf(lignes.length()));
                    base.delete(etape[1], null, null);
                    for (int i = 0; i < lignes.length(); i++) {
                        JSONObject ligne = lignes.getJSONObject(i);
                        if ("photos".equals(etape[0])) {
                            File photo = new File(activity.getFilesDir(), "photo_" + ligne.getLong("id_article_photo") + ".png");
                            Files.write(photo.toPath(), telecharger("photos/" + ligne.getLong("id_article_photo")));
                            ligne.put("mini_path", photo.getAbsolutePath());
                        }
                        base.insertOrThrow(etape[1], null, valeurs(ligne));
                    }
                }
                // An article's principal category is the one LMB gives it.
                base.delete("articles_categories", null, null);
                base.execSQL("INSERT INTO articles_categories (id_article, id_catalogue_categorie, principal) SELECT id_article, id_catalogue_categorie, 1 FROM articles");
                activity.runOnUiThread(listener::onSynchronised);
            } catch (IOException | JSONException | SQLException e) {
                Log_Dev.synchro.e(LMBSynchronisationTask.class, "execute", String.valueOf(e.getMessage()));
                activity.runOnUiThread(() -> listener.onError(e.getMessage()));
            }
        }, "LMB_synchronisation").start();
    }

    private byte[] telecharger(String ressource) throws IOException, JSONException {
        return SynchronizeRCDatasTask.appel(activity, profile.getLmbUrl() + "/sync/" + ressource + "?cle=" + codesClient.getString("cle_api"), null);
    }

    private static ContentValues valeurs(JSONObject ligne) throws JSONException {
        ContentValues valeurs = new ContentValues();
        for (Iterator<String> cles = ligne.keys(); cles.hasNext(); ) {
            String cle = cles.next();
            Object valeur = ligne.get(cle);
            if (valeur instanceof Boolean) {
                valeurs.put(cle, (Boolean) valeur);
            } else if (valeur instanceof Integer || valeur instanceof Long) {
                valeurs.put(cle, ((Number) valeur).longValue());
            } else if (valeur instanceof Number) {
                valeurs.put(cle, ((Number) valeur).doubleValue());
            } else if (valeur == JSONObject.NULL) {
                valeurs.putNull(cle);
            } else {
                valeurs.put(cle, valeur.toString());
            }
        }
        return valeurs;
    }
}
