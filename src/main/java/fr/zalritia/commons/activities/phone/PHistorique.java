package fr.zalritia.commons.activities.phone;

import android.app.Activity;

/** The clients' history (switched off here). */
public class PHistorique extends Activity {
}
