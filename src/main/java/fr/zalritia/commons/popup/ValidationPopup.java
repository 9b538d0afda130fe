package fr.zalritia.commons.popup;

import android.app.Activity;
import android.app.AlertDialog;

import fr.zalritia.airkitchen.R;

/** Confirms to the user that an action went through. */
public class ValidationPopup {

    private final Activity activity;
    private final String message;

    public ValidationPopup(Activity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    public void show() {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(R.string.popup_ok, null)
                .show();
    }
}
