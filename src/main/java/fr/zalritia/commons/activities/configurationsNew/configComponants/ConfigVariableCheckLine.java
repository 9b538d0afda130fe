/*
 * Renders configuration choices as check boxes or radio buttons bound to a string variable held by
 * MappingManager. getConfigCheckLines makes one line per choice. Each line reads its checked state
 * from the variable, and a click writes that choice's key back. The variable holds a single value,
 * so only lines whose key equals it show as checked, and radio mode needs no radio group.
 */
package fr.zalritia.commons.activities.configurationsNew.configComponants;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import fr.zalritia.commons.activities.configurationsNew.configVariables.ConfigVariableString;
import fr.zalritia.commons.utils.PerformedClickListener;
import fr.zalritia.core.config.MappingManager;
import fr.zalritia.core.config.variable.RoverCashVariable;

import java.util.ArrayList;
import java.util.List;

public abstract class ConfigVariableCheckLine extends ConfigLine {

    /**
     * Selects RadioButton instead of CheckBox; nothing else depends on it.
     */
    private final boolean radio;

    public ConfigVariableCheckLine(String label, boolean radio) {
        super(label);
        this.radio = radio;
    }

    protected abstract boolean isChecked();

    protected abstract PerformedClickListener onVariableClick();

    @Override
    public View getView(Context context) {
        CompoundButton bouton = radio ? new RadioButton(context) : new CheckBox(context);
        bouton.setText(label);
        bouton.setChecked(isChecked());
        PerformedClickListener click = onVariableClick();
        // A null listener, as in read-only mode, leaves the control disabled.
        bouton.setEnabled(click != null);
        bouton.setOnClickListener(v -> {
            click.onClick(v);
            // Re-reads the stored state instead of keeping the widget's own toggle. Clicking an
            // already checked choice unchecks it on screen, but the variable still equals its key,
            // so it is set back to checked.
            bouton.setChecked(isChecked());
            changed();
        });
        return bouton;
    }

    public static List<ConfigVariableCheckLine> getConfigCheckLines(RoverCashVariable<String> variable, List<ConfigVariableString> choix, boolean lectureSeule, boolean radio) {
        List<ConfigVariableCheckLine> lines = new ArrayList<>();
        for (ConfigVariableString c : choix) {
            lines.add(new ConfigVariableCheckLine(c.getLabel(), radio) {
                @Override
                protected boolean isChecked() {
                    // Checked exactly when the variable's current value equals this choice's key.
                    return c.getKey().equals(MappingManager.getInstance().getVariableValue(variable));
                }

                @Override
                protected PerformedClickListener onVariableClick() {
                    // Read-only lines get no listener, which disables them in getView.
                    return lectureSeule ? null : new PerformedClickListener(null, c.getKey()) {
                        @Override
                        public void performClick(View v) {
                            MappingManager.getInstance().setVariableValue(variable, c.getKey());
                        }
                    };
                }
            });
        }
        return lines;
    }
}
