/*
 * A peer device reached by ip and port, with a label, the Wi-Fi name it was seen on, and
 * actif/connected flags. It round-trips through JSON, which PadSlaveService uses to store its
 * master list in preferences.
 */
package fr.zalritia.core.clientServeur.devices;

import fr.zalritia.core.clientServeur.services.PadSlaveService;

import org.json.JSONException;
import org.json.JSONObject;

public class TabletDevice {

    public enum DeviceType {pad}

    private String ip;
    private int port;
    private String lib;
    private final String wifi;
    private boolean actif;
    private boolean connected;

    public TabletDevice(String ip, int port, String lib, String wifi) {
        this.ip = ip;
        this.port = port;
        this.lib = lib;
        this.wifi = wifi;
    }

    public String getIp() {
        return ip;
    }

    /**
     * Changing ip or port saves the whole master list at once; lib and the two flags change only
     * in memory until something else calls save.
     */
    public void setIp(String ip) {
        this.ip = ip;
        PadSlaveService.getInstance().save();
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
        PadSlaveService.getInstance().save();
    }

    public String getLib() {
        return lib;
    }

    public void setLib(String lib) {
        this.lib = lib;
    }

    public String getWifi() {
        return wifi;
    }

    public boolean isActif() {
        return actif;
    }

    public void setActif(boolean actif) {
        this.actif = actif;
    }

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public JSONObject toJson() throws JSONException {
        return new JSONObject().put("ip", ip).put("port", port).put("lib", lib).put("wifi", wifi)
                .put("actif", actif).put("connected", connected);
    }

    public static TabletDevice fromJson(JSONObject json) {
        // Missing keys fall back to the opt defaults: an empty string, 0 and false.
        TabletDevice device = new TabletDevice(json.optString("ip"), json.optInt("port"), json.optString("lib"), json.optString("wifi"));
        device.actif = json.optBoolean("actif");
        device.connected = json.optBoolean("connected");
        return device;
    }
}
