package fr.zalritia.core.model.licencesFonctionnalites;

import android.content.Context;

import fr.zalritia.core.CommonsCore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The licensed features: on only when the licence that LMB gave at the synchronisation grants them.
 */
public class Fonctionnalites {

    private static final String LICENCE = "licence";

    /**
     * Keeps the licence received from LMB: {"fonctionnalites": [granted codes]}.
     */
    public static void setLicence(JSONObject licence) {
        CommonsCore.getContext().getSharedPreferences(LICENCE, Context.MODE_PRIVATE).edit().putString(LICENCE, licence.toString()).commit();
    }

    public static class Fonctionnalite {
        private final String code;

        Fonctionnalite(String code) {
            this.code = code;
        }

        public boolean get() {
            String licence = CommonsCore.getContext().getSharedPreferences(LICENCE, Context.MODE_PRIVATE).getString(LICENCE, "{}");
            try {
                JSONArray accordees = new JSONObject(licence).optJSONArray("fonctionnalites");
                for (int i = 0; accordees != null && i < accordees.length(); i++) {
                    if (code.equals(accordees.getString(i))) {
                        return true;
                    }
                }
            } catch (JSONException e) {
                return false;
            }
            return false;
        }
    }

    public static class vente {
        public static final Fonctionnalite commandeTable = new Fonctionnalite("vente.commande_table");
    }
}
