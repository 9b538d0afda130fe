package fr.zalritia.commons.activities.configurationsNew;

import fr.zalritia.commons.activities.configurationsNew.windows.ConfigurationWindow;

/** A line of the configuration menu: the window it opens, and its icon (none when null). */
public class ConfigurationMenuLine {

    private final ConfigurationWindow window;
    private final Integer iconRes;

    public ConfigurationMenuLine(ConfigurationWindow window, Integer iconRes) {
        this.window = window;
        this.iconRes = iconRes;
    }

    public ConfigurationWindow getWindow() {
        return window;
    }

    public int getIconRes() {
        return iconRes == null ? 0 : iconRes;
    }
}
