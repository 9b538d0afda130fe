package fr.zalritia.airkitchen.activities.phone;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import fr.zalritia.commons.activities.phone.LMBPhoneActivity;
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
import fr.zalritia.core.clientServeur.services.ConnexionError;
import fr.zalritia.core.database.UIFront;
import fr.zalritia.core.database.query.LMBSimpleSelect;
import fr.zalritia.core.model.document.LMBDocLine;
import fr.zalritia.core.model.document.LMDocument;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The tables plan: the active rooms and their tables, occupied ones in red; a table opens its
 * commande, or a new one, or with the intention placer takes the current document.
 */
public class PhoneTableActivity extends LMBPhoneActivity {

    public static final String INTENTION = "table_selection_intention";

    @Override
    protected View getContentLayout(LayoutInflater inflater, ViewGroup parent) {
        hideFooter();
        LinearLayout plan = new LinearLayout(this);
        plan.setOrientation(LinearLayout.VERTICAL);
        List<AKSalle> salles = UIFront.getListOf(new LMBSimpleSelect<>(AKSalle.class, "actif = 1"));
        if (salles.isEmpty()) {
            new MessagePopupNice(getString(R.string.empty_tables), getString(R.string.warning)).show(this);
        }
        for (AKSalle salle : salles) {
            TextView lib = new TextView(this);
            lib.setText(salle.getLib());
            lib.setTypeface(null, Typeface.BOLD);
            lib.setPadding(24, 24, 24, 8);
            plan.addView(lib);
            GridLayout grille = new GridLayout(this);
            grille.setColumnCount(4);
            for (AKTableObject table : UIFront.getListOf(new LMBSimpleSelect<>(AKTableObject.class, "id_salle = ? AND actif = 1", "id_table", null, String.valueOf(salle.getKeyValue())))) {
                grille.addView(tableView(table));
            }
            plan.addView(grille);
            AKActions_Bridge.getTableOccupe(salle, new OnUi<>(occupees -> {
                for (Long idTable : occupees) {
                    View vue = plan.findViewWithTag(idTable);
                    if (vue != null) {
                        vue.setBackgroundResource(R.color.ak_red);
                    }
                }
            }));
        }
        ScrollView scroll = new ScrollView(this);
        scroll.addView(plan);
        return scroll;
    }

    private TextView tableView(AKTableObject table) {
        TextView vue = new TextView(this);
        vue.setText(table.getLib());
        vue.setTag(table.getKeyValue());
        vue.setGravity(Gravity.CENTER);
        vue.setMinimumHeight(160);
        vue.setMinimumWidth(160);
        vue.setTextColor(getColor(R.color.white));
        vue.setBackgroundResource(R.color.green_ok);
        GridLayout.LayoutParams params = new GridLayout.LayoutParams();
        params.setMargins(12, 12, 12, 12);
        vue.setLayoutParams(params);
        vue.setOnClickListener(v -> {
            if (getIntent().getSerializableExtra(INTENTION) == TableActivity.Intention.placer) {
                AKActions_Bridge.openTable(table, new OnUi<>(libre -> placer(table, libre)));
            } else {
                AKActions_Bridge.getCommandeOnTable(table, new OnUi<>(commande -> {
                    if (commande != null) {
                        ouvrir(commande);
                    } else {
                        AKActions_Bridge.openTable(table, new OnUi<>(libre -> ouvrirNouvelle(table, libre)));
                    }
                }));
            }
        });
        return vue;
    }

    private void ouvrirNouvelle(AKTableObject table, boolean libre) {
        if (!libre) {
            RCToast.makeText(this, getString(R.string.table_occupee, table.getLib()));
            return;
        }
        AKCommande commande = new AKCommande();
        commande.setTable(table);
        ouvrir(commande);
    }

    private void ouvrir(AKCommande commande) {
        AKDocHolder.getInstance().setCurrentDocument(commande);
        Intent intent = new Intent(this, ActivityBridge.getInstance().getHomeActivity());
        intent.putExtra("index_to_start", 2);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startLMBPhoneActivity(intent);
        finish();
    }

    /**
     * A vente becomes a commande on the table, with its lines.
     */
    private void placer(AKTableObject table, boolean libre) {
        if (!libre) {
            RCToast.makeText(this, getString(R.string.table_occupee, table.getLib()));
            return;
        }
        LMDocument doc = AKDocHolder.getInstance().getCurrentDoc();
        AKCommande commande;
        if (doc instanceof AKCommande) {
            commande = (AKCommande) doc;
        } else {
            HashMap<String, Object> map = new HashMap<>(doc.getDatas());
            List<Object> lignes = new ArrayList<>();
            for (LMBDocLine line : doc.getLines()) {
                lignes.add(line.getDatas());
            }
            map.put("lines", lignes);
            commande = new AKCommande(map);
        }
        commande.setTable(table);
        AKDocHolder.getInstance().setCurrentDocument(commande);
        commande.saveAndSend();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.menu_btn_plan_salles);
    }

    /**
     * The master's answer, on the UI thread; an error is shown.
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

    @Override
    protected Class getClassEditOrCreateArticle() {
        return AKPEditOrCreateArticle.class;
    }
}
