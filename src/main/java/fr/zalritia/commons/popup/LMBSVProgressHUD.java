/*
 * Wraps one progress dialog that cannot be cancelled; it is shown with a message and later
 * dismissed.
 */
package fr.zalritia.commons.popup;

import android.app.Activity;
import android.app.ProgressDialog;

public class LMBSVProgressHUD {

    private final ProgressDialog dialog;

    public LMBSVProgressHUD(Activity activity) {
        dialog = new ProgressDialog(activity);
        dialog.setCancelable(false);
    }

    public void show(Activity activity, String message) {
        // The same dialog is reused, so the message can change between shows.
        dialog.setMessage(message);
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
