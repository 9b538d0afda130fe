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
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartPad {

    public static void main(String[] args) throws Exception {
        StandIns.start();
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        JUnitCore.runClasses(StartPad.class).getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        StandIns.master.stop();
        StandIns.lmb.stop();
        System.exit(0);
    }

    @Test
    public void start() throws Exception {
        new java.io.File("target/start-pad").mkdirs();
        ShadowApplication application = shadowOf(RuntimeEnvironment.getApplication());
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("fr.zalritia.airkitchen");
        Activity ecran = null;
        int numero = 0;
        while (true) {
            if (intent != null) {
                ecran = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            }
            intent = null;
            for (int i = 0; i < 200 && intent == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                intent = application.getNextStartedActivity();
                if (intent != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
                    System.out.println("(l'utilisateur accorde la caméra)");
                    application.grantPermissions(Manifest.permission.CAMERA);
                    // The permission result always carries request code 1 and the camera
                    // permission as granted, whatever request code and permissions the activity
                    // passed. Android instead hands back the activity's own request code and the
                    // user's choice, which may be a refusal.
                    ecran.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
                    intent = null;
                }
                Thread.sleep(50);
            }
            String nom = String.format("%02d-%s", ++numero, ecran.getClass().getSimpleName());
            System.out.println("== Écran " + nom);
            capturer(nom, ecran.getWindow().getDecorView());
            Dialog popup = ShadowDialog.getLatestDialog();
            if (popup != null && popup.isShowing()) {
                capturer(nom + "-popup", popup.getWindow().getDecorView());
            }
            View scan = ecran.findViewById(R.id.config_connexion_btn_scan);
            if (intent == null && (System.getProperty("camera.qr") == null || scan == null || !scan.isShown())) {
                System.out.println("(l'application attend l'utilisateur)");
                return;
            } else if (intent == null) {
                System.out.println("(l'utilisateur scanne le QR code de la caisse)");
                scan.performClick();
            }
        }
    }

    private static void capturer(String nom, View racine) throws Exception {
        textes(racine);
        Bitmap image = Bitmap.createBitmap(racine.getWidth(), racine.getHeight(), Bitmap.Config.ARGB_8888);
        racine.draw(new Canvas(image));
        try (FileOutputStream png = new FileOutputStream("target/start-pad/" + nom + ".png")) {
            image.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        System.out.println("   [target/start-pad/" + nom + ".png]");
    }

    private static void textes(View vue) {
        if (vue instanceof TextView && vue.isShown() && ((TextView) vue).getText().length() > 0) {
            System.out.println("   " + ((TextView) vue).getText());
        }
        for (int i = 0; vue instanceof ViewGroup && i < ((ViewGroup) vue).getChildCount(); i++) {
            textes(((ViewGroup) vue).getChildAt(i));
        }
    }
}
