/*
 * Configuration screen showing a single line that says whether the device has NFC.
 */
package fr.zalritia.commons.activities.configurationsNew.windows.commons;

import android.app.Activity;
import android.nfc.NfcAdapter;
import android.view.View;

import fr.zalritia.airkitchen.R;
import fr.zalritia.commons.activities.configurationsNew.ConfigurationWindowManager;
import fr.zalritia.commons.activities.configurationsNew.windows.ConfigurationWindow;

public class ConfigBadgesNFCWindow extends ConfigurationWindow {

    public ConfigBadgesNFCWindow(Activity activity, ConfigurationWindowManager windowManager) {
        super(activity, R.string.config_menu_badges_nfc, windowManager);
    }

    @Override
    public View getView() {
        // NfcAdapter.getDefaultAdapter returns null when the device has no NFC hardware, so a null
        // result selects the config_nfc_non text.
        return getTextView(activity.getString(NfcAdapter.getDefaultAdapter(activity) != null ? R.string.config_nfc_oui : R.string.config_nfc_non));
    }
}
