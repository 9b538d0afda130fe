/*
 * Shows the views, or hides them with GONE, which also removes them from the layout so they take
 * no space.
 */
package fr.zalritia.core.utils;

import android.view.View;

public class ViewUtils {

    public static void setViewsVisibleOnCondition(boolean visible, View... views) {
        for (View view : views) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
