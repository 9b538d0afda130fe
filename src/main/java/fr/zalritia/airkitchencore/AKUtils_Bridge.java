/*
 * Holds the fixed answers that identify this build as the pad application: its application code,
 * device type and name. It also provides the connector and the listening daemon that the pad uses.
 */
package fr.zalritia.airkitchencore;

import android.content.Context;

import fr.zalritia.core.clientServeur.PadDaemonManager;
import fr.zalritia.core.clientServeur.devices.TabletDevice;
import fr.zalritia.core.clientServeur.services.PadCommunicationDaemon;
import fr.zalritia.core.connecteurs.ConnecteurManager;
import fr.zalritia.core.connecteurs.esb2.config.NewAppData;

public class AKUtils_Bridge {

    private static final String AK_PAD_KEY_NAME = "AirKitchenPad";

    /**
     * Each call creates a new PadDaemonManager; no instance is cached.
     */
    public static ConnecteurManager getConnecteur(){
        return new PadDaemonManager();
    }

    public static void startListenningService(Context context){
        PadCommunicationDaemon.getInstance().start();
    }

    public static NewAppData.CODE_APPLICATION getCodeApplication(){
        return NewAppData.CODE_APPLICATION.CODE_PAD;
    }

    public static TabletDevice.DeviceType getDeviceType() {
        return TabletDevice.DeviceType.pad;
    }

    public static String getApplicationName() {
        return AK_PAD_KEY_NAME;
    }
}
