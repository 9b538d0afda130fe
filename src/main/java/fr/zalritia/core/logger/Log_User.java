/*
 * Writes user interface clicks to Android Log under the "LMB_user" tag, naming the element
 * clicked.
 */
package fr.zalritia.core.logger;

import android.util.Log;

public class Log_User {

    public enum Element {
        ACCUEIL_CATALOGUE_CLICK_AJOUTER_ARTICLE,
        ACCUEIL_CATALOGUE_CLICK_ARIANE_CATEGORIE,
        ACCUEIL_CATALOGUE_CLICK_ARTICLE,
        ACCUEIL_CATALOGUE_NB_COUVERT,
        ACCUEIL_PANIER_ENVOYER,
        ACCUEIL_PANIER_PRINT_ADDITION,
        GLOBAL_MENU_CLICK_RETOUR_ARTICLE,
        PANIER_CLICK_PANIER_VIDE,
        PANIER_CLICK_PLAN
    }

    /**
     * For example, PANIER_CLICK_PLAN with detail "x" logs "click PANIER_CLICK_PLAN : x"; a null
     * element or detail leaves its part out.
     */
    public static void logClick(Element element, String detail) {
        Log.i("LMB_user", "click " + (element == null ? "" : element.name()) + (detail == null ? "" : " : " + detail));
    }
}
