/*
 * Runs a local TCP server through which the master can lock or unlock this device, and relays
 * service-state changes from exchanges to a single registered listener. start binds once to a
 * system-chosen port and serves connections one at a time on a daemon thread. getPort exposes that
 * port, which the connect and pad_recognized exchanges send to the master. Each connection carries
 * one JSON line and gets {"ok":true} back unless reading or parsing fails.
 */
package fr.zalritia.core.clientServeur.services;

import fr.zalritia.core.logger.Log_Dev;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public class PadCommunicationDaemon {

    public enum ServiceState {ok, ko, running}

    public interface PadDaemonListener {
        void lock();

        void unLock();

        void onPause();

        default void serviceState(ServiceState serviceState) {
        }
    }

    private static final PadCommunicationDaemon instance = new PadCommunicationDaemon();

    private ServerSocket server;
    /**
     * volatile because it is set from a caller's thread and read on the listen thread and on the
     * exchange threads.
     */
    private volatile PadDaemonListener listener;

    public static PadCommunicationDaemon getInstance() {
        return instance;
    }

    public void setOnPadListener(PadDaemonListener listener) {
        this.listener = listener;
    }

    public synchronized void start() {
        // Calls after a successful bind are ignored, so there is one server and one listen thread;
        // a failed bind leaves server null, so the next call tries again.
        if (server != null) {
            return;
        }
        try {
            // Port 0 asks the system for any free port.
            server = new ServerSocket(0);
        } catch (IOException e) {
            Log_Dev.pad.e(getClass(), "start", e.getMessage());
            return;
        }
        Thread thread = new Thread(this::listen, "PadCommunicationDaemon");
        thread.setDaemon(true);
        thread.start();
    }

    public synchronized int getPort() {
        // 0 means the server was never started or failed to bind.
        return server == null ? 0 : server.getLocalPort();
    }

    public void serviceState(ServiceState state) {
        if (listener != null) {
            listener.serviceState(state);
        }
    }

    private void listen() {
        while (true) {
            // Each accepted socket is closed after its single request; a lock or unlock callback
            // runs on this thread before the reply is written.
            try (Socket socket = server.accept()) {
                String line = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8)).readLine();
                // A connection that closes without sending a line counts as no action but is still
                // answered.
                String action = line == null ? "" : new JSONObject(line).optString("action");
                // With no listener, or with any action other than lock or unlock, the request is
                // just acknowledged.
                if (listener != null && "lock".equals(action)) {
                    listener.lock();
                } else if (listener != null && "unlock".equals(action)) {
                    listener.unLock();
                }
                socket.getOutputStream().write("{\"ok\":true}\n".getBytes(StandardCharsets.UTF_8));
            } catch (IOException | JSONException e) {
                Log_Dev.pad.e(getClass(), "listen", String.valueOf(e.getMessage()));
            }
        }
    }
}
