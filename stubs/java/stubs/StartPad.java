// The start command's runner (README): starts the stand-ins, then does the Android launcher's part under Robolectric. Not part of the pad.
package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import fr.zalritia.airkitchen.R;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Launches the manifest's launcher, grants the camera when asked, follows the screens the app opens (each
 * one's texts printed, its picture saved in target/start-pad/), taps the scan button when camera.qr is set,
 * and stops where the app waits for the user.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartPad {

    private static final File DOSSIER = new File("target/start-pad");
    private int numero;

    public static void main(String[] args) throws Exception {
        StandIns.start();
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = JUnitCore.runClasses(StartPad.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        StandIns.master.stop();
        StandIns.lmb.stop();
    }

    @Test
    public void start() throws Exception {
        DOSSIER.mkdirs();
        ShadowApplication application = shadowOf(RuntimeEnvironment.getApplication());
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity ecran = null;
        while (true) {
            if (intent != null) {
                ecran = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            }
            intent = suivant(application, ecran);
            montrer(ecran);
            View scan = ecran.findViewById(R.id.config_connexion_btn_scan);
            if (intent == null && (System.getProperty("camera.qr") == null || scan == null || !scan.isShown())) {
                System.out.println("(l'application attend l'utilisateur)");
                return;
            }
            if (intent == null) {
                System.out.println("(l'utilisateur scanne le QR code de la caisse)");
                scan.performClick();
            }
        }
    }

    /**
     * The next screen the app starts, null when none comes within 10 s; the permission prompt is answered.
     */
    private Intent suivant(ShadowApplication application, Activity ecran) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = application.getNextStartedActivity();
            if (intent != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
                System.out.println("(l'utilisateur accorde la caméra)");
                application.grantPermissions(Manifest.permission.CAMERA);
                ecran.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
            } else if (intent != null) {
                return intent;
            }
            Thread.sleep(50);
        }
        return null;
    }

    private void montrer(Activity ecran) throws IOException {
        numero++;
        String nom = String.format("%02d-%s", numero, ecran.getClass().getSimpleName());
        System.out.println("== Écran " + nom);
        capturer(nom, ecran.getWindow().getDecorView());
        Dialog popup = ShadowDialog.getLatestDialog();
        if (popup != null && popup.isShowing()) {
            System.out.println("-- popup");
            capturer(nom + "-popup", popup.getWindow().getDecorView());
        }
    }

    private static void capturer(String nom, View racine) throws IOException {
        textes(racine);
        Bitmap image = Bitmap.createBitmap(racine.getWidth(), racine.getHeight(), Bitmap.Config.ARGB_8888);
        racine.draw(new Canvas(image));
        File png = new File(DOSSIER, nom + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   [" + png.getPath() + "]");
    }

    private static void textes(View vue) {
        if (!vue.isShown()) {
            return;
        }
        if (vue instanceof TextView && ((TextView) vue).getText().length() > 0) {
            System.out.println("   " + ((TextView) vue).getText());
        }
        if (vue instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) vue).getChildCount(); i++) {
                textes(((ViewGroup) vue).getChildAt(i));
            }
        }
    }
}
