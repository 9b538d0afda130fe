package fr.zalritia.commons;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import fr.zalritia.airkitchen.R;

/**
 * Small view helpers: tinting a drawable with the app's red colour, and stacking views in a
 * vertical column.
 */
public class RCCommons {

    public static Drawable getColoredDrawable(Context context, int drawableRes) {
        // mutate() gives this drawable its own state, so the colour filter does not tint other
        // drawables loaded from the same resource.
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes).mutate();
        drawable.setColorFilter(ContextCompat.getColor(context, R.color.ak_red), PorterDuff.Mode.SRC_IN);
        return drawable;
    }

    public static LinearLayout column(Context context, View... views) {
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        // Views are added in argument order; with no arguments the column is empty.
        for (View view : views) {
            column.addView(view);
        }
        return column;
    }
}
