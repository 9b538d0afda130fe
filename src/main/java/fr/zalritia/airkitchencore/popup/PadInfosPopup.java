/*
 * Shows a dialog describing this tablet: its label and uuid, the active master cash register with
 * its address, and whether the communication daemon is listening. The anchor view stays disabled
 * while the dialog is open and is re-enabled when it closes, which stops a second dialog from
 * being opened on top of the first.
 */
package fr.zalritia.airkitchencore.popup;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import fr.zalritia.airkitchen.R;
import fr.zalritia.core.clientServeur.devices.TabletDevice;
import fr.zalritia.core.clientServeur.devices.TabletDeviceHolder;
import fr.zalritia.core.clientServeur.services.PadCommunicationDaemon;
import fr.zalritia.core.clientServeur.services.PadSlaveService;

public class PadInfosPopup {

    private final View anchor;

    public PadInfosPopup(View anchor) {
        this.anchor = anchor;
    }

    public void show(Activity activity) {
        TabletDeviceHolder pad = TabletDeviceHolder.getInstance();
        // A null master means none is active, and the aucune_caisse text replaces the "label
        // ip:port" form.
        TabletDevice master = PadSlaveService.getInstance().getActifMaster();
        // A port above zero is shown through pad_infos_ecoute; 0 or below, for example 0, selects
        // the pad_infos_arrete text instead.
        int port = PadCommunicationDaemon.getInstance().getPort();
        String message = activity.getString(R.string.pad_infos_detail, pad.getDeviceLib(), pad.getUuid(),
                master == null ? activity.getString(R.string.aucune_caisse) : master.getLib() + " " + master.getIp() + ":" + master.getPort(),
                port > 0 ? activity.getString(R.string.pad_infos_ecoute, port) : activity.getString(R.string.pad_infos_arrete));
        // Disabled before show and re-enabled in the dismiss listener, which runs however the
        // dialog closes: OK, back or outside touch.
        anchor.setEnabled(false);
        new AlertDialog.Builder(activity)
                .setTitle(R.string.pad_infos)
                .setMessage(message)
                .setPositiveButton(R.string.popup_ok, null)
                .setOnDismissListener(dialog -> anchor.setEnabled(true))
                .show();
    }
}
