/*
 * Base for configuration lines that report a changed value through an optional callback, which
 * stays null until setOnVariableUpdated is called.
 */
package fr.zalritia.commons.activities.configurationsNew.configComponants;

public abstract class ConfigVariableLine extends ConfigLine {

    public interface OnVariableUpdated {
        void onUpdated(Object newValue);
    }

    protected OnVariableUpdated onVariableUpdated;

    protected ConfigVariableLine(String label) {
        super(label);
    }

    public void setOnVariableUpdated(OnVariableUpdated onVariableUpdated) {
        this.onVariableUpdated = onVariableUpdated;
    }
}
