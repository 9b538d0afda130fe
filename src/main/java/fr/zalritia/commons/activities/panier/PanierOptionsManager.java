/*
 * Option rows that act on the document held by DocHolder: client name, client removal, client
 * creation, an extra info line and the price list. Each row that edits the document saves it with
 * doSaveOrUpdate(false) before calling its abstract callback, so a subclass refreshes its views
 * only after the change is stored. The name, info-line and price rows hide themselves when no
 * document is current.
 */
package fr.zalritia.commons.activities.panier;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import fr.zalritia.airkitchen.R;
import fr.zalritia.commons.popup.communication.MessagePopupNice;
import fr.zalritia.core.database.QueryExecutor;
import fr.zalritia.core.holder.DocHolder;
import fr.zalritia.core.model.document.LMBDocLineStandard;
import fr.zalritia.core.model.document.LMDocument;
import fr.zalritia.core.utils.GetterUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.Consumer;

/** The cart's options on the current document. */
public class PanierOptionsManager {

    /**
     * These helpers re-read DocHolder on every call, so rows act on whichever document is current
     * when clicked, not when built.
     */
    private static boolean hasDoc() {
        return DocHolder.getInstance().isNotNull();
    }

    private static LMDocument doc() {
        return DocHolder.getInstance().getCurrentDoc();
    }

    /**
     * Shows a text dialog prefilled with text. OK passes the trimmed input to listener, possibly
     * empty; Cancel closes the dialog without calling it.
     */
    static void askText(Activity activity, int titleRes, String text, Consumer<String> listener) {
        EditText edit = new EditText(activity);
        edit.setText(text);
        new AlertDialog.Builder(activity)
                .setTitle(titleRes)
                .setView(edit)
                .setPositiveButton(R.string.popup_ok, (dialog, which) -> listener.accept(edit.getText().toString().trim()))
                .setNegativeButton(R.string.annuler, null)
                .show();
    }

    public abstract static class OptionSaisieLibreClient extends OptionLine.ClickOptionLine {

        protected abstract void onClientValidated();

        @Override
        public boolean mustBeDisplayed() {
            return hasDoc();
        }

        @Override
        protected String getLabel(Activity activity) {
            return activity.getString(R.string.option_nom_client);
        }

        @Override
        protected void onClick(Activity activity) {
            // Prefills the dialog with the current client name; an empty entry is stored as an
            // empty name.
            askText(activity, R.string.option_nom_client, doc().getNomClient(), nom -> {
                doc().setNomClient(nom);
                doc().doSaveOrUpdate(false);
                onClientValidated();
            });
        }
    }

    public abstract static class OptionRetirerClient extends OptionLine.ClickOptionLine {

        /**
         * The warning popup uses the activity passed to the constructor, not the one given to
         * onClick.
         */
        private final Activity activity;

        public OptionRetirerClient(Activity activity) {
            this.activity = activity;
        }

        protected abstract void onClientRemoved();

        @Override
        public boolean mustBeDisplayed() {
            // Shown only while DocHolder reports a current client.
            return DocHolder.getInstance().getCurrentClient() != null;
        }

        @Override
        protected String getLabel(Activity activity) {
            return activity.getString(R.string.option_retirer_client);
        }

        @Override
        protected void onClick(Activity clicked) {
            // When setClient reports the document as already validated, a warning is shown and
            // nothing is saved or notified.
            if (doc().setClient(null) == LMDocument.ResultSetClient.DOC_VALIDATED) {
                new MessagePopupNice(activity.getString(R.string.option_doc_valide), activity.getString(R.string.warning)).show(activity);
                return;
            }
            doc().doSaveOrUpdate(false);
            onClientRemoved();
        }
    }

    public abstract static class OptionCreateClient extends OptionLine.ClickOptionLine {

        private final int labelRes;

        public OptionCreateClient(int labelRes) {
            this.labelRes = labelRes;
        }

        /**
         * Navigation is left to the subclass; this row only supplies its label from labelRes.
         */
        protected abstract void goToAnnuaire();

        @Override
        protected String getLabel(Activity activity) {
            return activity.getString(labelRes);
        }

        @Override
        protected void onClick(Activity activity) {
            goToAnnuaire();
        }
    }

    public abstract static class OptionAddInfoLine extends OptionLine.ClickOptionLine {

        protected abstract void onInfoLineAdded();

        @Override
        public boolean mustBeDisplayed() {
            return hasDoc();
        }

        @Override
        protected String getLabel(Activity activity) {
            return activity.getString(R.string.option_ligne_info);
        }

        @Override
        protected void onClick(Activity activity) {
            askText(activity, R.string.option_ligne_info, "", info -> {
                // askText trims the input, so blank or whitespace-only text adds no line.
                if (!info.isEmpty()) {
                    doc().getLines().add(LMBDocLineStandard.createInfoLine(info));
                    doc().doSaveOrUpdate(false);
                    onInfoLineAdded();
                }
            });
        }
    }

    public abstract static class OptionTarif extends OptionLine {

        /**
         * Price lists are queried once, when the row is built, ordered by id_tarif; later changes
         * to the table are not seen by this row.
         */
        private final List<HashMap<String, Object>> tarifs = QueryExecutor.rawSelect("SELECT id_tarif, lib FROM tarifs ORDER BY id_tarif");
        private final int labelRes;

        public OptionTarif(int labelRes) {
            this.labelRes = labelRes;
        }

        protected abstract void onTarifChanged();

        protected abstract int getResLayoutSpinner();

        @Override
        public boolean mustBeDisplayed() {
            // Hidden when there is no document or no price list to choose from.
            return hasDoc() && !tarifs.isEmpty();
        }

        /**
         * Finds the list position of the document's current price list, falling back to 0 when
         * none matches. For example, ids [1, 3, 5] with document tarif 3 give 1.
         */
        private int getSelectedIndex() {
            for (int i = 0; i < tarifs.size(); i++) {
                if (GetterUtil.getLong(tarifs.get(i).get("id_tarif")) == doc().getIdTarif()) {
                    return i;
                }
            }
            return 0;
        }

        @Override
        public View getView(Activity activity, ViewGroup parent) {
            View view = activity.getLayoutInflater().inflate(getResLayoutSpinner(), parent, false);
            ((TextView) view.findViewById(R.id.txt_option_line)).setText(labelRes);
            List<String> libs = new ArrayList<>();
            for (HashMap<String, Object> tarif : tarifs) {
                libs.add(GetterUtil.getString(tarif.get("lib")));
            }
            Spinner spinner = view.findViewById(R.id.spinner_option_line);
            spinner.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_spinner_dropdown_item, libs));
            spinner.setSelection(getSelectedIndex());
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View v, int position, long id) {
                    // The spinner can report the selection made by setSelection; comparing with
                    // the current index skips a needless save then. If the document's tarif is
                    // absent, index 0 is shown and selecting position 0 does nothing. Picking
                    // position 2 in [1, 3, 5] sets tarif 5.
                    if (position != getSelectedIndex()) {
                        doc().setTarif(GetterUtil.getLong(tarifs.get(position).get("id_tarif")));
                        doc().doSaveOrUpdate(false);
                        onTarifChanged();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
            return view;
        }
    }
}
