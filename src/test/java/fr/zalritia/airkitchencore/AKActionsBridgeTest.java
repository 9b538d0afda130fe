package fr.zalritia.airkitchencore;

import static fr.zalritia.airkitchen.PadTestHelper.*;
import static fr.zalritia.airkitchen.activities.phone.OrdersTablesPaymentTest.*;
import static org.junit.Assert.*;

import fr.zalritia.airkitchencore.clientServeur.AKAction_Core;
import fr.zalritia.airkitchencore.modele.*;
import fr.zalritia.airkitchencore.modele.commande.AKCommande;
import fr.zalritia.airkitchencore.modele.vente.AKVente;
import fr.zalritia.core.*;
import fr.zalritia.core.clientServeur.PadDaemonManager;
import fr.zalritia.core.clientServeur.devices.*;
import fr.zalritia.core.clientServeur.services.*;
import fr.zalritia.core.connecteurs.ConnecteurManager;
import fr.zalritia.core.connecteurs.esb2.config.NewAppData;
import fr.zalritia.core.database.UIFront;
import fr.zalritia.core.database.query.LMBSimpleSelectById;
import fr.zalritia.core.model.document.*;
import fr.zalritia.core.process.DocValidationProcess;

import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.util.*;
import java.util.concurrent.*;
import java.util.function.Consumer;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AKActionsBridgeTest implements BridgeListener<Object>, DocValidationProcess.OnDocValidation {

    /**
     * Switching TabletDeviceHolder between these two uuids lets the test take locks as one device
     * and check them as the other.
     */
    private static final String PAD = "pad-salle-0001", AUTRE_PAD = "pad-terrasse-0002";
    /**
     * A proxy whose methods all return null, used wherever a print-result callback is required but
     * its outcome is not checked.
     */
    private final AKAction_Core.PrintBdpResult bdp = ignore(AKAction_Core.PrintBdpResult.class);
    /**
     * Shared by every callback. The queue is unbounded, so add never blocks the thread that
     * delivers an answer.
     */
    private final BlockingQueue<Object> answers = new LinkedBlockingQueue<>();

    @Before
    public void setUp() throws Exception {
        pad();
    }

    @After
    public void tearDown() throws Exception {
        stopStandIns();
    }

    public void result(Object result) {
        answers.add(result);
    }

    /**
     * The message argument is dropped and only the error constant is queued, so tests can compare
     * it with ConnexionError values.
     */
    public void onError(ConnexionError error, Object errorMsg) {
        answers.add(error);
    }

    /**
     * Queues the validated flag rather than the document, so tests compare the answer with true.
     */
    public void onValidated(LMDocument document) {
        answers.add(document.isValidated());
    }

    public void onError(ConnexionError error) {
        answers.add(error);
    }

    /**
     * Returning null suits void callbacks, but a method with a primitive return type would throw
     * NullPointerException when called on this proxy.
     */
    @SuppressWarnings("unchecked")
    private static <T> T ignore(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (proxy, method, args) -> null);
    }

    @SuppressWarnings("rawtypes")
    private Object call(Consumer<BridgeListener> request) throws InterruptedException {
        request.accept(this);
        return answers.poll(5, TimeUnit.SECONDS);
    }

    /**
     * Joins the log lines with newlines so a multi-line expectation, such as a ticket header
     * followed by its item line, matches as one substring.
     */
    private static boolean logged(String text) {
        return String.join("\n", master.log()).contains(text);
    }

    @Test
    public void countsTablesLocksAndKitchenEvents() throws Exception {
        // The saved and sent sale plus the order on table 1 sent to the kitchen account for the
        // count of 2 asserted after the 300 ms pause.
        venteDeDeuxCafes().saveAndSend();
        AKCommande commande = commandeSurTable1();
        commande.doSaveOrUpdate(false);
        AKActions_Bridge.sendNextOrder(commande, bdp);
        Thread.sleep(300);
        assertEquals(2L, call(AKActions_Bridge::getCountVentesCommandes));
        assertEquals("vente", ((List<Map<?, ?>>) call(AKActions_Bridge::getVentesEmporter)).get(0).get("type_doc"));
        AKTableObject table2 = UIFront.getById(new LMBSimpleSelectById<>(AKTableObject.class, 2));
        // The first openTable on table 2 answers true and the second answers false, so a table
        // that is already open cannot be opened again.
        assertEquals(true, call(l -> AKActions_Bridge.openTable(table2, l)));
        assertEquals(false, call(l -> AKActions_Bridge.openTable(table2, l)));

        // A sale whose lm_uuid is a single space; the test expects it never to read as locked,
        // even after lockObject.
        AKVente blanche = new AKVente();
        blanche.setData("lm_uuid", " ");
        // Both locks are taken while the uuid is AUTRE_PAD. Back on PAD, unlockObject leaves the
        // order locked, and only forceUnlockObject clears the lock.
        TabletDeviceHolder.getInstance().setUuid(AUTRE_PAD);
        AKActions_Bridge.lockObject(commande);
        AKActions_Bridge.lockObject(blanche);
        Thread.sleep(300);
        TabletDeviceHolder.getInstance().setUuid(PAD);
        AKActions_Bridge.unlockObject(commande);
        Thread.sleep(300);
        assertEquals(true, call(l -> AKActions_Bridge.objectIsLocked(commande, l)));
        assertEquals(false, call(l -> AKActions_Bridge.objectIsLocked(blanche, l)));
        AKActions_Bridge.forceUnlockObject(commande);
        Thread.sleep(300);
        assertEquals(false, call(l -> AKActions_Bridge.objectIsLocked(commande, l)));

        // Adding article 2 and sending again prints the second kitchen ticket. until() waits for
        // that log text instead of sleeping for a fixed time.
        commande.addArticle(article(2), BigDecimal.ONE);
        AKActions_Bridge.sendNextOrder(commande, bdp);
        until(() -> logged("BON CUISINE n°2 - table 1\n  1 x Thé"));
        // Recall and cancel target section 2, and cancel receives only the second line. setServed
        // changes order_served at once, as the next assertion checks, while the printed effects
        // are awaited together afterwards.
        AKActions_Bridge.recall(commande, 2, bdp);
        AKActions_Bridge.cancel(commande, 2, List.of((LMBDocLineStandard) commande.getLines().get(1)), bdp);
        AKActions_Bridge.setServed(commande, 1);
        assertEquals(1, commande.getDataAsInt("order_served"));
        AKActions_Bridge.printAddition(commande, ignore(AKAction_Core.PrintAdditionResult.class));
        until(() -> logged("RAPPEL section 2") && logged("ANNULATION section 2 - table 1\n  1 x Thé") && logged("SERVI suite 1") && logged("ADDITION - table 1\n  1 x Café\n  1 x Thé"));
        // clearDoc removes the order from the local database, so looking it up by its key returns
        // null.
        AKActions_Bridge.clearDoc(commande);
        assertNull(UIFront.getById(new LMBSimpleSelectById<>(AKCommande.class, commande.getKeyValue())));
    }

    @Test
    public void validationByEachOverload() throws Exception {
        // Calls each of the four validateDoc overloads with a new sale. The loop then expects four
        // true answers; answer order does not matter because they are all equal.
        AKActions_Bridge.validateDoc(null, new AKVente(), this);
        AKActions_Bridge.validateDoc(null, new AKVente(), false, null, 0, 0, this);
        AKActions_Bridge.validateDoc(null, new AKVente(), this, DocValidationProcess.DocIntention.VALIDATION);
        AKActions_Bridge.validateDoc(null, new AKVente(), this, DocValidationProcess.DocIntention.VALIDATION, true, true);
        for (int i = 0; i < 4; i++) {
            assertEquals(true, answers.poll(5, TimeUnit.SECONDS));
        }
        // With the master closed, validation reports CAISSE_CLOSED through onError instead of a
        // validated flag.
        master.setOpen(false);
        AKActions_Bridge.validateDoc(null, new AKVente(), this);
        assertEquals(ConnexionError.CAISSE_CLOSED, answers.poll(5, TimeUnit.SECONDS));
    }

    @Test
    public void whatTheProgramRegisters() {
        // Checks the startup wiring: the connector is the pad daemon manager, the daemon has a
        // port, and the app reports itself as a pad. The shared ActionAccess is the bridge
        // instance, and each listed permission returns false.
        assertTrue(ConnecteurManager.getConnecteur() instanceof PadDaemonManager);
        assertTrue(PadCommunicationDaemon.getInstance().getPort() > 0);
        assertEquals(NewAppData.CODE_APPLICATION.CODE_PAD, AKUtils_Bridge.getCodeApplication());
        assertEquals(TabletDevice.DeviceType.pad, AKUtils_Bridge.getDeviceType());
        assertEquals("AirKitchenPad", AKUtils_Bridge.getApplicationName());
        AKActionAccess_Bridge access = AKActionAccess_Bridge.getInstance();
        assertSame(access, ActionAccess.getInstance());
        assertFalse(access.gestionRfid() || access.historiqueClient() || access.imprimantes() || access.createArticle()
                || access.annulerCommande() || access.changerTable() || access.monnayeur() || access.polePerifs());
    }
}
