/*
 * Immutable pair of a stored key and the label shown for it; ConfigVariableCheckLine compares the
 * key and displays the label.
 */
package fr.zalritia.commons.activities.configurationsNew.configVariables;

public class ConfigVariableString {

    private final String key;
    private final String label;

    public ConfigVariableString(String key, String label) {
        this.key = key;
        this.label = label;
    }

    public String getKey() {
        return key;
    }

    public String getLabel() {
        return label;
    }
}
