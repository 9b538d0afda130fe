/*
 * Stores the licence JSON in private shared preferences and checks named features against it. Each
 * Fonctionnalite holds a code. On every get it rereads the stored licence and searches that
 * licence's fonctionnalites array for the code. The nested vente and fidelite classes expose the
 * known features as constants.
 */
package fr.zalritia.core.model.licencesFonctionnalites;

import android.content.Context;

import fr.zalritia.core.CommonsCore;
import fr.zalritia.core.logger.Log_Dev;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The licensed features: on only when the licence LMB gave grants them. */
public class Fonctionnalites {

    private static final String LICENCE = "licence";

    public static void setLicence(JSONObject licence) {
        // commit writes synchronously, so a get made right after sees the new licence.
        CommonsCore.getContext().getSharedPreferences(LICENCE, Context.MODE_PRIVATE).edit().putString(LICENCE, licence.toString()).commit();
    }

    public static class Fonctionnalite {
        private final String code;

        Fonctionnalite(String code) {
            this.code = code;
        }

        public boolean get() {
            // Reads the licence again on every call, so a change takes effect without a restart.
            String licence = CommonsCore.getContext().getSharedPreferences(LICENCE, Context.MODE_PRIVATE).getString(LICENCE, "{}");
            try {
                JSONArray accordees = new JSONObject(licence).getJSONArray("fonctionnalites");
                for (int i = 0; i < accordees.length(); i++) {
                    if (code.equals(accordees.getString(i))) {
                        return true;
                    }
                }
            } catch (JSONException e) {
                Log_Dev.general.i(Fonctionnalites.class, "get", code, "pas de licence");
            }
            return false;
        }
    }

    public static class vente {
        public static final Fonctionnalite commandeTable = new Fonctionnalite("vente.commande_table");
    }

    public static class fidelite {
        public static final Fonctionnalite pit = new Fonctionnalite("fidelite.pit");
    }
}
