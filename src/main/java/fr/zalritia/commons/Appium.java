/*
 * Tags a view with a content description built from an id name and an index; CLIENTS_CLIENT_ITEM
 * with index 3 gives "CLIENTS_CLIENT_ITEM_3".
 */
package fr.zalritia.commons;

import android.view.View;

public class Appium {

    public enum AppiumId {CLIENTS_CLIENT_ITEM, CONFIG_PREFERENCES_GENERALES, ENCAISSEMENT_ITEM_FIL_ARIANE}

    public static void setId(View view, AppiumId id, int index) {
        view.setContentDescription(id.name() + "_" + index);
    }
}
