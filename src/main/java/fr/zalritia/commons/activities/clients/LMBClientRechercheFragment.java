/*
 * Client search panel built in code. It adds a single-line search field and a results list to the
 * given root. A local client search runs after every text change, and an external search runs when
 * the keyboard action key is pressed. Subclasses supply both searches and can adjust the search
 * engine and sort clause. Selecting a client is forwarded to the linked fragment as
 * CLIENT_SELECTED refresh data.
 */
package fr.zalritia.commons.activities.clients;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import fr.zalritia.airkitchen.R;
import fr.zalritia.commons.graphics.LMBRefreshData;
import fr.zalritia.commons.graphics.OnDataRefresh;
import fr.zalritia.core.model.clients.LMBClient;
import fr.zalritia.core.query.SearchEngine;

import java.util.HashMap;

public abstract class LMBClientRechercheFragment {

    /**
     * Code that tags the refresh data sent by onClientSelectForShow, so the receiver can recognise
     * a client selection.
     */
    public static final int CLIENT_SELECTED = 1;

    protected final Activity activity;
    protected final EditText edtRecherche;
    protected final ListView lstViewClients;
    private final OnDataRefresh linkedSelectionFragment;

    public LMBClientRechercheFragment(Activity activity, ViewGroup rootView, OnDataRefresh linkedSelectionFragment) {
        this.activity = activity;
        this.linkedSelectionFragment = linkedSelectionFragment;
        edtRecherche = new EditText(activity);
        edtRecherche.setHint(R.string.recherche_client);
        edtRecherche.setSingleLine();
        edtRecherche.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        lstViewClients = new ListView(activity);
        // The field is added before the list, and the list takes MATCH_PARENT in both directions.
        rootView.addView(edtRecherche, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rootView.addView(lstViewClients, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        edtRecherche.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This runs after every edit, including clearing the field, so executeClientSearch
                // must handle empty text and frequent calls.
                executeClientSearch();
            }
        });
        // actionId is not checked, so any editor action starts the external search; returning true
        // marks the action as handled.
        edtRecherche.setOnEditorActionListener((v, actionId, event) -> {
            executeClientExterneSearch();
            return true;
        });
    }

    protected abstract void executeClientSearch();

    protected abstract void executeClientExterneSearch();

    protected abstract void alterSearchEngine(SearchEngine search);

    /**
     * Default sort is by nom, then prenom; subclasses may override it.
     */
    protected String getOrderClause() {
        return "nom, prenom";
    }

    protected void onClientSelectForShow(LMBClient client) {
        linkedSelectionFragment.onDataRefresh(new LMBRefreshData(CLIENT_SELECTED, client));
    }

    public abstract void refreshWith(HashMap<String, String> datas);
}
