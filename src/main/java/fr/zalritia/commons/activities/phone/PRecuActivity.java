/*
 * Checkout screen for the current document, showing the amount due, a print options block chosen
 * by the subclass, and a validate button. Validation runs in two steps: initDocPrinter first, then
 * launchValidationProcess once the printer setup calls back. OnDocValidationProcess reports the
 * result on the UI thread and closes the screen after success.
 */
package fr.zalritia.commons.activities.phone;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.zalritia.airkitchen.R;
import fr.zalritia.commons.RCCommons;
import fr.zalritia.commons.activities.encaissement.displayDatas.EncaissementOptionLayout;
import fr.zalritia.commons.activities.encaissement.displayDatas.PrintBloc;
import fr.zalritia.commons.activities.encaissement.displayDatas.TicketOptionManager;
import fr.zalritia.commons.popup.communication.MessagePopupNice;
import fr.zalritia.commons.popup.communication.RCToast;
import fr.zalritia.core.clientServeur.services.ConnexionError;
import fr.zalritia.core.display.LMBNumberDisplay;
import fr.zalritia.core.holder.DocHolder;
import fr.zalritia.core.model.document.LMDocument;
import fr.zalritia.core.process.DocValidationProcess;

public abstract class PRecuActivity extends LMBPhoneActivity {

    protected LinearLayout mainLayout;
    protected EncaissementOptionLayout encaissementOptionLayout;

    @Override
    protected View getContentLayout(LayoutInflater inflater, ViewGroup contentLayout) {
        hideFooter();
        setHeaderOnBackArrow();
        // Read once when the content is built; the button's callbacks use this same document.
        LMDocument doc = DocHolder.getInstance().getCurrentDoc();
        mainLayout = RCCommons.column(this);
        TextView montant = new TextView(this);
        montant.setId(R.id.txt_montant_a_payer);
        montant.setText(getString(R.string.montant_a_payer, LMBNumberDisplay.formatMontant(doc.getMontant())));
        mainLayout.addView(montant);
        // Called after the amount is added and before the button, so a layout the subclass
        // attaches to mainLayout sits between them.
        encaissementOptionLayout = getPrintLayout(mainLayout);
        // Validation starts only when initDocPrinter runs its onFinished callback.
        mainLayout.addView(createBtnValider(v -> initDocPrinter(doc, () -> launchValidationProcess(doc))));
        return mainLayout;
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.encaisser);
    }

    protected abstract EncaissementOptionLayout getPrintLayout(ViewGroup parent);

    protected abstract PrintBloc getPrintBloc();

    /**
     * Helper for subclasses: a block holding just the tiroir caisse option.
     */
    protected PrintBloc getTiroirCaisseBloc() {
        return new PrintBloc(this, new TicketOptionManager.TiroirCaisseOptionManager());
    }

    public abstract void initDocPrinter(LMDocument doc, Runnable onFinished);

    protected abstract void launchValidationProcess(LMDocument doc);

    public static class OnDocValidationProcess implements DocValidationProcess.OnDocValidation {

        private final PRecuActivity activity;

        public OnDocValidationProcess(PRecuActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onValidated(LMDocument document) {
            // Callbacks may arrive on another thread, so the UI work is posted. On success the
            // current document is cleared before the screen finishes.
            activity.runOnUiThread(() -> {
                RCToast.makeText(activity, activity.getString(R.string.document_encaisse));
                DocHolder.getInstance().clearCurrentDoc();
                activity.finish();
            });
        }

        @Override
        public void onError(ConnexionError error) {
            // On error the screen stays open and shows the error's message resource in a popup.
            activity.runOnUiThread(() -> new MessagePopupNice(activity.getString(error.resid), activity.getString(R.string.error)).show(activity));
        }
    }
}
