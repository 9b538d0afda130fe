/*
 * Shows its message in a MessagePopupNice with no title and a single OK button that does nothing
 * else.
 */
package fr.zalritia.commons.popup;

import android.app.Activity;

import fr.zalritia.commons.popup.communication.MessagePopupNice;

public class ValidationPopup {

    private final Activity activity;
    private final String message;

    public ValidationPopup(Activity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    public void show() {
        new MessagePopupNice(message, null).show(activity);
    }
}
