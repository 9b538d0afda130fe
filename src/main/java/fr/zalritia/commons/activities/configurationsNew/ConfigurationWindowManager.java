/*
 * Lets a caller hand a configuration window to an implementation that shows it.
 */
package fr.zalritia.commons.activities.configurationsNew;

import fr.zalritia.commons.activities.configurationsNew.windows.ConfigurationWindow;

public interface ConfigurationWindowManager {
    void showWindow(ConfigurationWindow window);
}
