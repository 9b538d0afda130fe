/*
 * Runs a full download of reference data from the remote server into the local SQLite database on
 * a background thread. Each step fetches one JSON array from "/sync/<name>", empties the matching
 * table and inserts every row. Progress, success and failure are reported to the listener on the
 * UI thread. After the steps, the article-category links are rebuilt and the company information
 * is downloaded and saved to the profile.
 */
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
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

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
     * Each entry is "endpoint:table", where the part before the colon names the URL path and the
     * progress step, and the part after it is the local table that gets filled; the order is the
     * order of processing.
     */
    protected List<String> getEtapes() {
        return new ArrayList<>(Arrays.asList("categories:catalogue_categories", "articles:articles", "tarifs:tarifs", "prix:articles_tarifs",
                "favoris:articles_favoris", "photos:articles_photos", "compositions:articles_compositions", "vendeurs:vendeurs"));
    }

    public void execute() {
        new Thread(() -> {
            SQLiteDatabase base = QueryExecutor.getDatabase();
            try {
                for (String etape : getEtapes()) {
                    String[] liste = etape.split(":");
                    activity.runOnUiThread(() -> listener.onEtape(liste[0]));
                    JSONArray lignes = new JSONArray(new String(telecharger(liste[0]), StandardCharsets.UTF_8));
                    // The table is emptied before its rows are inserted, with no transaction
                    // around the loop, so a failure part way leaves earlier tables already
                    // replaced and this one partly filled.
                    base.delete(liste[1], null, null);
                    for (int i = 0; i < lignes.length(); i++) {
                        JSONObject ligne = lignes.getJSONObject(i);
                        // Photo rows also download the image file, named after the photo id, into
                        // the app files directory, and its absolute path is stored in the
                        // mini_path column that LMBArticlePhoto reads.
                        if (liste[0].equals("photos")) {
                            long id = ligne.getLong("id_article_photo");
                            File photo = new File(activity.getFilesDir(), "photo_" + id + ".png");
                            Files.write(photo.toPath(), telecharger("photos/" + id));
                            ligne.put("mini_path", photo.getAbsolutePath());
                        }
                        ContentValues valeurs = new ContentValues();
                        // Every JSON key becomes a column value, so the server keys must match the
                        // table columns, or insertOrThrow raises an SQLException that ends the
                        // whole run.
                        for (Iterator<String> cles = ligne.keys(); cles.hasNext(); ) {
                            String cle = cles.next();
                            QueryExecutor.put(valeurs, cle, ligne.get(cle));
                        }
                        base.insertOrThrow(liste[1], null, valeurs);
                    }
                }
                base.delete("articles_categories", null, null);
                // Each article's own category is copied in as its principal link, with principal
                // set to 1, once the articles table has been refilled.
                base.execSQL("INSERT INTO articles_categories (id_article, id_catalogue_categorie, principal) SELECT id_article, id_catalogue_categorie, 1 FROM articles");
                profile.putInfosEntreprise(new JSONObject(new String(telecharger("entreprise"), StandardCharsets.UTF_8)));
                profile.saveInfosEntreprise();
                activity.runOnUiThread(listener::onSynchronised);
            } catch (IOException | JSONException | SQLException e) {
                Log_Dev.synchro.e(LMBSynchronisationTask.class, "execute", String.valueOf(e.getMessage()));
                activity.runOnUiThread(() -> listener.onError(e.getMessage()));
            }
        }).start();
    }

    /**
     * Builds "<lmbUrl>/sync/<liste>?cle=<cle_api>" and makes a GET request through
     * SynchronizeRCDatasTask.appel, because no body is passed.
     */
    private byte[] telecharger(String liste) throws IOException, JSONException {
        return SynchronizeRCDatasTask.appel(activity, profile.getLmbUrl() + "/sync/" + liste + "?cle=" + codesClient.getString("cle_api"), null);
    }
}
