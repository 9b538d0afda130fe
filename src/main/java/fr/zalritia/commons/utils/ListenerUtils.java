/*
 * Attaches a client to the document held by DocHolder, first creating one from a new AKVente when
 * the holder is empty, and reports the outcome on the UI thread.
 */
package fr.zalritia.commons.utils;

import android.app.Activity;

import fr.zalritia.airkitchencore.modele.vente.AKVente;
import fr.zalritia.core.holder.DocHolder;
import fr.zalritia.core.model.clients.LMBClient;
import fr.zalritia.core.model.document.LMDocument;

public class ListenerUtils {

    public interface SelectClientListener {
        void onSuccess();

        void onError(LMDocument.ResultSetClient result);
    }

    public static void setClientForCurrentVente(Activity activity, LMBClient client, SelectClientListener listener) {
        DocHolder holder = DocHolder.getInstance();
        if (holder.isNull()) {
            holder.requestNewDocument(new AKVente());
        }
        LMDocument doc = holder.getCurrentDoc();
        // Only an OK result saves the document; any other result goes to onError and nothing is
        // saved.
        LMDocument.ResultSetClient result = doc.setClient(client);
        if (result == LMDocument.ResultSetClient.OK) {
            doc.doSaveOrUpdate(false);
            // Both callbacks go through runOnUiThread, so this method can be called off the main
            // thread while listeners still touch views.
            activity.runOnUiThread(listener::onSuccess);
        } else {
            activity.runOnUiThread(() -> listener.onError(result));
        }
    }
}
