/*
 * Basket option lines for placing the held document on a table, abandoning it, and toggling price
 * display. Each line leaves the real work to abstract hooks that a subclass implements. The first
 * two lines are shown only while a document is held. The third flips a stored setting and passes
 * the new state to its subclass.
 */
package fr.zalritia.airkitchen.panier;

import android.app.Activity;

import fr.zalritia.airkitchen.R;
import fr.zalritia.airkitchencore.AKVariablesInstances;
import fr.zalritia.airkitchencore.PAD_CSE_Events;
import fr.zalritia.commons.activities.panier.OptionLine;
import fr.zalritia.commons.popup.communication.YesNoPopupNice;
import fr.zalritia.core.holder.DocHolder;
import fr.zalritia.core.model.document.LMDocument;

public class AKPanierOptionsManager {

    public abstract static class OptionPlacerTable extends OptionLine.ClickOptionLine {

        protected abstract void onPlacerTable();

        @Override
        public boolean mustBeDisplayed() {
            return DocHolder.getInstance().isNotNull();
        }

        @Override
        protected String getLabel(Activity activity) {
            return activity.getString(R.string.option_placer_table);
        }

        @Override
        protected void onClick(Activity activity) {
            onPlacerTable();
        }
    }

    public abstract static class AKOptionAbandonVente extends OptionLine.ClickOptionLine {

        protected abstract void clearDocAndRefreshPanier();

        protected abstract void refreshPanier();

        /**
         * Sends an Abandon event built from the given document.
         */
        protected void printAbandonCommande(Activity activity, LMDocument doc) {
            new PAD_CSE_Events.Abandon(doc).execute();
        }

        @Override
        public boolean mustBeDisplayed() {
            return DocHolder.getInstance().isNotNull();
        }

        @Override
        protected String getLabel(Activity activity) {
            return activity.getString(R.string.option_abandon_vente);
        }

        @Override
        protected void onClick(Activity activity) {
            // Clearing happens only on a yes answer; a no answer leaves the document and the
            // basket as they are.
            YesNoPopupNice popup = new YesNoPopupNice(activity.getString(R.string.option_abandon_confirm), activity.getString(R.string.option_abandon_vente));
            popup.setOnValidateListener(ok -> {
                if (ok) {
                    clearDocAndRefreshPanier();
                }
            });
            popup.show(activity);
        }
    }

    public abstract static class OptionShowTarifs extends OptionLine.ClickOptionLine {

        protected abstract void changePriceDisplay(boolean displayPrices);

        @Override
        protected String getLabel(Activity activity) {
            // The label names the action rather than the state: "show prices" while they are
            // hidden, "hide prices" while they are shown.
            return activity.getString(AKVariablesInstances.HIDE_TARIFS_PANIER.get() ? R.string.option_afficher_prix : R.string.option_masquer_prix);
        }

        @Override
        protected void onClick(Activity activity) {
            // Example: a stored false (prices shown) becomes true, and changePriceDisplay then
            // receives false.
            boolean hide = !AKVariablesInstances.HIDE_TARIFS_PANIER.get();
            AKVariablesInstances.HIDE_TARIFS_PANIER.set(hide);
            changePriceDisplay(!hide);
        }
    }
}
