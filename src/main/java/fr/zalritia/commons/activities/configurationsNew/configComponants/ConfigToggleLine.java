/*
 * Switch line bound to a boolean variable. It shows the value read through MappingManager. A click
 * writes the new state back, notifies onVariableUpdated when set, and then reports the change to
 * the bloc.
 */
package fr.zalritia.commons.activities.configurationsNew.configComponants;

import android.content.Context;
import android.view.View;
import android.widget.Switch;

import fr.zalritia.core.config.MappingManager;
import fr.zalritia.core.config.variable.RoverCashVariable;

public class ConfigToggleLine extends ConfigVariableLine {

    private final RoverCashVariable<Boolean> variable;
    private Switch toggle;

    public ConfigToggleLine(String label, RoverCashVariable<Boolean> variable) {
        super(label);
        this.variable = variable;
    }

    @Override
    public View getView(Context context) {
        // A new switch is created on each call and the field keeps the latest one, so setToggle
        // acts on the most recent view.
        toggle = new Switch(context);
        toggle.setText(label);
        toggle.setChecked(MappingManager.getInstance().getVariableValue(variable));
        // A click listener is used rather than a checked-change listener, so setChecked here or in
        // setToggle does not write back or notify.
        toggle.setOnClickListener(v -> {
            MappingManager.getInstance().setVariableValue(variable, toggle.isChecked());
            if (onVariableUpdated != null) {
                onVariableUpdated.onUpdated(toggle.isChecked());
            }
            // changed() comes last, so any bloc refresh, which rebuilds this switch, reads the
            // value that has already been saved.
            changed();
        });
        return toggle;
    }

    /**
     * Writes the variable and the switch without calling onVariableUpdated or changed(); getView
     * must have run first so that toggle exists.
     */
    public void setToggle(boolean valeur) {
        MappingManager.getInstance().setVariableValue(variable, valeur);
        toggle.setChecked(valeur);
    }
}
