/*
 * Connector that sends a document to the master as a save_doc exchange, carrying the document's
 * JSON under the doc key. It runs on a background thread with no listener, so failures are only
 * logged.
 */
package fr.zalritia.core.clientServeur;

import fr.zalritia.core.clientServeur.exchange.CSE_Actions;
import fr.zalritia.core.connecteurs.ConnecteurManager;
import fr.zalritia.core.model.document.LMDocument;

public class PadDaemonManager extends ConnecteurManager {

    @Override
    public void sendDocument(LMDocument document) {
        new CSE_Actions<Void>("save_doc") {
            {
                params.put("doc", document.toJSON());
            }
        }.execute();
    }
}
