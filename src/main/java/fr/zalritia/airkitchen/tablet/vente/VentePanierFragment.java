/*
 * closeOnDelay returns false for anything but an AKCommande with a positive table id. Otherwise it
 * returns true and, 200 ms later on the main thread, opens the table plan with request code 254
 * and then clears the held document.
 */
package fr.zalritia.airkitchen.tablet.vente;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import fr.zalritia.airkitchen.activities.phone.PhoneTableActivity;
import fr.zalritia.airkitchencore.modele.commande.AKCommande;
import fr.zalritia.core.holder.DocHolder;
import fr.zalritia.core.model.document.LMDocument;

public class VentePanierFragment {

    public static boolean closeOnDelay(Activity activity, LMDocument doc) {
        if (!(doc instanceof AKCommande) || ((AKCommande) doc).getIdTable() <= 0) {
            return false;
        }
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            activity.startActivityForResult(new Intent(activity, PhoneTableActivity.class), 254);
            DocHolder.getInstance().clearCurrentDoc();
        }, 200);
        return true;
    }
}
