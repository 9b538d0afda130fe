/*
 * Base activity that, when vendeurHasToBeLogged() is true and VendeurHolder reports no login,
 * opens the login screen and finishes itself, and that lets subclasses take over the back button.
 */
package fr.zalritia.commons.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import fr.zalritia.commons.activities.login.LoginActivity;
import fr.zalritia.core.holder.VendeurHolder;

public abstract class RCFragmentActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // finish() does not stop the calling code, so a subclass's onCreate still runs its own
        // steps after this redirect.
        if (vendeurHasToBeLogged() && !VendeurHolder.getInstance().isLogged()) {
            LoginActivity.open(this);
            finish();
        }
    }

    public Activity getActivity() {
        return this;
    }

    protected boolean vendeurHasToBeLogged() {
        return true;
    }

    public void startRCFragmentActivity(Intent intent) {
        startActivity(intent);
    }

    public void startRCFragmentActivity(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    public boolean executeOnBackPressed() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // Returning true from executeOnBackPressed consumes the press, and the default false keeps
        // the normal back behaviour.
        if (!executeOnBackPressed()) {
            super.onBackPressed();
        }
    }
}
