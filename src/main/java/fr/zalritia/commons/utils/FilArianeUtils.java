/*
 * Builds a styled TextView in one call for views that are assembled in code.
 */
package fr.zalritia.commons.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.TextView;

public class FilArianeUtils {

    public static TextView initTextView(Context context, String text, int textSizeSp, int gravity, int textColor, int backgroundColor, Typeface typeface, int padding) {
        TextView textView = new TextView(context);
        textView.setText(text);
        // The size is in scaled pixels, so 14 follows the user's font scale, while the padding is
        // raw pixels applied equally to all four sides.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        textView.setGravity(gravity);
        textView.setTextColor(textColor);
        textView.setBackgroundColor(backgroundColor);
        textView.setTypeface(typeface);
        textView.setPadding(padding, padding, padding, padding);
        return textView;
    }
}
