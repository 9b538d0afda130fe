package fr.zalritia.airkitchen;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.function.BooleanSupplier;

import stubs.LmbStandIn;
import stubs.MasterStandIn;

public class PadTestHelper {

    /**
     * Set by startStandIns; qr reads the master port and the tests read its log and state.
     */
    public static MasterStandIn master;
    public static LmbStandIn lmb;

    public static void startStandIns() throws Exception {
        master = new MasterStandIn(0);
        lmb = new LmbStandIn(0, master);
        master.setLmbUrl(lmb.getUrl());
        master.start();
        lmb.start();
    }

    public static void stopStandIns() throws Exception {
        master.stop();
        lmb.stop();
    }

    /**
     * Grants the camera permission up front so the first activity goes straight to the screen it
     * starts, which is returned.
     */
    public static Activity launch() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Robolectric.buildActivity(AirKitchenPremiereActivity.class).setup();
        return next();
    }

    public static Activity synchronise() throws Exception {
        // Scans the code of a pad the master knows, then follows three started activities and
        // returns the last one, which the tests use as the login screen.
        scan(launch(), qr("pad-terrasse-0002"));
        next();
        next();
        return next();
    }

    public static Activity next() throws Exception {
        // A one-element array lets the polling lambda store the intent it finds.
        Intent[] intent = new Intent[1];
        until(() -> (intent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // Builds the activity named in the started intent, with that intent, so extras reach it.
        return Robolectric.buildActivity(Class.forName(intent[0].getComponent().getClassName()).asSubclass(Activity.class), intent[0]).setup().get();
    }

    /**
     * Polls every main-looper pass until the test holds; after ten seconds it fails and reports
     * any showing popup.
     */
    public static void until(BooleanSupplier test) {
        long fin = System.currentTimeMillis() + 10_000;
        while (!test.getAsBoolean()) {
            if (System.currentTimeMillis() > fin) {
                throw new AssertionError("attente trop longue, popup : " + popup());
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public static String qr(String uuid) {
        // The code is JSON holding the loopback address, the master's port, a label and the pad
        // uuid.
        return "{\"ip\":\"127.0.0.1\",\"port\":\"" + master.getPort() + "\",\"lib\":\"Pad\",\"uuid_lm\":\"" + uuid + "\"}";
    }

    public static void scan(Activity connexion, String qr) {
        // The scan button reads the code from the camera.qr system property, which must be set
        // before the click.
        System.setProperty("camera.qr", qr);
        connexion.findViewById(R.id.config_connexion_btn_scan).performClick();
    }

    public static String popup() {
        AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
        // Empty when no dialog exists or the latest one is hidden, otherwise "title: message".
        return popup == null || !popup.isShowing() ? "" : shadowOf(popup).getTitle() + ": " + shadowOf(popup).getMessage();
    }
}
