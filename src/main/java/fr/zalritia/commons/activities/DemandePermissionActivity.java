/*
 * Screen that explains the camera permission request, using the app name passed in the intent, and
 * asks for CAMERA. If the permission is granted, it relaunches the app through its launch intent
 * and closes itself. If it is denied, the explanation stays on screen.
 */
package fr.zalritia.commons.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import fr.zalritia.airkitchen.R;

public class DemandePermissionActivity extends Activity {

    private static final String APP_NAME = "app_name";
    private static final int REQUEST_CAMERA = 1;

    /**
     * Use this method to start the screen so the APP_NAME extra is set; without that extra, the
     * name argument in the text is null.
     */
    public static void open(Activity activity, String appName) {
        activity.startActivity(new Intent(activity, DemandePermissionActivity.class).putExtra(APP_NAME, appName));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView txtDemande = new TextView(this);
        txtDemande.setGravity(Gravity.CENTER);
        txtDemande.setText(getString(R.string.demande_permission_camera, getIntent().getStringExtra(APP_NAME)));
        setContentView(txtDemande);
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked because only one permission is requested; empty
        // results, as with a cancelled request, and denial both leave the screen open.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Starts the app again from its launcher entry point, then closes this screen.
            startActivity(getPackageManager().getLaunchIntentForPackage(getPackageName()));
            finish();
        }
    }
}
