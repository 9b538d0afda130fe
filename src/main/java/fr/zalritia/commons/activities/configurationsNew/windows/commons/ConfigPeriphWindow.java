/*
 * Configuration screen listing peripherals as text. It shows the active master device's label, IP
 * and port, then the state of the imprimantes, polePerifs and monnayeur flags read from
 * ActionAccess.
 */
package fr.zalritia.commons.activities.configurationsNew.windows.commons;

import android.app.Activity;
import android.view.View;

import fr.zalritia.airkitchen.R;
import fr.zalritia.commons.activities.configurationsNew.ConfigurationWindowManager;
import fr.zalritia.commons.activities.configurationsNew.windows.ConfigurationWindow;
import fr.zalritia.core.ActionAccess;
import fr.zalritia.core.clientServeur.devices.TabletDevice;
import fr.zalritia.core.clientServeur.services.PadSlaveService;

public class ConfigPeriphWindow extends ConfigurationWindow {

    public ConfigPeriphWindow(Activity activity, ConfigurationWindowManager windowManager) {
        super(activity, R.string.config_menu_peripheriques, windowManager);
    }

    @Override
    public View getView() {
        // The master is read on each getView call, so the screen shows the master that is active
        // when the view is built.
        TabletDevice master = PadSlaveService.getInstance().getActifMaster();
        ActionAccess access = ActionAccess.getInstance();
        return getTextView(
                activity.getString(R.string.config_periph_caisse, master.getLib(), master.getIp(), master.getPort()),
                etat(R.string.config_periph_imprimantes, access.imprimantes()),
                etat(R.string.config_periph_afficheur, access.polePerifs()),
                etat(R.string.config_periph_monnayeur, access.monnayeur()));
    }

    /**
     * Formats one status line by filling the config_periph_etat pattern with the peripheral's
     * label and the active or inactive text. For example, etat(config_periph_monnayeur, false)
     * fills it with that label and config_desactive.
     */
    private String etat(int libRes, boolean actif) {
        return activity.getString(R.string.config_periph_etat, activity.getString(libRes), activity.getString(actif ? R.string.config_active : R.string.config_desactive));
    }
}
