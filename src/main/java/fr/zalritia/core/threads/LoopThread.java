/*
 * Thread that runs doJob repeatedly, sleeping for interval milliseconds between runs, until it is
 * killed.
 */
package fr.zalritia.core.threads;

public abstract class LoopThread extends Thread {

    private final long interval;
    private volatile boolean alive = true;

    public LoopThread(long interval) {
        this.interval = interval;
    }

    public abstract void doJob();

    @Override
    public void run() {
        while (alive) {
            doJob();
            try {
                sleep(interval);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /**
     * Clearing the flag alone would wait out the current sleep; the interrupt cuts the sleep short
     * and run returns. A doJob already running still finishes first.
     */
    public void kill() {
        alive = false;
        interrupt();
    }
}
