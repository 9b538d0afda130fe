/*
 * Activity with no members; it only has Activity's inherited behaviour.
 */
package fr.zalritia.commons.activities.phone;

import android.app.Activity;

public class PHistorique extends Activity {
}
