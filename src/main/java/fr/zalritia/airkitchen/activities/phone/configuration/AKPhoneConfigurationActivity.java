/*
 * Shows the configuration menu and swaps the whole content for a titled window when a window is
 * requested. A back press swaps the menu back. windowShown records which of the two is on screen,
 * and the menu view is built once and kept, so going back restores it without rebuilding it.
 */
package fr.zalritia.airkitchen.activities.phone.configuration;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.zalritia.commons.activities.configurationsNew.ConfigurationWindowManager;
import fr.zalritia.commons.activities.configurationsNew.windows.ConfigurationWindow;
import fr.zalritia.commons.ui.RCFragmentActivity;

public class AKPhoneConfigurationActivity extends RCFragmentActivity implements ConfigurationWindowManager {

    private View vueMenu;
    private boolean windowShown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment's view is kept in vueMenu so executeOnBackPressed can put it back later.
        vueMenu = new AKPhoneConfigurationMenuFragment(this).getView();
        setContentView(vueMenu);
    }

    @Override
    public void showWindow(ConfigurationWindow window) {
        LinearLayout vue = new LinearLayout(this);
        vue.setOrientation(LinearLayout.VERTICAL);
        TextView txtTitre = new TextView(this);
        txtTitre.setText(window.getTitleRes());
        txtTitre.setTextSize(20);
        vue.addView(txtTitre);
        vue.addView(window.getView());
        setContentView(vue);
        windowShown = true;
    }

    @Override
    public boolean executeOnBackPressed() {
        // While the menu is showing, returning false lets the usual back handling run.
        if (!windowShown) {
            return false;
        }
        windowShown = false;
        setContentView(vueMenu);
        return true;
    }
}
