/*
 * A menu entry that does not display settings: getView starts the launch activity with the
 * master-pad flag set to true, then returns an empty View. Each call to getView starts the
 * activity again.
 */
package fr.zalritia.airkitchen.activities.phone.configuration.window;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import fr.zalritia.airkitchen.AKLaunchActivity;
import fr.zalritia.airkitchen.R;
import fr.zalritia.commons.activities.configurationsNew.ConfigurationWindowManager;
import fr.zalritia.commons.activities.configurationsNew.windows.ConfigurationWindow;

public class AKPadConfigChangerCaisseWindow extends ConfigurationWindow {

    public AKPadConfigChangerCaisseWindow(Activity activity, ConfigurationWindowManager windowManager) {
        super(activity, R.string.changer_de_caisse, windowManager);
    }

    @Override
    public View getView() {
        Intent i = new Intent(getActivity(), AKLaunchActivity.class);
        Bundle b = new Bundle();
        b.putBoolean(AKLaunchActivity.MASTER_PAD_VIEW, true);
        i.putExtras(b);
        getActivity().startActivity(i);
        return new View(activity);
    }
}
