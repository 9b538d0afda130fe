package fr.zalritia.core.clientServeur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import fr.zalritia.airkitchen.R;
import fr.zalritia.core.BridgeListener;
import fr.zalritia.core.clientServeur.devices.TabletDevice;
import fr.zalritia.core.clientServeur.devices.TabletDeviceHolder;
import fr.zalritia.core.clientServeur.exchange.CSE_Actions;
import fr.zalritia.core.clientServeur.services.ConnexionError;
import fr.zalritia.core.clientServeur.services.PadCommunicationDaemon;
import fr.zalritia.core.clientServeur.services.PadConnexionProcess;
import fr.zalritia.core.clientServeur.services.PadSlaveService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import stubs.MasterStandIn;

/**
 * The pad's link to the master stand-in: connection, start-up check, opening state, a master that is down,
 * and the lock/unlock the master pushes to the pad's daemon.
 */
@RunWith(RobolectricTestRunner.class)
public class MasterLinkTest implements PadConnexionProcess.ConnexionListener, PadSlaveService.InitListener,
        BridgeListener<Object>, PadCommunicationDaemon.PadDaemonListener {

    private final BlockingQueue<String> events = new LinkedBlockingQueue<>();
    private final List<PadCommunicationDaemon.ServiceState> states = new CopyOnWriteArrayList<>();
    private MasterStandIn master;

    @Before
    public void startMaster() throws Exception {
        master = new MasterStandIn(0);
        master.start();
        master.addPad("pad-a", "Pad A", "CODE-A", true);
        master.addPad("pad-b", "Pad B", "CODE-B", false);
        master.setLmbUrl("http://lmb.test/");
        PadCommunicationDaemon.getInstance().setOnPadListener(this);
    }

    @After
    public void stopMaster() throws Exception {
        master.stop();
    }

    private String next() throws InterruptedException {
        return events.poll(5, TimeUnit.SECONDS);
    }

    private String connect(String uuid) throws InterruptedException {
        TabletDeviceHolder.getInstance().setUuid(uuid);
        new PadConnexionProcess("127.0.0.1", master.getPort(), this).start();
        return next();
    }

    private String init() throws InterruptedException {
        PadSlaveService.getInstance().init(this);
        return next();
    }

    @Test
    public void connexionAndStartUpFollowWhatTheMasterKnowsOfThePad() throws Exception {
        assertEquals("no master", init());
        assertEquals("error " + R.string.pad_pas_reconnu, connect("pad-inconnu"));
        assertNull(PadSlaveService.getInstance().getActifMaster());

        assertEquals("info http://lmb.test/ CODE-B", connect("pad-b"));
        TabletDevice actif = PadSlaveService.getInstance().getActifMaster();
        assertEquals("127.0.0.1:" + master.getPort() + " Caisse principale", actif.getIp() + ":" + actif.getPort() + " " + actif.getLib());
        assertTrue(actif.isConnected());
        assertEquals("recognized false", init());

        master.setSynchronised("CODE-B");
        assertEquals("success", connect("pad-b"));
        assertEquals(1, PadSlaveService.getInstance().getLstMasters().size());
        assertEquals("recognized true", init());
    }

    @Test
    public void openingStateThenAMasterThatIsDown() throws Exception {
        connect("pad-a");
        new CSE_Actions.GetOpenningDatas((BridgeListener) this).execute();
        assertEquals("result SUCCESS", next());
        master.setOpen(false);
        new CSE_Actions.GetOpenningDatas((BridgeListener) this).execute();
        assertEquals("result CLOSED", next());
        assertEquals(PadCommunicationDaemon.ServiceState.ok, states.get(states.size() - 1));

        master.stop();
        new CSE_Actions.GetOpenningDatas((BridgeListener) this).execute();
        assertEquals("onError UNABLE_TO_CONNECT", next());
        assertEquals(PadCommunicationDaemon.ServiceState.ko, states.get(states.size() - 1));
        assertEquals("recognized? UNABLE_TO_CONNECT", init());
    }

    @Test
    public void theMasterLocksThePadAroundAPaymentValidation() throws Exception {
        PadCommunicationDaemon.getInstance().start();
        connect("pad-a");
        new CSE_Actions<Object>("doc_validation", this) {
            {
                params.put("doc", Map.of("type_doc", "vente", "lm_uuid", "v1", "code_barre", "V1", "montant_ttc", 9.5,
                        "lines", List.of(Map.of("id_ligne", 1, "lib", "Café", "qte", 2))));
                params.put("print_ticket", true);
                params.put("nb_receipts", 1);
            }
        }.execute();
        assertEquals("lock", next());
        assertEquals("unlock", next());
        assertEquals("result true", next());
        assertEquals("TICKET - vente V1\n  2 x Café\n  TOTAL TTC 9.5 EUR", master.log().get(0));
    }

    @Override
    public void onError(int reason) {
        events.add("error " + reason);
    }

    @Override
    public void onSuccess() {
        events.add("success");
    }

    @Override
    public void onInfoReceived(String url, String code) {
        events.add("info " + url + " " + code);
    }

    @Override
    public void onMustUpdate(boolean fromMaster, String info) {
        events.add("must update");
    }

    @Override
    public void connecting() {
    }

    @Override
    public void onNoMaster() {
        events.add("no master");
    }

    @Override
    public void onSuccess(boolean isMasterRecognized) {
        events.add("recognized " + isMasterRecognized);
    }

    @Override
    public void onError(ConnexionError error) {
        events.add("recognized? " + error);
    }

    @Override
    public void result(Object result) {
        events.add("result " + result);
    }

    @Override
    public void onError(ConnexionError error, Object errorMsg) {
        events.add("onError " + error);
    }

    @Override
    public void lock() {
        events.add("lock");
    }

    @Override
    public void unLock() {
        events.add("unlock");
    }

    @Override
    public void onPause() {
    }

    @Override
    public void serviceState(PadCommunicationDaemon.ServiceState serviceState) {
        states.add(serviceState);
    }
}
