/*
 * Switches a view between VISIBLE and GONE, with no animation.
 */
package fr.zalritia.commons.graphics.animation;

import android.view.View;

public class AnimationUtils {

    public static void expandOrCollapse(View view) {
        // Any state other than VISIBLE, including INVISIBLE, counts as collapsed and so expands.
        expandOrCollapse(view, view.getVisibility() != View.VISIBLE);
    }

    public static void expandOrCollapse(View view, boolean expand) {
        view.setVisibility(expand ? View.VISIBLE : View.GONE);
    }
}
