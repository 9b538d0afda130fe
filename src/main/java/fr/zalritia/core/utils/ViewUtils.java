package fr.zalritia.core.utils;

import android.view.View;

/** Visibility of several views at once. */
public class ViewUtils {

    public static void setViewsVisibleOnCondition(boolean visible, View... views) {
        for (View view : views) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
