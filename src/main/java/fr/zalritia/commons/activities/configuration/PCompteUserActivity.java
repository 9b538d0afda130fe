/*
 * Phone screen that shows the user account configuration window, with no footer, a back arrow in
 * the header and the menu_compte_user title.
 */
package fr.zalritia.commons.activities.configuration;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import fr.zalritia.airkitchen.R;
import fr.zalritia.commons.activities.phone.LMBPhoneActivity;
import fr.zalritia.commons.activities.phone.configuration.windows.PhoneConfigCompteWindow;

public class PCompteUserActivity extends LMBPhoneActivity {

    @Override
    protected View getContentLayout(LayoutInflater inflater, ViewGroup contentLayout) {
        // Header and footer are set up before the content view is built.
        hideFooter();
        setHeaderOnBackArrow();
        return new PhoneConfigCompteWindow(this, true, null).getView();
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.menu_compte_user);
    }
}
