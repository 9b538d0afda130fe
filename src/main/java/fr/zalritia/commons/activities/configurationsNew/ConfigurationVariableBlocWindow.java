/*
 * Configuration window whose content is a scrolling vertical stack of the blocs the subclass
 * supplies, with the scroll view tagged through Appium.setId.
 */
package fr.zalritia.commons.activities.configurationsNew;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import fr.zalritia.commons.Appium;
import fr.zalritia.commons.RCCommons;
import fr.zalritia.commons.activities.configurationsNew.configComponants.ConfigBloc;
import fr.zalritia.commons.activities.configurationsNew.windows.ConfigurationWindow;

import java.util.List;

public abstract class ConfigurationVariableBlocWindow extends ConfigurationWindow {

    private final int appiumIndex;
    private final Appium.AppiumId appiumId;

    public ConfigurationVariableBlocWindow(Activity activity, int titleRes, ConfigurationWindowManager windowManager, int appiumIndex, Appium.AppiumId appiumId) {
        super(activity, titleRes, windowManager);
        this.appiumIndex = appiumIndex;
        this.appiumId = appiumId;
    }

    protected abstract List<ConfigBloc> getConfigBlocs();

    @Override
    public View getView() {
        LinearLayout blocs = RCCommons.column(activity);
        // getConfigBlocs is called on every getView, so each call builds new bloc views, and each
        // bloc rebinds its line container to the newest view.
        for (ConfigBloc bloc : getConfigBlocs()) {
            blocs.addView(bloc.getView(activity));
        }
        // A ScrollView takes a single child, so the blocs are first gathered into one column.
        ScrollView vue = new ScrollView(activity);
        vue.addView(blocs);
        // With CONFIG_PREFERENCES_GENERALES and index 0, the scroll view's content description
        // becomes "CONFIG_PREFERENCES_GENERALES_0".
        Appium.setId(vue, appiumId, appiumIndex);
        return vue;
    }
}
