/*
 * Sets the number of covers on a document and saves it.
 */
package fr.zalritia.airkitchencore.modele.commande;

import fr.zalritia.core.model.document.LMDocument;
import fr.zalritia.core.model.document.LMDocumentWithCarac;

public class AKCommandeController {

    public static void setNbCouvert(LMDocument doc, int nbCouvert) {
        // Documents that are not LMDocumentWithCarac are neither changed nor saved.
        if (doc instanceof LMDocumentWithCarac) {
            ((LMDocumentWithCarac) doc).setNbCouvert(nbCouvert);
            doc.doSaveOrUpdate(false);
        }
    }
}
