/*
 * Builds a scrollable plan of the active rooms, each shown as a four-column grid of its active
 * tables ordered by id. Every table starts green and turns red when the master's answer for its
 * room lists it as occupied. A tap either places the held document on a free table or opens the
 * order already on the table, or a new one. Every remote answer passes through OnUi, which runs it
 * on the UI thread and turns errors into a popup.
 */
package fr.zalritia.airkitchen.activities.phone;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import fr.zalritia.airkitchen.AKPhoneActivity;
import fr.zalritia.airkitchen.R;
import fr.zalritia.airkitchencore.AKActions_Bridge;
import fr.zalritia.airkitchencore.AKDocHolder;
import fr.zalritia.airkitchencore.modele.AKSalle;
import fr.zalritia.airkitchencore.modele.AKTableObject;
import fr.zalritia.airkitchencore.modele.commande.AKCommande;
import fr.zalritia.airkitchencore.tables.TableActivity;
import fr.zalritia.commons.popup.communication.MessagePopupNice;
import fr.zalritia.commons.popup.communication.RCToast;
import fr.zalritia.core.BridgeListener;
import fr.zalritia.core.GetResponse;
import fr.zalritia.core.appBridge.ActivityBridge;
import fr.zalritia.core.clientServeur.exchange.CSE_Actions;
import fr.zalritia.core.clientServeur.services.ConnexionError;
import fr.zalritia.core.database.UIFront;
import fr.zalritia.core.database.query.LMBSimpleSelect;
import fr.zalritia.core.model.document.LMDocument;

import java.util.List;
import java.util.Map;

/** The tables plan of the active rooms. */
public class PhoneTableActivity extends AKPhoneActivity {

    /**
     * Intent extra key. Its value is compared by identity with TableActivity.Intention.placer; any
     * other value, or none, means opening the table's order.
     */
    public static final String INTENTION = "table_selection_intention";

    @Override
    protected View getContentLayout(LayoutInflater inflater, ViewGroup parent) {
        hideFooter();
        LinearLayout plan = new LinearLayout(this);
        plan.setOrientation(LinearLayout.VERTICAL);
        List<AKSalle> salles = UIFront.getListOf(new LMBSimpleSelect<>(AKSalle.class, "actif = 1"));
        // An empty result only shows a warning; the empty scroll view is still returned.
        if (salles.isEmpty()) {
            new MessagePopupNice(getString(R.string.empty_tables), getString(R.string.warning)).show(this);
        }
        for (AKSalle salle : salles) {
            TextView lib = new TextView(this);
            lib.setText(salle.getLib());
            plan.addView(lib);
            GridLayout grille = new GridLayout(this);
            grille.setColumnCount(4);
            for (AKTableObject table : UIFront.getListOf(new LMBSimpleSelect<>(AKTableObject.class, "id_salle = ? AND actif = 1", "id_table", null, String.valueOf(salle.getKeyValue())))) {
                TextView vue = new TextView(this);
                vue.setText(table.getLib());
                // The tag holds the table's key so the occupancy callback can find this view with
                // findViewWithTag.
                vue.setTag(table.getKeyValue());
                vue.setPadding(60, 60, 60, 60);
                vue.setBackgroundResource(R.color.green_ok);
                vue.setOnClickListener(v -> onTable(table));
                grille.addView(vue);
            }
            plan.addView(grille);
            // One request per room. Answers may arrive after the plan is on screen and recolour
            // the matching views in place.
            AKActions_Bridge.getTableOccupe(salle, new OnUi<>(occupees -> {
                for (Long idTable : occupees) {
                    plan.findViewWithTag(idTable).setBackgroundResource(R.color.ak_red);
                }
            }));
        }
        ScrollView scroll = new ScrollView(this);
        scroll.addView(plan);
        return scroll;
    }

    private void onTable(AKTableObject table) {
        // Comparing with == works because enum constants are single instances.
        if (getIntent().getSerializableExtra(INTENTION) == TableActivity.Intention.placer) {
            // Placing passes a null order, so ouvrir moves the held document onto the table when
            // the table is reported free.
            AKActions_Bridge.openTable(table, new OnUi<>(libre -> ouvrir(table, libre, null)));
        } else {
            AKActions_Bridge.getCommandeOnTable(table, new OnUi<>(commande -> {
                if (commande != null) {
                    ouvrir(table, true, commande);
                } else {
                    // No order on the table: ask to open it and, if it is free, start a fresh
                    // AKCommande there.
                    AKActions_Bridge.openTable(table, new OnUi<>(libre -> ouvrir(table, libre, new AKCommande())));
                }
            }));
        }
    }

    /**
     * A false libre stops with a toast. A null commande means the held document is being placed; a
     * non-null one is opened for editing.
     */
    private void ouvrir(AKTableObject table, boolean libre, AKCommande commande) {
        if (!libre) {
            RCToast.makeText(this, getString(R.string.table_occupee, table.getLib()));
            return;
        }
        if (commande == null) {
            LMDocument doc = AKDocHolder.getInstance().getCurrentDoc();
            // A held document that is not already an AKCommande is rebuilt as one from its JSON
            // form, then becomes the held document before it is saved and sent.
            AKCommande placee = doc instanceof AKCommande ? (AKCommande) doc : new AKCommande((Map<String, Object>) CSE_Actions.toJava(doc.toJSON()));
            placee.setTable(table);
            AKDocHolder.getInstance().setCurrentDocument(placee);
            placee.saveAndSend();
            setResult(RESULT_OK);
        } else {
            // A table id of 0 means the order has no table yet, so it is bound to the tapped
            // table; an existing binding is kept.
            if (commande.getIdTable() == 0) {
                commande.setTable(table);
            }
            AKDocHolder.getInstance().setCurrentDocument(commande);
            // Returns to the home activity with index_to_start set to 2. CLEAR_TOP with SINGLE_TOP
            // reuses an existing home instance instead of stacking a new one.
            startLMBPhoneActivity(new Intent(this, ActivityBridge.getInstance().getHomeActivity()).putExtra("index_to_start", 2).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        }
        finish();
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.menu_btn_plan_salles);
    }

    /**
     * Moves bridge answers onto the UI thread so response code may touch views. On error the
     * response is never called; a popup shows the error's string resource instead.
     */
    private class OnUi<T> implements BridgeListener<T> {
        private final GetResponse<T> reponse;

        OnUi(GetResponse<T> reponse) {
            this.reponse = reponse;
        }

        @Override
        public void result(T result) {
            runOnUiThread(() -> reponse.onResponse(result));
        }

        @Override
        public void onError(ConnexionError error, Object errorMsg) {
            runOnUiThread(() -> new MessagePopupNice(getString(error.resid), getString(R.string.error)).show(PhoneTableActivity.this));
        }
    }
}
