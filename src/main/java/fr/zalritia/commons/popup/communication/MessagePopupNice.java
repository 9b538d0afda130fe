/*
 * Shows a message in an AlertDialog with an OK button and, when a close listener is set, a close
 * button. The setters must be called before show, which reads the fields as it builds the dialog.
 * Subclasses change the buttons by overriding addButtons.
 */
package fr.zalritia.commons.popup.communication;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import fr.zalritia.airkitchen.R;

public class MessagePopupNice {

    private final String message;
    private final String title;
    /**
     * True by default, which lets the back key or an outside tap cancel the dialog.
     */
    private boolean cancellable = true;
    private OnMessagePopupValidatedListener onValidateListener;
    private Runnable onCloseListener;

    public MessagePopupNice(String message, String title) {
        this.message = message;
        this.title = title;
    }

    public static MessagePopupNice create(String message, String title) {
        return new MessagePopupNice(message, title);
    }

    public void setCancellable(boolean cancellable) {
        this.cancellable = cancellable;
    }

    public void setOnValidateListener(OnMessagePopupValidatedListener onValidateListener) {
        this.onValidateListener = onValidateListener;
    }

    public void setOnCloseListener(Runnable onCloseListener) {
        this.onCloseListener = onCloseListener;
    }

    public void show(Context context) {
        // When called off the main thread, show posts itself to the main looper and returns, so
        // the dialog may appear after the caller has moved on.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> show(context));
            return;
        }
        addButtons(context, new AlertDialog.Builder(context).setTitle(title).setMessage(message).setCancelable(cancellable)).show();
    }

    protected AlertDialog.Builder addButtons(Context context, AlertDialog.Builder builder) {
        builder.setPositiveButton(R.string.popup_ok, (dialog, which) -> {
            if (onValidateListener != null) {
                onValidateListener.onValidated();
            }
        });
        if (onCloseListener != null) {
            // The close listener runs whether the user taps close or cancels the dialog; tapping
            // OK does not run it.
            builder.setNegativeButton(R.string.popup_fermer, (dialog, which) -> onCloseListener.run())
                    .setOnCancelListener(dialog -> onCloseListener.run());
        }
        return builder;
    }

    public interface OnMessagePopupValidatedListener {
        void onValidated();
    }
}
