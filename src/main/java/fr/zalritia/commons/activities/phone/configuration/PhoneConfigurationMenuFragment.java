/*
 * Builds the phone configuration menu. Subclasses supply one window per section, the constructor
 * collects the non-null ones into lines, and getView turns each line into a menu entry that asks
 * the host to show its window. The host activity must implement ConfigurationWindowManager,
 * because the constructor casts it.
 */
package fr.zalritia.commons.activities.phone.configuration;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import fr.zalritia.commons.RCCommons;
import fr.zalritia.commons.activities.MenuComponent;
import fr.zalritia.commons.activities.configurationsNew.ConfigurationMenuLine;
import fr.zalritia.commons.activities.configurationsNew.ConfigurationWindowManager;
import fr.zalritia.commons.activities.configurationsNew.windows.ConfigurationWindow;

import java.util.ArrayList;
import java.util.List;

public abstract class PhoneConfigurationMenuFragment {

    protected final Activity activity;
    protected final ConfigurationWindowManager windowManager;
    protected final List<ConfigurationMenuLine> lines = new ArrayList<>();
    protected int indexNewPerif;

    public PhoneConfigurationMenuFragment(Activity activity) {
        this.activity = activity;
        // Throws ClassCastException if the activity does not implement ConfigurationWindowManager.
        this.windowManager = (ConfigurationWindowManager) activity;
        // Runs inside the constructor, so the abstract window getters execute before the
        // subclass's field initializers and can rely only on their arguments.
        initConfigurationLines();
    }

    protected void initConfigurationLines() {
        addLine(getCompteWindow(activity, windowManager));
        addLine(getPreferencesWindow(activity, windowManager));
        // Records the position the peripheral window will take, counted over the sections actually
        // added; for example, if getPreferencesWindow returns null, the value is 1 instead of 2.
        indexNewPerif = lines.size();
        addLine(getPeriphWindow(activity, windowManager));
        addLine(getCertificationWindow(activity, windowManager));
        addLine(getBadgesNFCWindow(activity, windowManager));
        addLine(getEntrepriseWindow(activity, windowManager));
        addLine(getCatalogueWindow(activity, windowManager));
    }

    /**
     * A null window leaves its section out, so the menu order is the call order minus the skipped
     * sections.
     */
    private void addLine(ConfigurationWindow window) {
        if (window != null) {
            lines.add(new ConfigurationMenuLine(window, null));
        }
    }

    public View getView() {
        LinearLayout vue = RCCommons.column(activity);
        for (ConfigurationMenuLine line : lines) {
            // Entries are built anew on each call, in the order of lines; a tap shows that line's
            // window through the manager.
            vue.addView(new MenuComponent(activity, line.getWindow().getTitleRes(), v -> windowManager.showWindow(line.getWindow())).getView(activity, vue));
        }
        return vue;
    }

    protected abstract ConfigurationWindow getCompteWindow(Activity activity, ConfigurationWindowManager windowManager);

    protected abstract ConfigurationWindow getPreferencesWindow(Activity activity, ConfigurationWindowManager windowManager);

    protected abstract ConfigurationWindow getPeriphWindow(Activity activity, ConfigurationWindowManager windowManager);

    protected abstract ConfigurationWindow getCertificationWindow(Activity activity, ConfigurationWindowManager windowManager);

    protected abstract ConfigurationWindow getBadgesNFCWindow(Activity activity, ConfigurationWindowManager windowManager);

    protected abstract ConfigurationWindow getEntrepriseWindow(Activity activity, ConfigurationWindowManager windowManager);

    protected abstract ConfigurationWindow getCatalogueWindow(Activity activity, ConfigurationWindowManager windowManager);

    protected abstract boolean displayModules();

    protected abstract boolean displayDemo();
}
