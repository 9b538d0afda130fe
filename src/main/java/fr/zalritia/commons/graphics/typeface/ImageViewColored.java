/*
 * An ImageView whose drawable can be tinted with one color, given as a resource or as a value.
 */
package fr.zalritia.commons.graphics.typeface;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

public class ImageViewColored extends ImageView {

    public ImageViewColored(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColorId(int colorResId) {
        setColor(ContextCompat.getColor(getContext(), colorResId));
    }

    public void setColor(int color) {
        // SRC_IN keeps the drawable's shape and alpha but replaces its colors with the given one.
        setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }
}
