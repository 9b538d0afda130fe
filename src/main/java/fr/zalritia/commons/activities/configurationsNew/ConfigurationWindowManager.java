package fr.zalritia.commons.activities.configurationsNew;

import fr.zalritia.commons.activities.configurationsNew.windows.ConfigurationWindow;

/** The configuration screen: shows the window of a tapped menu line. */
public interface ConfigurationWindowManager {
    void showWindow(ConfigurationWindow window);
}
