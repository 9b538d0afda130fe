package fr.zalritia.airkitchen;

import static fr.zalritia.airkitchen.PadTestHelper.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import fr.zalritia.airkitchencore.AKDocHolder;
import fr.zalritia.commons.activities.DemandePermissionActivity;
import fr.zalritia.core.CommonsCore;
import fr.zalritia.core.config.manager.RoverCashProfiles;
import fr.zalritia.core.database.QueryExecutor;
import fr.zalritia.core.holder.DocHolder;
import fr.zalritia.core.profile.ProfileHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Jobs 1 to 3: launch, first run, connection to a master by its QR code.
 */
@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

    @Before
    public void start() throws Exception {
        startStandIns();
    }

    @After
    public void stop() throws Exception {
        stopStandIns();
    }

    @Test
    public void launchAsksTheCameraThenRunsTheInitTasksAndFirstRunShowsTheConnexionView() {
        Robolectric.buildActivity(AirKitchenPremiereActivity.class).setup();
        Activity demande = next();
        assertTrue(demande instanceof DemandePermissionActivity);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        demande.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(next() instanceof AirKitchenPremiereActivity);
        Activity launch = next();
        assertTrue(launch instanceof AKLaunchActivity);
        assertTrue(DocHolder.getInstance() instanceof AKDocHolder);
        assertTrue(CommonsCore.isPhoneMode());

        assertEquals(1, RoverCashProfiles.getAllProfiles(false).size());
        assertFalse(ProfileHolder.isActiveProfileLMB());
        assertEquals(14, QueryExecutor.rawSelect("SELECT name FROM sqlite_master WHERE type = 'table' AND name NOT IN ('android_metadata', 'sqlite_sequence')").size());
        assertEquals(View.VISIBLE, launch.findViewById(R.id.layout_connexion_caisse).getVisibility());
    }

    @Test
    public void scanningAnUnknownPad() {
        Activity launch = launch();
        scan(launch, "pad-inconnu");
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message)).getText().toString().contains("reconnu"));
    }
}
