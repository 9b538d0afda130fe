package fr.zalritia.commons;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import fr.zalritia.airkitchen.R;

/** Graphic helpers shared by the screens. */
public class RCCommons {

    public static Drawable getColoredDrawable(Context context, int drawableRes) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes).mutate();
        drawable.setColorFilter(ContextCompat.getColor(context, R.color.ak_red), PorterDuff.Mode.SRC_IN);
        return drawable;
    }
}
