/*
 * Builds the print option widgets for checkout. Each TicketOptionManager becomes a check box when
 * its value is a Boolean, or a minus/plus counter otherwise. Every widget writes user changes
 * straight back into its option object.
 */
package fr.zalritia.commons.activities.encaissement.displayDatas;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.zalritia.commons.RCCommons;

public class PrintBloc {

    protected final Activity activity;
    private final TicketOptionManager<?>[] options;

    public PrintBloc(Activity activity, TicketOptionManager<?>... options) {
        this.activity = activity;
        this.options = options;
    }

    public View createView() {
        LinearLayout bloc = RCCommons.column(activity);
        for (TicketOptionManager<?> option : options) {
            // Any value that is not a Boolean goes down the Integer counter path.
            bloc.addView(option.getValue() instanceof Boolean ? checkBox((TicketOptionManager<Boolean>) option) : compteur((TicketOptionManager<Integer>) option));
        }
        return bloc;
    }

    private View checkBox(TicketOptionManager<Boolean> option) {
        CheckBox box = new CheckBox(activity);
        box.setText(option.getLabel());
        box.setChecked(option.getValue());
        // Locked options stay visible but cannot be changed.
        box.setEnabled(!option.isLocked());
        box.setOnCheckedChangeListener((v, checked) -> option.setValue(checked));
        return box;
    }

    private View compteur(TicketOptionManager<Integer> option) {
        LinearLayout ligne = new LinearLayout(activity);
        TextView valeur = new TextView(activity);
        valeur.setText(activity.getString(option.getLabel()) + " : " + option.getValue());
        // Adds a "-" button, then a "+" button, each lambda capturing its own step; the value text
        // is added after both.
        for (int pas : new int[]{-1, 1}) {
            Button bouton = new Button(activity);
            bouton.setText(pas < 0 ? "-" : "+");
            bouton.setEnabled(!option.isLocked());
            bouton.setOnClickListener(v -> {
                // Clamps at zero: from 0, pressing "-" gives max(0, -1) = 0, while from 2 it gives
                // 1. The text is rewritten by hand because the TextView does not track the option.
                option.setValue(Math.max(0, option.getValue() + pas));
                valeur.setText(activity.getString(option.getLabel()) + " : " + option.getValue());
            });
            ligne.addView(bouton);
        }
        ligne.addView(valeur);
        return ligne;
    }
}
