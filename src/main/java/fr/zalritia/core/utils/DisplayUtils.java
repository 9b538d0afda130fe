/*
 * View helpers for wrapping backgrounds in a ripple effect and converting dp to whole pixels.
 */
package fr.zalritia.core.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;

public class DisplayUtils {

    public static void addRippleEffect(View... views) {
        for (View view : views) {
            Drawable background = view.getBackground();
            // The ripple is translucent black. The existing background becomes its content, and a
            // view with no background gets a white mask that keeps the ripple within its bounds.
            view.setBackground(new RippleDrawable(ColorStateList.valueOf(0x33000000), background, background == null ? new ColorDrawable(Color.WHITE) : null));
        }
    }

    public static int convertDpToPixelInt(int dp, Context context) {
        // For example, 10 dp at density 1.5 gives 15 pixels, rounded to the nearest whole pixel.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
