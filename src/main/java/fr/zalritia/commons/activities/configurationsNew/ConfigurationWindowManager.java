package fr.zalritia.commons.activities.configurationsNew;

import fr.zalritia.commons.activities.configurationsNew.windows.ConfigurationWindow;

/** Shows a configuration window. */
public interface ConfigurationWindowManager {
    void showWindow(ConfigurationWindow window);
}
