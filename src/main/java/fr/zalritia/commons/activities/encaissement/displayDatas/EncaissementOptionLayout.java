package fr.zalritia.commons.activities.encaissement.displayDatas;

import android.app.Activity;
import android.widget.LinearLayout;

import android.view.ViewGroup;

/** The payment options. */
public class EncaissementOptionLayout {

    protected final LinearLayout layout;
    private final PrintBloc printBloc;

    public EncaissementOptionLayout(ViewGroup parent, Activity activity, PrintBloc printBloc) {
        this.printBloc = printBloc;
        layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(printBloc.createView());
        parent.addView(layout);
    }

    public PrintBloc getPrintBloc() {
        return printBloc;
    }
}
