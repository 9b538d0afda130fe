/*
 * Holds the document being edited in a replaceable singleton and passes reads and edits through to
 * it. Amount, article count and client calls return zero or null when no document is held, but
 * addDocLineStdImpl expects one to be present. checkMontant compares a displayed amount with the
 * document's recomputed total and refreshes the stored amount when they differ.
 */
package fr.zalritia.core.holder;

import fr.zalritia.core.model.articles.LMBArticle;
import fr.zalritia.core.model.clients.Client;
import fr.zalritia.core.model.document.LMBDocLineStandard;
import fr.zalritia.core.model.document.LMDocument;

import java.math.BigDecimal;

public class DocHolder {

    /**
     * The holder itself can be swapped through setCurrentHolder, so callers should fetch it with
     * getInstance each time and not keep it.
     */
    private static DocHolder current = new DocHolder();

    private LMDocument currentDoc;

    public interface CheckMontantListener {
        void onDocNull();

        void onMontantOk();

        void onMontantKo(BigDecimal montantReel);
    }

    public interface OnResultAddDocLine {
        void onLineAdded(LMBDocLineStandard line);

        void onRefused(LMDocument doc);
    }

    public static DocHolder getInstance() {
        return current;
    }

    public static void setCurrentHolder(DocHolder holder) {
        current = holder;
    }

    public LMDocument getCurrentDoc() {
        return currentDoc;
    }

    public void setCurrentDocument(LMDocument doc) {
        currentDoc = doc;
    }

    public void requestNewDocument(LMDocument doc) {
        setCurrentDocument(doc);
    }

    public void clearCurrentDoc() {
        currentDoc = null;
    }

    public boolean isNull() {
        return currentDoc == null;
    }

    public boolean isNotNull() {
        return currentDoc != null;
    }

    /**
     * Requires a current document, otherwise this throws a NullPointerException. A validated
     * document refuses the article; otherwise one unit is added and the new line is passed to the
     * listener.
     */
    public void addDocLineStdImpl(LMBArticle article, OnResultAddDocLine listener) {
        if (currentDoc.isValidated()) {
            listener.onRefused(currentDoc);
        } else {
            listener.onLineAdded(currentDoc.addArticle(article, BigDecimal.ONE));
        }
    }

    public void doSaveOrUpdate() {
        if (isNotNull()) {
            currentDoc.doSaveOrUpdate(false);
        }
    }

    public BigDecimal getNbArticles() {
        return isNull() ? BigDecimal.ZERO : currentDoc.getNbArticles();
    }

    public BigDecimal getMontant() {
        return isNull() ? BigDecimal.ZERO : currentDoc.getMontant();
    }

    public Client getCurrentClient() {
        return isNull() ? null : currentDoc.getClient();
    }

    public void checkMontant(BigDecimal montant, CheckMontantListener listener) {
        if (isNull()) {
            listener.onDocNull();
            return;
        }
        BigDecimal reel = currentDoc.computeMontant();
        // compareTo ignores scale, so 10.0 and 10.00 count as equal.
        if (reel.compareTo(montant) == 0) {
            listener.onMontantOk();
        } else {
            // On a mismatch the stored amount is refreshed, and the listener gets the recomputed
            // value.
            currentDoc.refreshMontant();
            listener.onMontantKo(reel);
        }
    }
}
