/*
 * Client directory search for the phone app. Both search methods turn their input into an SQL
 * WHERE clause and pass it to executeSearch, which runs a ClientSearch request whose outcome comes
 * back through a BridgeListener. Results and errors are applied on the UI thread: an empty list
 * shows the no-result view, a non-empty one fills the list through ClientsAdapter, and an error
 * hides the list and calls annuaireListener.onError. Picking a row sets that client on the current
 * sale and, on success, moves the home activity to page 2.
 */
package fr.zalritia.airkitchen;

import android.app.Activity;
import android.database.DatabaseUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import fr.zalritia.airkitchen.activities.phone.adapter.AKPAnnuairePagingAdapter;
import fr.zalritia.airkitchencore.PAD_CSE_Actions;
import fr.zalritia.commons.activities.clients.AnnuaireTemplateNew;
import fr.zalritia.commons.activities.phone.adapter.PAnnuairePagingAdapter;
import fr.zalritia.commons.utils.ListenerUtils;
import fr.zalritia.core.BridgeListener;
import fr.zalritia.core.clientServeur.services.ConnexionError;
import fr.zalritia.core.model.clients.ClientSearchUtils;
import fr.zalritia.core.model.clients.LMBClient;
import fr.zalritia.core.model.document.LMDocument;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AKPhoneAnnuaireTemplate extends AnnuaireTemplateNew {
    public AKPhoneAnnuaireTemplate(Activity activity, ListView listView, View noResult, AnnuaireListener annuaireListener) {
        super(activity, listView, noResult, annuaireListener);
    }

    @Override
    public void search(String search) {
        // Free text becomes a filter over clients of every availability, and that filter produces
        // the WHERE clause.
        ClientSearchUtils.ClientSearchFilter clientSearchFilter = ClientSearchUtils.getClientSearchFilter(search, ClientSearchUtils.DisponibilityParam.ALL);
        executeSearch(clientSearchFilter.generateWhereClause());
    }

    @Override
    public void search(HashMap<String, String> requestParams){
        // One like condition is joined per entry with AND, with each value wrapped in % and
        // escaped by sqlEscapeString. For example, {nom=Dup, ville=Par} gives nom like '%Dup%' AND
        // ville like '%Par%' in the map's iteration order. Each entry is removed as it is read, so
        // the caller's map is empty afterwards, and an empty map gives an empty clause.
        String whereClause = "";
        Iterator<Map.Entry<String,String>> it = requestParams.entrySet().iterator();
        int i = 0;
        while (it.hasNext()) {
            Map.Entry<String,String> pair = it.next();
            if(i>0){
                whereClause+= " AND ";
            }
            whereClause +=  pair.getKey() + " like "+ DatabaseUtils.sqlEscapeString("%"+pair.getValue()+"%");
            it.remove(); // avoids a ConcurrentModificationException
            i++;
        }
        executeSearch(whereClause);
    }

    private void executeSearch(String whereClause) {
        // The request runs asynchronously through execute, so both callbacks post their view
        // changes with runOnUiThread.
        new PAD_CSE_Actions.ClientSearch(whereClause, "", new BridgeListener<List<HashMap<String, Object>>>() {
            @Override
            public void result(List<HashMap<String, Object>> clientsMap) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (clientsMap.isEmpty()) {
                            noResult.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                        } else {
                            noResult.setVisibility(View.GONE);
                            listView.setVisibility(View.VISIBLE);
                            listView.setAdapter(new ClientsAdapter(clientsMap));
                        }
                    }
                });
            }

            @Override
            public void onError(ConnexionError error, Object detailErreur) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On error only the list is hidden; the no-result view keeps its current
                        // visibility.
                        listView.setVisibility(View.GONE);
                        annuaireListener.onError();
                    }
                });
            }
        }).execute();
    }

    /**
     * Adapter over the raw result rows, where each row map is read by position.
     */
    private class ClientsAdapter extends BaseAdapter {

        private List<HashMap<String, Object>> clientsMap;

        ClientsAdapter(List<HashMap<String, Object>> clientsMap) {
            this.clientsMap = clientsMap;
        }

        @Override
        public int getCount() {
            return clientsMap.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call builds a new LMBClient from the row map and asks AKPAnnuairePagingAdapter
            // for the row view, so convertView is not reused.
            LMBClient client = new LMBClient();
            client.setDatas(clientsMap.get(position));
            return AKPAnnuairePagingAdapter.getParticularClientLine(activity, client, parent, new PAnnuairePagingAdapter.OnClientSelected() {
                @Override
                public void selectedClient(LMBClient clientSelected) {
                    // The chosen client is set on the current sale; page 2 of the home activity
                    // opens only on success, and a failure does nothing here.
                    ListenerUtils.setClientForCurrentVente(activity, clientSelected, new ListenerUtils.SelectClientListener() {
                        @Override
                        public void onSuccess() {
                            AKPhoneAccueilActivity.goToPage(activity, 2);
                        }

                        @Override
                        public void onError(LMDocument.ResultSetClient result) {

                        }
                    });
                }
            });
        }
    }
}
