package fr.zalritia.airkitchen;

import static fr.zalritia.airkitchen.PadTestHelper.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import fr.zalritia.airkitchencore.AKDocHolder;
import fr.zalritia.commons.activities.DemandePermissionActivity;
import fr.zalritia.commons.activities.configuration.PCompteUserActivity;
import fr.zalritia.commons.activities.login.LoginActivity;
import fr.zalritia.commons.ui.RCFragmentActivity;
import fr.zalritia.core.appBridge.ActivityBridge;
import fr.zalritia.core.clientServeur.devices.TabletDeviceHolder;
import fr.zalritia.core.clientServeur.services.PadSlaveService;
import fr.zalritia.core.database.QueryExecutor;
import fr.zalritia.core.holder.DocHolder;
import fr.zalritia.core.holder.VendeurHolder;
import fr.zalritia.core.profile.ProfileHolder;
import fr.zalritia.core.profile.RoverCashProfile;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

    @Before
    public void start() throws Exception {
        startStandIns();
        // Makes home a plain Activity, so next().getClass() equals Activity.class once a flow
        // reaches home.
        ActivityBridge.getInstance().setHomeActivity(Activity.class);
    }

    @After
    public void stop() throws Exception {
        stopStandIns();
    }

    @Test
    public void launchThenFirstRun() throws Exception {
        Robolectric.buildActivity(AirKitchenPremiereActivity.class).setup();
        Activity demande = next();
        assertTrue(demande instanceof DemandePermissionActivity);
        // A denied result keeps the screen open and starts a new permission request; a granted one
        // restarts the first activity, which then opens the launch screen.
        demande.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{-1});
        assertTrue(!demande.isFinishing() && shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction().endsWith("REQUEST_PERMISSIONS"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        demande.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{0});
        assertTrue(next() instanceof AirKitchenPremiereActivity);
        Activity launch = next();
        assertTrue(launch instanceof AKLaunchActivity && DocHolder.getInstance() instanceof AKDocHolder);

        assertFalse(ProfileHolder.getInstance().getActiveProfile().isLMB());
        // A first run without a linked account creates 16 local tables and shows the layout for
        // connecting to a cash register.
        assertEquals(16, QueryExecutor.rawSelect("SELECT name FROM sqlite_master WHERE type = 'table'").size());
        assertEquals(View.VISIBLE, launch.findViewById(R.id.layout_connexion_caisse).getVisibility());
    }

    @Test
    public void codesThatCannotConnectThenRefusedCode() throws Exception {
        Activity launch = launch();
        // A blank uuid ends with two dialogs, the latest about the camera.
        scan(launch, qr(" "));
        until(() -> ShadowDialog.getShownDialogs().size() == 2 && popup().startsWith("Caméra"));
        scan(launch, qr("pad-salle-0001").replace("127.0.0.1", "0.0.0.0"));
        until(() -> popup().startsWith("Code invalide"));
        scan(launch, "pas du json");
        until(() -> "Une erreur est survenue".equals(ShadowToast.getTextOfLatestToast()));
        scan(launch, qr("pad-inconnu"));
        until(() -> popup().contains("pas reconnu"));
        // A pad registered with a wrong code reaches the synchronisation screen, which shows the
        // error and stays open.
        master.addPad("pad-x", "Pad X", "CODE-FAUX", false);
        scan(launch, qr("pad-x"));
        Activity synchro = next();
        until(() -> popup().equals("Synchronisation impossible: Code d'enregistrement inconnu : CODE-FAUX"));
        assertFalse(synchro.isFinishing());
        // With no active network the scan asks to check the connection.
        shadowOf(launch.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        scan(launch, qr("pad-terrasse-0002"));
        until(() -> popup().contains("Vérifiez votre connexion"));
    }

    @Test
    public void goodCodeThenSynchronisationThenLogin() throws Exception {
        Activity login = synchronise();
        RoverCashProfile profile = ProfileHolder.getInstance().getActiveProfile();
        assertEquals("true " + lmb.getUrl() + " AKPAD-0002 Brasserie du Port", profile.isLMB() + " " + profile.getLmbUrl() + " " + profile.getLmbCode() + " " + profile.getInfosEntreprise().get("nom"));
        String lignes = "";
        for (String table : new String[]{"catalogue_categories", "articles", "articles_categories", "tarifs", "articles_tarifs",
                "articles_favoris", "articles_compositions", "salles", "tables_salle", "vendeurs"}) {
            lignes += QueryExecutor.rawSelect("SELECT * FROM " + table).size() + " ";
        }
        // Row counts per table, in the order of the array above.
        assertEquals("8 13 13 2 16 3 2 3 7 3 ", lignes);

        ListView liste = login.findViewById(android.R.id.list);
        assertEquals("Alice Durand 3", liste.getAdapter().getItem(0) + " " + liste.getCount());
        // Clicking item 2 logs in the third seller and leads home.
        shadowOf(liste).performItemClick(2);
        assertEquals("Paul", VendeurHolder.getInstance().getCurrent().getDataAsString("prenom"));
        assertEquals(Activity.class, next().getClass());
        Robolectric.buildActivity(PCompteUserActivity.class).setup();
        assertEquals("", popup());
        // With no seller logged in, a screen built on RCFragmentActivity finishes and the login
        // screen is started.
        VendeurHolder.getInstance().setCurrent(null);
        assertTrue(Robolectric.buildActivity(Ecran.class).setup().get().isFinishing());
        assertTrue(next() instanceof LoginActivity);

        // The MASTER_PAD_VIEW extra shows the connected master's address, port and state; the
        // other-register button swaps back to the connection layout.
        Activity vue = Robolectric.buildActivity(AKLaunchActivity.class, new Intent().putExtra(AKLaunchActivity.MASTER_PAD_VIEW, true)).setup().get();
        assertEquals("127.0.0.1 " + master.getPort() + " Connecté", text(vue, R.id.txt_ip) + " " + text(vue, R.id.txt_port_ecoute) + " " + text(vue, R.id.txt_label_wifi));
        vue.findViewById(R.id.txt_infos_avancees).performClick();
        assertEquals(View.VISIBLE, vue.findViewById(R.id.layout_infos_avancees).getVisibility());
        vue.findViewById(R.id.btn_connecter_autre_caisse).performClick();
        assertEquals(View.VISIBLE, vue.findViewById(R.id.layout_connexion_caisse).getVisibility());
        assertEquals(View.GONE, vue.findViewById(R.id.layout_caisse_connectee).getVisibility());
    }

    @Test
    public void knownMaster() throws Exception {
        // A pad the master knows goes straight home, both on scanning and on a later launch.
        scan(launch(), qr("pad-salle-0001"));
        assertEquals(Activity.class, next().getClass());
        Robolectric.buildActivity(AKLaunchActivity.class).setup();
        assertEquals(Activity.class, next().getClass());

        // A closed master and an unknown uuid each stop the launch with a popup.
        master.setOpen(false);
        Robolectric.buildActivity(AKLaunchActivity.class).setup();
        until(() -> popup().contains("La caisse est fermée"));
        master.setOpen(true);
        TabletDeviceHolder.getInstance().setUuid("pad-x");
        Robolectric.buildActivity(AKLaunchActivity.class).setup();
        until(() -> popup().contains("pas reconnu"));

        TabletDeviceHolder.getInstance().setUuid("pad-salle-0001");
        AtomicInteger essais = new AtomicInteger();
        // A socket that accepts and closes each connection counts the connection attempts once the
        // master's port is switched to it.
        ServerSocket panne = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        PadSlaveService.getInstance().getActifMaster().setPort(panne.getLocalPort());
        new Thread(() -> {
            try {
                while (true) {
                    panne.accept().close();
                    essais.incrementAndGet();
                }
            } catch (Exception e) {
            }
        }).start();
        AKLaunchActivity launch = Robolectric.buildActivity(AKLaunchActivity.class).setup().get();
        until(() -> popup().equals("Attention: Caisse inaccessible"));
        clic(AlertDialog.BUTTON_POSITIVE);
        // Retrying from the connected-register layout makes 5 attempts before the error; accepting
        // the error retries with 4 more, 9 in all, and the negative button gives up.
        launch.findViewById(R.id.layout_caisse_connectee).performClick();
        until(() -> popup().endsWith("Erreur de connexion"));
        assertEquals(5, essais.get());
        clic(AlertDialog.BUTTON_POSITIVE);
        until(() -> essais.get() == 9 && popup().endsWith("Erreur de connexion"));
        clic(AlertDialog.BUTTON_NEGATIVE);
        panne.close();
        // Scanning the known code again restores the master's real port and leaves a single master
        // in the list.
        scan(launch, qr("pad-salle-0001"));
        assertEquals(Activity.class, next().getClass());
        assertEquals(master.getPort(), PadSlaveService.getInstance().getActifMaster().getPort());
        assertEquals(1, PadSlaveService.getInstance().getLstMasters().size());
    }

    /**
     * Minimal RCFragmentActivity subclass, so the base class's start-up checks can run on their
     * own.
     */
    public static class Ecran extends RCFragmentActivity {
    }

    static void clic(int bouton) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(bouton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static CharSequence text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText();
    }
}
