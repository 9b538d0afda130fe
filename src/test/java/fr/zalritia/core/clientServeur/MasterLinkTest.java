package fr.zalritia.core.clientServeur;

import static org.junit.Assert.assertEquals;

import fr.zalritia.core.BridgeListener;
import fr.zalritia.core.clientServeur.devices.TabletDeviceHolder;
import fr.zalritia.core.clientServeur.exchange.CSE_Actions;
import fr.zalritia.core.clientServeur.services.ConnexionError;
import fr.zalritia.core.clientServeur.services.PadCommunicationDaemon;
import fr.zalritia.core.clientServeur.services.PadConnexionProcess;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import stubs.MasterStandIn;

/** The master reaches the pad's daemon, whose state follows each exchange with the master. */
@RunWith(RobolectricTestRunner.class)
public class MasterLinkTest implements PadConnexionProcess.ConnexionListener, BridgeListener<Object>, PadCommunicationDaemon.PadDaemonListener {

    private final BlockingQueue<String> events = new LinkedBlockingQueue<>();
    private PadCommunicationDaemon.ServiceState state;

    private String next() throws InterruptedException {
        return events.poll(5, TimeUnit.SECONDS);
    }

    @Test
    public void theMasterLocksThePadAroundAValidationAndTheDaemonFollowsItsState() throws Exception {
        MasterStandIn master = new MasterStandIn(0);
        master.start();
        master.addPad("pad-a", "Pad A", "CODE-A", true);
        PadCommunicationDaemon.getInstance().setOnPadListener(this);
        PadCommunicationDaemon.getInstance().start();
        TabletDeviceHolder.getInstance().setUuid("pad-a");
        new PadConnexionProcess("127.0.0.1", master.getPort(), this).start();
        assertEquals("success", next());
        new CSE_Actions<Object>("doc_validation", this) {
            {
                params.put("doc", Map.of("type_doc", "vente", "lm_uuid", "v1"));
            }
        }.execute();
        assertEquals("lock unlock result true", next() + " " + next() + " " + next());
        assertEquals(PadCommunicationDaemon.ServiceState.ok, state);

        master.stop();
        new CSE_Actions.GetOpenningDatas((BridgeListener) this).execute();
        assertEquals("error UNABLE_TO_CONNECT", next());
        assertEquals(PadCommunicationDaemon.ServiceState.ko, state);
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
        events.add("info");
    }

    @Override
    public void onMustUpdate(boolean fromMaster, String info) {
        events.add("must update");
    }

    @Override
    public void result(Object result) {
        events.add("result " + result);
    }

    @Override
    public void onError(ConnexionError error, Object errorMsg) {
        events.add("error " + error);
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
        state = serviceState;
    }
}
