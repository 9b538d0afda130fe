/*
 * Stores this device's own uuid and label in the pad_device preferences file, which is read again
 * on every call. Unset values read as the empty string. apply() writes to disk in the background,
 * but later reads in the same process already see the new value.
 */
package fr.zalritia.core.clientServeur.devices;

import android.content.Context;
import android.content.SharedPreferences;

import fr.zalritia.core.CommonsCore;

public class TabletDeviceHolder {

    private static final TabletDeviceHolder instance = new TabletDeviceHolder();

    public static TabletDeviceHolder getInstance() {
        return instance;
    }

    private SharedPreferences prefs() {
        return CommonsCore.getContext().getSharedPreferences("pad_device", Context.MODE_PRIVATE);
    }

    public String getUuid() {
        return prefs().getString("uuid", "");
    }

    public void setUuid(String uuid) {
        prefs().edit().putString("uuid", uuid).apply();
    }

    public String getDeviceLib() {
        return prefs().getString("lib", "");
    }

    public void setDeviceLib(String lib) {
        prefs().edit().putString("lib", lib).apply();
    }
}
