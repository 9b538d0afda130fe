/*
 * Menu separator: a full-width, 1 px light grey line with no label and no click action.
 */
package fr.zalritia.commons.activities;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import fr.zalritia.airkitchen.R;

public class MenuComponentDivider extends MenuComponent {

    public MenuComponentDivider() {
        super((String) null, null);
    }

    @Override
    public View getView(Context context, ViewGroup parent) {
        View view = new View(context);
        // AbsListView.LayoutParams lets the view sit inside a list; the height is fixed at 1
        // pixel.
        view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        view.setBackgroundColor(context.getColor(R.color.gris_clair));
        return view;
    }
}
