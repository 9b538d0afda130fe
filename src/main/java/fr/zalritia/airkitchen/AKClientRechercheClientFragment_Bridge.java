/*
 * Runs client searches for this app through a bridge action instead of the base class's external
 * search, and lists each returned row map in a private adapter. Tapping a row stores that client's
 * key in selectedClient, which drives the selection marker on every row. The same tap then fetches
 * the full client asynchronously and passes it to onClientSelectForShow on the UI thread.
 * Subclasses must supply startIntent.
 */
package fr.zalritia.airkitchen;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import fr.zalritia.airkitchencore.PAD_CSE_Actions;
import fr.zalritia.commons.Appium;
import fr.zalritia.commons.RCCommons;
import fr.zalritia.commons.activities.clients.LMBClientRechercheFragment;
import fr.zalritia.commons.graphics.OnDataRefresh;
import fr.zalritia.commons.ui.utils.KeyboardUtils;
import fr.zalritia.core.BridgeListener;
import fr.zalritia.core.CommonsCore;
import fr.zalritia.core.clientServeur.services.ConnexionError;
import fr.zalritia.core.model.clients.ClientSearchUtils;
import fr.zalritia.core.model.clients.LMBClient;
import fr.zalritia.core.query.SearchEngine;

import java.util.HashMap;
import java.util.List;

public abstract class AKClientRechercheClientFragment_Bridge extends LMBClientRechercheFragment {

    /**
     * Key of the tapped client; -1 means nothing is selected yet, so no row shows the marker until
     * the first tap.
     */
    private long selectedClient = -1;

    public AKClientRechercheClientFragment_Bridge(Activity activity, ViewGroup rootView, OnDataRefresh linkedSelectionFragment){
        super(activity, rootView, linkedSelectionFragment);
    }

    @Override
    protected void executeClientExterneSearch() {
        //Pas de recherche externe
    }

    @Override
    protected void executeClientSearch() {

        SearchEngine search = ClientSearchUtils.getClientSearchFilter(edtRecherche.getText().toString(), ClientSearchUtils.DisponibilityParam.ALL);
        // Called before generateWhereClause so that any change it makes to the filter is included
        // in the generated clause.
        alterSearchEngine(search);

        String whereClause = search.generateWhereClause();
        new PAD_CSE_Actions.ClientSearch(whereClause, getOrderClause(), new BridgeListener<List<HashMap<String, Object>>>() {
            @Override
            public void result(List<HashMap<String, Object>> clients) {
                // The result arrives through a listener, and the adapter is set on the UI thread
                // because list views must only be changed there.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Each search replaces the whole adapter rather than updating the old one.
                        lstViewClients.setAdapter(new ClientAdapter(clients));
                    }
                });
            }

            @Override
            public void onError(ConnexionError error, Object errorMsg) {

            }
        }).execute();
    }

    @Override
    public void refreshWith(HashMap<String, String> datas) {
        //Nothing to do.
    }

    protected abstract void startIntent(Intent intent);


    private class ClientAdapter extends BaseAdapter {

        private List<HashMap<String, Object>> entries;

        ClientAdapter(List<HashMap<String, Object>> clients){
            this.entries = clients;
        }

        @Override
        public int getCount() {
            return entries.size();
        }

        /**
         * Rows are built straight from the raw maps, so position lookups return null and id 0.
         */
        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int i, View ve, ViewGroup viewGroup) {

            // A fresh client is filled from the row map on every bind, so getKeyValue, getCp and
            // getVille reflect that map.
            final LMBClient client = new LMBClient();
            client.setDatas(entries.get(i));

            View vi = ve;
            final ClientHolder clientHolder;

            // A recycled view is reused only if it carries a holder tag; otherwise the row layout
            // is inflated and tagged.
            if(vi == null || vi.getTag() == null) {
                LayoutInflater inflater = activity.getLayoutInflater();
                vi = inflater.inflate(R.layout.element_liste_client, viewGroup, false);
                clientHolder = new ClientHolder();
                clientHolder.selected = vi.findViewById(R.id.oval_selected);
                clientHolder.txtNomComplet = vi.findViewById(R.id.txt_nom_complet_client);
                clientHolder.txtAdresse = vi.findViewById(R.id.txt_adresse_client);
                vi.setTag(clientHolder);
            }else{
                clientHolder = (ClientHolder) vi.getTag();
            }

            clientHolder.selected.setImageDrawable(RCCommons.getColoredDrawable(activity, R.drawable.oval_green));

            clientHolder.txtNomComplet.setText(client.getNameToDisplayRC(activity, false));
            // When both postcode and city are empty the address line is hidden; otherwise they are
            // joined through the text_space_text resource.
            if(client.getCp().isEmpty() && client.getVille().isEmpty()){
                clientHolder.txtAdresse.setVisibility(View.GONE);
            }else{
                clientHolder.txtAdresse.setVisibility(View.VISIBLE);
                String adresse = CommonsCore.getResourceString(activity, R.string.text_space_text, client.getCp(), client.getVille());
                clientHolder.txtAdresse.setText(adresse);
            }

            // Only the row whose key equals selectedClient shows the marker, and all others hide
            // it.
            if(selectedClient == client.getKeyValue()){
                clientHolder.selected.setVisibility(View.VISIBLE);
            }else{
                clientHolder.selected.setVisibility(View.GONE);
            }

            vi.setOnClickListener(view -> {

                // The key is stored before the fetch so that notifyDataSetChanged below redraws
                // the marker at once, without waiting for the full client.
                selectedClient = client.getKeyValue();
                //Appel du get client complet
                KeyboardUtils.hideKeyboard(activity);
                new PAD_CSE_Actions.GetClient(selectedClient, new BridgeListener<LMBClient>() {
                    @Override
                    public void result(LMBClient lmbClient) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                onClientSelectForShow(lmbClient);
                            }
                        });
                    }

                    @Override
                    public void onError(ConnexionError error, Object errorMsg) {

                    }
                }).execute();
                // Runs right after the fetch starts, before its result arrives.
                notifyDataSetChanged();
            });

            // Tags the row with a test id that includes its position.
            Appium.setId(vi, Appium.AppiumId.CLIENTS_CLIENT_ITEM, i);
            return vi;
        }
    }

    private static class ClientHolder{
        ImageView selected;
        TextView txtNomComplet;
        TextView txtAdresse;
    }

}
