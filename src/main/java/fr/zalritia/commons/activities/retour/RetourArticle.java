/*
 * Opening a return only shows a warning popup with the retour_sur_caisse text.
 */
package fr.zalritia.commons.activities.retour;

import android.app.Activity;

import fr.zalritia.airkitchen.R;
import fr.zalritia.commons.popup.communication.MessagePopupNice;
import fr.zalritia.core.model.document.LMDocument;

public class RetourArticle {

    public static void open(Activity activity, LMDocument doc) {
        new MessagePopupNice(activity.getString(R.string.retour_sur_caisse), activity.getString(R.string.warning)).show(activity);
    }
}
