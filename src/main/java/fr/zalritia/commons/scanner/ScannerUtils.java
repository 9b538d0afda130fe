/*
 * Opens a waiting popup, then delivers a code only if the camera.qr system property holds one.
 */
package fr.zalritia.commons.scanner;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

import fr.zalritia.airkitchen.R;
import fr.zalritia.core.barcode.BarCodeListener;

import org.apache.commons.lang3.StringUtils;

/** Camera stand-in: the scanned code is the system property camera.qr. */
public class ScannerUtils {

    public static final String CAMERA_QR = "camera.qr";

    public static void startCamera(Activity activity, CameraScanner.SCAN_MODE mode, BarCodeListener listener) {
        AlertDialog popup = new AlertDialog.Builder(activity)
                .setTitle(R.string.camera_titre)
                .setMessage(R.string.camera_attente)
                .setNegativeButton(R.string.annuler, null)
                .show();
        // When the property is set, it is cleared so the same code is not delivered twice, and
        // then the popup is closed and the listener is called on the main thread.
        String code = System.getProperty(CAMERA_QR);
        // With no code, the popup stays open until it is cancelled, and this method does not call
        // the listener.
        if (StringUtils.isNotEmpty(code)) {
            System.clearProperty(CAMERA_QR);
            new Handler(Looper.getMainLooper()).post(() -> {
                popup.dismiss();
                listener.onBarCodeScanned(code);
            });
        }
    }
}
