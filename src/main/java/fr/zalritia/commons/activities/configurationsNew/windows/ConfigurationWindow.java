/*
 * Base for a configuration screen: a subclass supplies a title resource and builds its content in
 * getView, often as plain lines of text through getTextView.
 */
package fr.zalritia.commons.activities.configurationsNew.windows;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.zalritia.commons.RCCommons;
import fr.zalritia.commons.activities.configurationsNew.ConfigurationWindowManager;

public abstract class ConfigurationWindow {

    protected final Activity activity;
    private final int titleRes;

    public ConfigurationWindow(Activity activity, int titleRes, ConfigurationWindowManager windowManager) {
        this.activity = activity;
        this.titleRes = titleRes;
    }

    public Activity getActivity() {
        return activity;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public abstract View getView();

    /**
     * Builds a vertical column holding one TextView per given string, in argument order; with no
     * strings the column is empty.
     */
    protected View getTextView(String... lignes) {
        LinearLayout vue = RCCommons.column(activity);
        for (String ligne : lignes) {
            TextView txt = new TextView(activity);
            txt.setText(ligne);
            vue.addView(txt);
        }
        return vue;
    }
}
