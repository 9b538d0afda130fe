// Starts the stand-ins of stubs/ (the master cash register) for a run of the pad: not part of the pad.
package stubs;

/**
 * Starts the master cash register stand-in on 127.0.0.1, port given by the system property master.port.
 */
public class StandIns {

    public static void main(String[] args) throws Exception {
        new MasterStandIn(Integer.getInteger("master.port", 8765)).start();
        Thread.currentThread().join();
    }
}
