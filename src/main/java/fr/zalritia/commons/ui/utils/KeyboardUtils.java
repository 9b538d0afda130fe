/*
 * Shows or hides the soft keyboard through the input method service.
 */
package fr.zalritia.commons.ui.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {

    public static void showKeyboard(Activity activity, View view) {
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Hiding needs only a window token, so any view attached to the window works.
     */
    public static void hideKeyboard(Context context, View view) {
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideKeyboard(Activity activity) {
        // The decor view belongs to the activity's window, so its token hides the keyboard
        // whichever view has focus.
        hideKeyboard(activity, activity.getWindow().getDecorView());
    }
}
