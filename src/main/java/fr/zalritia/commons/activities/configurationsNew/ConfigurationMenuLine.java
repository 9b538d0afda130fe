/*
 * Holds a configuration window and returns it through getWindow.
 */
package fr.zalritia.commons.activities.configurationsNew;

import fr.zalritia.commons.activities.configurationsNew.windows.ConfigurationWindow;

public class ConfigurationMenuLine {

    private final ConfigurationWindow window;

    public ConfigurationMenuLine(ConfigurationWindow window, Integer iconRes) {
        this.window = window;
    }

    public ConfigurationWindow getWindow() {
        return window;
    }
}
