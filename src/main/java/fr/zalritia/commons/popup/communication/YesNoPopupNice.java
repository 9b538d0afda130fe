package fr.zalritia.commons.popup.communication;

import android.app.Activity;
import android.app.AlertDialog;

import fr.zalritia.airkitchen.R;

/** A question with a title and two answers, handed to the listener as true (yes) or false (no). */
public class YesNoPopupNice {

    private final String message;
    private final String title;
    private String yesButtonText;
    private String noButtonText;
    private boolean cancellable = true;
    private OnPopupValidatedListener onValidateListener;

    public YesNoPopupNice(String message, String title) {
        this.message = message;
        this.title = title;
    }

    public void setYesButtonText(String yesButtonText) {
        this.yesButtonText = yesButtonText;
    }

    public void setNoButtonText(String noButtonText) {
        this.noButtonText = noButtonText;
    }

    public void setCancellable(boolean cancellable) {
        this.cancellable = cancellable;
    }

    public void setOnValidateListener(OnPopupValidatedListener onValidateListener) {
        this.onValidateListener = onValidateListener;
    }

    public void show(Activity activity) {
        activity.runOnUiThread(() -> new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancellable)
                .setPositiveButton(yesButtonText != null ? yesButtonText : activity.getString(R.string.popup_oui), (dialog, which) -> validate(true))
                .setNegativeButton(noButtonText != null ? noButtonText : activity.getString(R.string.popup_non), (dialog, which) -> validate(false))
                .show());
    }

    private void validate(boolean ok) {
        if (onValidateListener != null) {
            onValidateListener.onPopupValidated(ok);
        }
    }

    public interface OnPopupValidatedListener {
        void onPopupValidated(boolean ok);
    }
}
