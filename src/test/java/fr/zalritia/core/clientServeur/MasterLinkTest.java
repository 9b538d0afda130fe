package fr.zalritia.core.clientServeur;

import static org.junit.Assert.assertEquals;

import fr.zalritia.core.clientServeur.devices.TabletDeviceHolder;
import fr.zalritia.core.clientServeur.exchange.CSE_Actions;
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

@RunWith(RobolectricTestRunner.class)
public class MasterLinkTest implements PadConnexionProcess.ConnexionListener, PadCommunicationDaemon.PadDaemonListener {

    private final BlockingQueue<String> events = new LinkedBlockingQueue<>();

    /**
     * Each event missing after five seconds appears as "null ", so a timeout fails as a string
     * mismatch rather than a hang.
     */
    private String next(int count) throws InterruptedException {
        String suite = "";
        for (int i = 0; i < count; i++) {
            suite += events.poll(5, TimeUnit.SECONDS) + " ";
        }
        return suite;
    }

    @Test
    public void theMasterLocksThePadAroundAValidationAndTheDaemonFollowsEachExchange() throws Exception {
        // The master is created with 0, and the port it actually uses is read back through
        // getPort() for the connection.
        MasterStandIn master = new MasterStandIn(0);
        master.start();
        master.addPad("pad-a", "Pad A", "CODE-A", true);
        PadCommunicationDaemon.getInstance().setOnPadListener(this);
        PadCommunicationDaemon.getInstance().start();
        TabletDeviceHolder.getInstance().setUuid("pad-a");
        new PadConnexionProcess("127.0.0.1", master.getPort(), this).start();
        assertEquals("running ok success ", next(3));
        // An anonymous subclass fills params in its instance initializer before execute(). The
        // expected sequence shows the master locking and then unlocking the pad around the
        // validation.
        new CSE_Actions<Object>("doc_validation", null) {
            {
                params.put("doc", Map.of("type_doc", "vente", "lm_uuid", "v1"));
            }
        }.execute();
        assertEquals("running lock unlock ok ", next(4));
        // Once the master has stopped, the next exchange reports running and then ko.
        master.stop();
        new CSE_Actions.GetOpenningDatas(null).execute();
        assertEquals("running ko ", next(2));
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
        events.add("update");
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

    /**
     * Records only the states reported on threads named for the three exchanges used here, so
     * states reported from other threads cannot shift the expected sequence.
     */
    @Override
    public void serviceState(PadCommunicationDaemon.ServiceState serviceState) {
        if (Thread.currentThread().getName().matches("CSE_(connect|doc_validation|get_openning_datas)")) {
            events.add(serviceState.name());
        }
    }
}
