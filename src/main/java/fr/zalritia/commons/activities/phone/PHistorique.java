package fr.zalritia.commons.activities.phone;

import android.app.Activity;
import android.os.Bundle;

import fr.zalritia.core.ActionAccess;

/** The clients' history, where ActionAccess offers it; elsewhere the screen closes at once. */
public class PHistorique extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!ActionAccess.getInstance().historiqueClient()) {
            finish();
        }
    }
}
