/*
 * Wraps a PrintBloc's widgets in a column and attaches it to the given parent at construction,
 * keeping the PrintBloc reachable for reading the chosen options.
 */
package fr.zalritia.commons.activities.encaissement.displayDatas;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import fr.zalritia.commons.RCCommons;

public class EncaissementOptionLayout {

    protected final LinearLayout layout;
    private final PrintBloc printBloc;

    public EncaissementOptionLayout(ViewGroup parent, Activity activity, PrintBloc printBloc) {
        this.printBloc = printBloc;
        // createView is called only here, so the shown widgets are bound to this PrintBloc's
        // option objects.
        layout = RCCommons.column(activity, printBloc.createView());
        parent.addView(layout);
    }

    public PrintBloc getPrintBloc() {
        return printBloc;
    }
}
