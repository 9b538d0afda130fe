/*
 * Pairs this device with a master at a given ip and port. It sends a connect exchange carrying
 * this device's label and daemon port to a temporary TabletDevice, and on a good reply stores that
 * device as the active master. A must_update entry stops the process, a synchro entry passes on
 * its url and code, and otherwise onSuccess fires. Errors reach the listener as string resource
 * ids, and every callback runs on the exchange's worker thread.
 */
package fr.zalritia.core.clientServeur.services;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import fr.zalritia.core.BridgeListener;
import fr.zalritia.core.CommonsCore;
import fr.zalritia.core.clientServeur.devices.TabletDevice;
import fr.zalritia.core.clientServeur.devices.TabletDeviceHolder;
import fr.zalritia.core.clientServeur.exchange.CSE_Actions;
import fr.zalritia.core.utils.GetterUtil;

import java.util.HashMap;

public class PadConnexionProcess {

    public interface ConnexionListener {
        void onError(int reason);

        void onSuccess();

        void onInfoReceived(String url, String code);

        void onMustUpdate(boolean fromMaster, String info);
    }

    private final String ip;
    private final int port;
    private final ConnexionListener listener;

    public PadConnexionProcess(String ip, int port, ConnexionListener listener) {
        this.ip = ip;
        this.port = port;
        this.listener = listener;
    }

    public void start() {
        // Starts with an empty label, which is filled in from the reply; the Wi-Fi name is read
        // now, at pairing time.
        TabletDevice master = new TabletDevice(ip, port, "", getWifi());
        new CSE_Actions<HashMap<String, Object>>("connect", new BridgeListener<HashMap<String, Object>>() {
            @Override
            public void result(HashMap<String, Object> reply) {
                // Checked first, so a master that reports must_update is never saved as the active
                // master.
                if (reply.get("must_update") != null) {
                    listener.onMustUpdate(true, GetterUtil.getString(reply.get("must_update")));
                    return;
                }
                master.setLib(GetterUtil.getString(reply.get("lib")));
                // Replaces any stored master with the same ip and port, makes this one the only
                // active master, and persists the list.
                PadSlaveService.getInstance().setActifMaster(master);
                // The reply data has gone through toJava, so a nested JSON object arrives here as
                // a HashMap.
                HashMap<?, ?> synchro = (HashMap<?, ?>) reply.get("synchro");
                if (synchro != null) {
                    listener.onInfoReceived(GetterUtil.getString(synchro.get("url")), GetterUtil.getString(synchro.get("code")));
                } else {
                    listener.onSuccess();
                }
            }

            @Override
            public void onError(ConnexionError error, Object errorMsg) {
                listener.onError(error.resid);
            }
        }) {
            {
                params.put("lib", TabletDeviceHolder.getInstance().getDeviceLib());
                params.put("port", PadCommunicationDaemon.getInstance().getPort());
            }

            @Override
            protected TabletDevice getMaster() {
                return master;
            }
        }.execute();
    }

    private static String getWifi() {
        WifiInfo info = ((WifiManager) CommonsCore.getContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
        // Android reports the SSID wrapped in double quotes when it can be decoded as text, so the
        // quotes are stripped, e.g. "Shop" in quotes becomes Shop; null info gives an empty
        // string.
        return info == null || info.getSSID() == null ? "" : info.getSSID().replace("\"", "");
    }
}
