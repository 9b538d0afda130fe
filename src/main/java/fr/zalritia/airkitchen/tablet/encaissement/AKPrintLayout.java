/*
 * Payment option layout that shows the print bloc and then adds the tiroirCaisseBloc view after it
 * in the same layout.
 */
package fr.zalritia.airkitchen.tablet.encaissement;

import android.app.Activity;
import android.view.ViewGroup;

import fr.zalritia.commons.activities.encaissement.displayDatas.EncaissementOptionLayout;
import fr.zalritia.commons.activities.encaissement.displayDatas.PrintBloc;

public class AKPrintLayout extends EncaissementOptionLayout {

    public AKPrintLayout(ViewGroup parent, Activity activity, AKPrintBloc printBloc, PrintBloc tiroirCaisseBloc) {
        super(parent, activity, printBloc);
        layout.addView(tiroirCaisseBloc.createView());
    }
}
