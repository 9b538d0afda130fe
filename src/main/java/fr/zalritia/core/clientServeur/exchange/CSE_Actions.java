/*
 * Performs one request/response exchange with a master device on its own thread. A subclass fills
 * params, execute starts a thread, and exchange sends those params together with the action name
 * and this device's uuid, then reads one JSON line back. The outcome goes to the optional listener
 * either as a result, converted with toJava and typed by the overridable parse, or as a
 * ConnexionError. Along the way the daemon's service state is set to running, then to ok or ko.
 */
package fr.zalritia.core.clientServeur.exchange;

import fr.zalritia.core.BridgeListener;
import fr.zalritia.core.clientServeur.devices.TabletDevice;
import fr.zalritia.core.clientServeur.devices.TabletDeviceHolder;
import fr.zalritia.core.clientServeur.services.ConnexionError;
import fr.zalritia.core.clientServeur.services.PadCommunicationDaemon;
import fr.zalritia.core.clientServeur.services.PadSlaveService;
import fr.zalritia.core.logger.Log_Dev;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/** One exchange with the master: a JSON line each way over TCP. */
public abstract class CSE_Actions<T> {

    private final String action;
    private final BridgeListener<T> listener;
    /**
     * The anonymous subclasses fill this in an instance initializer, so it is complete before
     * execute; values go into the request JSON as they are.
     */
    protected final HashMap<String, Object> params = new HashMap<>();

    protected CSE_Actions(String action, BridgeListener<T> listener) {
        this.action = action;
        this.listener = listener;
    }

    protected CSE_Actions(String action) {
        this(action, null);
    }

    /**
     * By default the converted data comes back unchanged; subclasses override this to map it onto
     * T.
     */
    protected T parse(Object data) {
        return (T) data;
    }

    /**
     * Overridable so that an exchange can target a device that is not yet the stored active
     * master.
     */
    protected TabletDevice getMaster() {
        return PadSlaveService.getInstance().getActifMaster();
    }

    public void execute() {
        new Thread(this::exchange, "CSE_" + action).start();
    }

    /**
     * Listener callbacks run on this worker thread, not on the UI thread.
     */
    private void exchange() {
        PadCommunicationDaemon daemon = PadCommunicationDaemon.getInstance();
        daemon.serviceState(PadCommunicationDaemon.ServiceState.running);
        TabletDevice master = getMaster();
        JSONObject reply;
        try {
            if (master == null) {
                // A missing active master takes the same path as a failed connection:
                // UNABLE_TO_CONNECT and state ko.
                throw new IOException("aucune caisse maître");
            }
            reply = send(master);
            master.setConnected(true);
        } catch (IOException e) {
            if (master != null) {
                master.setConnected(false);
            }
            daemon.serviceState(PadCommunicationDaemon.ServiceState.ko);
            fail(ConnexionError.UNABLE_TO_CONNECT, e.getMessage());
            return;
        } catch (JSONException e) {
            fail(ConnexionError.MASTER_ERROR, e.getMessage());
            return;
        }
        daemon.serviceState(PadCommunicationDaemon.ServiceState.ok);
        // A reply without ok true is a failure whose error name maps to a constant, e.g.
        // {"ok":false,"error":"PAD_UNKNOWN"} gives PAD_UNKNOWN; a missing or unknown name gives
        // MASTER_ERROR.
        if (!reply.optBoolean("ok")) {
            fail(ConnexionError.fromName(reply.optString("error")), reply.optString("error"));
        } else if (listener != null) {
            listener.result(parse(toJava(reply.opt("data"))));
        }
    }

    private JSONObject send(TabletDevice master) throws IOException, JSONException {
        JSONObject request = new JSONObject(params);
        // These keys are put after params, so they override any entry of the same name in params.
        request.put("action", action);
        request.put("pad", TabletDeviceHolder.getInstance().getUuid());
        try (Socket socket = new Socket()) {
            // Both the connect and the read time out after 5 seconds, and either surfaces as an
            // IOException.
            socket.connect(new InetSocketAddress(master.getIp(), master.getPort()), 5_000);
            socket.setSoTimeout(5_000);
            socket.getOutputStream().write((request + "\n").getBytes(StandardCharsets.UTF_8));
            // Only the first line of the reply is read, and try-with-resources closes the socket
            // afterwards.
            String line = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8)).readLine();
            if (line == null) {
                throw new IOException("pas de réponse");
            }
            return new JSONObject(line);
        }
    }

    private void fail(ConnexionError error, String message) {
        Log_Dev.pad.e(getClass(), "exchange", action, error.name(), message);
        if (listener != null) {
            listener.onError(error, message);
        }
    }

    /**
     * Recursively converts org.json values into HashMap and ArrayList and turns JSONObject.NULL
     * into null, while strings and numbers pass through; e.g. {"a":[1,null]} becomes a map from a
     * to the list [1, null].
     */
    public static Object toJava(Object json) {
        if (json instanceof JSONObject) {
            JSONObject object = (JSONObject) json;
            HashMap<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, toJava(object.opt(key)));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            JSONArray array = (JSONArray) json;
            ArrayList<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(toJava(array.opt(i)));
            }
            return list;
        }
        return json == JSONObject.NULL ? null : json;
    }

    public enum OpenningResult {SUCCESS, CLOSED, ERROR}

    public static class GetOpenningDatas extends CSE_Actions<OpenningResult> {

        public GetOpenningDatas(BridgeListener<OpenningResult> listener) {
            super("get_openning_datas", listener);
        }

        @Override
        protected OpenningResult parse(Object data) {
            // "open" maps to SUCCESS and "closed" to CLOSED; anything else, including null or a
            // non-string value, maps to ERROR.
            if ("open".equals(data)) {
                return OpenningResult.SUCCESS;
            }
            return "closed".equals(data) ? OpenningResult.CLOSED : OpenningResult.ERROR;
        }
    }
}
