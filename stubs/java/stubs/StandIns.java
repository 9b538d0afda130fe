// Starts the stand-ins of stubs/ (the master cash register and the back office LMB) for a run of the pad: not part of the pad.
package stubs;

public class StandIns {

    public static MasterStandIn master;
    public static LmbStandIn lmb;

    public static void start() throws Exception {
        master = new MasterStandIn(Integer.getInteger("master.port", 8765));
        lmb = new LmbStandIn(Integer.getInteger("lmb.port", 0), master);
        master.setLmbUrl(lmb.getUrl());
        master.start();
        lmb.start();
    }

    public static void main(String[] args) throws Exception {
        start();
        Thread.currentThread().join();
    }
}
