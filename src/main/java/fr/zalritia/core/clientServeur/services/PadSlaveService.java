/*
 * Keeps the known master devices as a JSON array in the pad_masters preferences, tracks which one
 * is active, and asks the active master whether this device is recognized. The list is loaded when
 * an instance is built and rewritten in full by save, which TabletDevice's ip and port setters
 * also call. Methods that read or change the list, apart from getLstMasters, are synchronized on
 * the instance.
 */
package fr.zalritia.core.clientServeur.services;

import android.content.Context;
import android.content.SharedPreferences;

import fr.zalritia.core.BridgeListener;
import fr.zalritia.core.CommonsCore;
import fr.zalritia.core.clientServeur.devices.TabletDevice;
import fr.zalritia.core.clientServeur.exchange.CSE_Actions;
import fr.zalritia.core.logger.Log_Dev;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

public class PadSlaveService {

    private static PadSlaveService instance;

    /**
     * Captured at construction and compared in getInstance to detect a changed context.
     */
    private final Context context = CommonsCore.getContext();
    private final List<TabletDevice> lstMasters = new ArrayList<>();

    public interface InitListener {
        void connecting();

        void onNoMaster();

        void onSuccess(boolean isMasterRecognized);

        void onError(ConnexionError error);
    }

    public static synchronized PadSlaveService getInstance() {
        // A fresh instance, reloaded from preferences, is built whenever CommonsCore's context is
        // no longer the one this instance was built with.
        if (instance == null || instance.context != CommonsCore.getContext()) {
            instance = new PadSlaveService();
        }
        return instance;
    }

    private PadSlaveService() {
        try {
            JSONArray masters = new JSONArray(prefs().getString("masters", "[]"));
            for (int i = 0; i < masters.length(); i++) {
                lstMasters.add(TabletDevice.fromJson(masters.getJSONObject(i)));
            }
        } catch (JSONException e) {
            Log_Dev.pad.e(getClass(), "PadSlaveService", e.getMessage());
        }
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("pad_masters", Context.MODE_PRIVATE);
    }

    public synchronized void save() {
        JSONArray masters = new JSONArray();
        try {
            for (TabletDevice master : lstMasters) {
                masters.put(master.toJson());
            }
        } catch (JSONException e) {
            Log_Dev.pad.e(getClass(), "save", e.getMessage());
            return;
        }
        prefs().edit().putString("masters", masters.toString()).apply();
    }

    public List<TabletDevice> getLstMasters() {
        return lstMasters;
    }

    public synchronized TabletDevice getActifMaster() {
        // Returns the first active master in list order, or null if none is active.
        for (TabletDevice master : lstMasters) {
            if (master.isActif()) {
                return master;
            }
        }
        return null;
    }

    public synchronized void setActifMaster(TabletDevice master) {
        // Entries are matched on ip and port, so pairing the same address again replaces the old
        // entry, and the new one goes to the end of the list.
        lstMasters.removeIf(known -> known.getIp().equals(master.getIp()) && known.getPort() == master.getPort());
        for (TabletDevice known : lstMasters) {
            known.setActif(false);
        }
        master.setActif(true);
        lstMasters.add(master);
        save();
    }

    public void init(InitListener listener) {
        // Without an active master no exchange is attempted.
        if (getActifMaster() == null) {
            listener.onNoMaster();
            return;
        }
        listener.connecting();
        new CSE_Actions<Boolean>("pad_recognized", new BridgeListener<Boolean>() {
            @Override
            public void result(Boolean recognized) {
                // Runs on the exchange's worker thread, with whatever value the master sent as
                // data.
                listener.onSuccess(recognized);
            }

            @Override
            public void onError(ConnexionError error, Object errorMsg) {
                listener.onError(error);
            }
        }) {
            {
                // Sends the daemon's listening port, which is 0 if the daemon has not been
                // started.
                params.put("port", PadCommunicationDaemon.getInstance().getPort());
            }
        }.execute();
    }
}
