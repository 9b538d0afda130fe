/*
 * Menu entry rendered as a clickable text view with fixed padding, text size and colour.
 */
package fr.zalritia.commons.activities;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import fr.zalritia.airkitchen.R;
import fr.zalritia.core.utils.DisplayUtils;

public class MenuComponent {

    private final String label;
    private final View.OnClickListener listener;

    /**
     * The label resource is resolved to a string once, when the entry is built.
     */
    public MenuComponent(Context context, int labelRes, View.OnClickListener listener) {
        this(context.getString(labelRes), listener);
    }

    /**
     * This protected constructor takes a raw label, so subclasses such as MenuComponentDivider can
     * pass null.
     */
    protected MenuComponent(String label, View.OnClickListener listener) {
        this.label = label;
        this.listener = listener;
    }

    public View getView(Context context, ViewGroup parent) {
        TextView view = new TextView(context);
        // The same value is used on all four sides, converted from 16 dp by DisplayUtils.
        int padding = DisplayUtils.convertDpToPixelInt(16, context);
        view.setPadding(padding, padding, padding, padding);
        // SP units make the text follow the user's font scale.
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setTextColor(context.getColor(R.color.black));
        view.setText(label);
        view.setOnClickListener(listener);
        return view;
    }
}
