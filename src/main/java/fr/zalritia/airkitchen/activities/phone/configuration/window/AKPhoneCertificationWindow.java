/*
 * A configuration window titled with config_menu_certification that shows two text lines. The
 * first holds the version name and code from BuildConfig, the second the device label and UUID
 * from the tablet device holder.
 */
package fr.zalritia.airkitchen.activities.phone.configuration.window;

import android.app.Activity;
import android.view.View;

import fr.zalritia.airkitchen.BuildConfig;
import fr.zalritia.airkitchen.R;
import fr.zalritia.commons.activities.configurationsNew.ConfigurationWindowManager;
import fr.zalritia.commons.activities.configurationsNew.windows.ConfigurationWindow;
import fr.zalritia.core.clientServeur.devices.TabletDeviceHolder;

public class AKPhoneCertificationWindow extends ConfigurationWindow {

    public AKPhoneCertificationWindow(Activity activity, ConfigurationWindowManager windowManager) {
        super(activity, R.string.config_menu_certification, windowManager);
    }

    @Override
    public View getView() {
        // The holder is read on each getView call, so the values reflect its state when the window
        // is shown.
        TabletDeviceHolder device = TabletDeviceHolder.getInstance();
        return getTextView(
                activity.getString(R.string.config_certif_version, BuildConfig.VERSION_NAME, BuildConfig.VERSION_CODE),
                activity.getString(R.string.config_certif_appareil, device.getDeviceLib(), device.getUuid()));
    }
}
