/*
 * Replaces the parent's buttons with yes and no buttons, each reporting the choice to a boolean
 * listener. Custom labels replace the default oui and non texts.
 */
package fr.zalritia.commons.popup.communication;

import android.app.AlertDialog;
import android.content.Context;

import fr.zalritia.airkitchen.R;

public class YesNoPopupNice extends MessagePopupNice {

    private String yesButtonText;
    private String noButtonText;
    private OnPopupValidatedListener onValidateListener;

    public YesNoPopupNice(String message, String title) {
        super(message, title);
    }

    public void setYesButtonText(String yesButtonText) {
        this.yesButtonText = yesButtonText;
    }

    public void setNoButtonText(String noButtonText) {
        this.noButtonText = noButtonText;
    }

    /**
     * Overloads the parent's setter with a different listener type; only this listener is called
     * by the buttons here.
     */
    public void setOnValidateListener(OnPopupValidatedListener onValidateListener) {
        this.onValidateListener = onValidateListener;
    }

    @Override
    protected AlertDialog.Builder addButtons(Context context, AlertDialog.Builder builder) {
        // Only these two buttons are added, so cancelling the dialog calls no listener.
        return builder.setPositiveButton(yesButtonText != null ? yesButtonText : context.getString(R.string.popup_oui), (dialog, which) -> validate(true))
                .setNegativeButton(noButtonText != null ? noButtonText : context.getString(R.string.popup_non), (dialog, which) -> validate(false));
    }

    /**
     * With no listener set, the choice is dropped.
     */
    private void validate(boolean ok) {
        if (onValidateListener != null) {
            onValidateListener.onPopupValidated(ok);
        }
    }

    public interface OnPopupValidatedListener {
        void onPopupValidated(boolean ok);
    }
}
