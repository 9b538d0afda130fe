/*
 * Hands article creation to the global action access and closes the activity at once when that
 * call returns false.
 */
package fr.zalritia.airkitchen.activities.phone;

import android.app.Activity;
import android.os.Bundle;

import fr.zalritia.core.ActionAccess;

public class AKPEditOrCreateArticle extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!ActionAccess.getInstance().createArticle()) {
            finish();
        }
    }
}
