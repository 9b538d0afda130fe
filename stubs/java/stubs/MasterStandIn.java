// Stand-in for the master cash register (the "caisse maître"): not part of the pad, used by its tests and runs.
package stubs;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.sqlite.JDBC;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Answers the pad's exchanges (one JSON line per TCP connection) from its state; prints to its log.
 */
public class MasterStandIn {

    private static final String[] CLIENT_COLUMNS = {"id_client", "nom", "prenom", "cp", "ville", "email", "tel"};

    private final ServerSocket server;
    private final Connection base;
    private final List<String> log = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, JSONObject> pads = new HashMap<>();
    private final Map<String, JSONObject> docs = new LinkedHashMap<>();
    private final Map<String, String> locks = new HashMap<>();
    private final Map<Long, String> openTables = new HashMap<>();
    private final JSONArray tables;
    private final String lib;
    private String lmbUrl;
    private boolean open = true;

    public MasterStandIn(int port) throws IOException, JSONException, SQLException {
        JSONObject seed = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs", "seed.json")), UTF_8));
        lib = seed.getJSONObject("master").getString("lib");
        lmbUrl = seed.getJSONObject("master").getString("lmb_url");
        JSONArray seedPads = seed.getJSONArray("pads");
        for (int i = 0; i < seedPads.length(); i++) {
            pads.put(seedPads.getJSONObject(i).getString("uuid"), seedPads.getJSONObject(i));
        }
        tables = seed.getJSONArray("tables");
        base = new JDBC().connect("jdbc:sqlite::memory:", new Properties());
        base.createStatement().execute("CREATE TABLE clients (id_client INTEGER PRIMARY KEY, nom TEXT, prenom TEXT, cp TEXT, ville TEXT, email TEXT, tel TEXT)");
        JSONArray clients = seed.getJSONArray("clients");
        try (PreparedStatement insert = base.prepareStatement("INSERT INTO clients VALUES (?, ?, ?, ?, ?, ?, ?)")) {
            for (int i = 0; i < clients.length(); i++) {
                for (int c = 0; c < CLIENT_COLUMNS.length; c++) {
                    insert.setObject(c + 1, clients.getJSONObject(i).opt(CLIENT_COLUMNS[c]));
                }
                insert.execute();
            }
        }
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
    }

    public void start() {
        Thread thread = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket socket = server.accept();
                    new Thread(() -> serve(socket)).start();
                } catch (IOException e) {
                    System.out.println("[master] arrêt: " + e.getMessage());
                }
            }
        }, "master");
        thread.setDaemon(true);
        thread.start();
        System.out.println("[master] " + lib + " sur 127.0.0.1:" + getPort());
    }

    public void stop() throws IOException, SQLException {
        server.close();
        base.close();
    }

    public int getPort() {
        return server.getLocalPort();
    }

    public synchronized void setOpen(boolean open) {
        this.open = open;
    }

    public synchronized void setLmbUrl(String url) {
        lmbUrl = url;
    }

    public synchronized void addPad(String uuid, String padLib, String code, boolean synchronised) throws JSONException {
        pads.put(uuid, new JSONObject().put("uuid", uuid).put("lib", padLib).put("code", code).put("synchronised", synchronised));
    }

    public synchronized void setSynchronised(String code) throws JSONException {
        for (JSONObject pad : pads.values()) {
            if (code.equals(pad.optString("code"))) {
                pad.put("synchronised", true);
            }
        }
    }

    public List<String> log() {
        return log;
    }

    private void print(String text) {
        log.add(text);
        System.out.println("[master] " + text.replace("\n", "\n[master] "));
    }

    private static class Refus extends Exception {
        Refus(String error) {
            super(error);
        }
    }

    private void serve(Socket socket) {
        try (socket) {
            String line = new BufferedReader(new InputStreamReader(socket.getInputStream(), UTF_8)).readLine();
            JSONObject reply = new JSONObject();
            try {
                reply.put("data", answer(new JSONObject(line))).put("ok", true);
            } catch (Refus e) {
                reply.put("ok", false).put("error", e.getMessage());
            } catch (Exception e) {
                System.out.println("[master] demande refusée: " + line + " (" + e + ")");
                reply.put("ok", false).put("error", "MASTER_ERROR");
            }
            socket.getOutputStream().write((reply + "\n").getBytes(UTF_8));
        } catch (IOException | JSONException e) {
            System.out.println("[master] " + e);
        }
    }

    private synchronized Object answer(JSONObject req) throws Exception {
        String pad = req.optString("pad");
        JSONObject doc = req.optJSONObject("doc");
        String lmUuid = req.optString("lm_uuid");
        switch (req.optString("action")) {
            case "connect": {
                JSONObject known = pads.get(pad);
                if (known == null) {
                    throw new Refus("PAD_UNKNOWN");
                }
                known.put("port", req.optInt("port"));
                Object synchro = known.optBoolean("synchronised") ? JSONObject.NULL : new JSONObject().put("url", lmbUrl).put("code", known.optString("code"));
                return new JSONObject().put("synchro", synchro).put("lib", lib);
            }
            case "pad_recognized": {
                JSONObject known = pads.get(pad);
                if (known != null && req.has("port")) {
                    known.put("port", req.optInt("port"));
                }
                return known != null && known.optBoolean("synchronised");
            }
            case "get_openning_datas":
                return open ? "open" : "closed";
            case "count_ventes_commandes":
                return ongoing(null).length();
            case "get_ventes":
                return ongoing("vente");
            case "get_commandes":
                return ongoing(null);
            case "get_doc": {
                for (JSONObject known : docs.values()) {
                    if (known.optString("type_doc").equals(req.optString("type_doc")) && known.optLong("id_document") == req.optLong("id_document")) {
                        boolean locked = lockedByOther(known.optString("lm_uuid"), pad);
                        if (!locked) {
                            locks.put(known.optString("lm_uuid"), pad);
                        }
                        return new JSONObject().put("doc", known).put("locked", locked);
                    }
                }
                throw new Refus("NOT_FOUND");
            }
            case "open_table": {
                long idTable = req.getJSONObject("table").getLong("id_table");
                return !occupied(idTable) && openTables.put(idTable, pad) == null;
            }
            case "get_table_occupe": {
                JSONArray occupied = new JSONArray();
                for (int i = 0; i < tables.length(); i++) {
                    JSONObject table = tables.getJSONObject(i);
                    if (table.getLong("id_salle") == req.optLong("id_salle") && occupied(table.getLong("id_table"))) {
                        occupied.put(table.getLong("id_table"));
                    }
                }
                return occupied;
            }
            case "get_commande_on_table":
                return commandeOn(req.optLong("id_table"));
            case "object_is_locked":
                return lockedByOther(lmUuid, pad);
            case "lock_object":
                if (!lockedByOther(lmUuid, pad)) {
                    locks.put(lmUuid, pad);
                }
                return null;
            case "unlock_object":
                if (req.optBoolean("force") || pad.equals(locks.get(lmUuid))) {
                    locks.remove(lmUuid);
                }
                return null;
            case "save_doc":
                store(doc);
                return null;
            case "send_next_order":
                sendNextOrder(store(doc));
                return null;
            case "recall":
                store(doc);
                print("RAPPEL section " + req.optInt("section") + titre(doc));
                return null;
            case "cancel":
                store(doc);
                print("ANNULATION section " + req.optInt("section") + titre(doc) + detail(req.getJSONArray("lines")));
                return null;
            case "set_served":
                store(doc).put("order_served", req.optInt("order_served"));
                print("SERVI suite " + req.optInt("order_served") + titre(doc));
                return null;
            case "addition":
                store(doc);
                print(ticket("ADDITION", doc));
                return null;
            case "abandon":
                print(ticket("ABANDON", doc));
                docs.remove(doc.optString("lm_uuid"));
                locks.remove(doc.optString("lm_uuid"));
                openTables.remove(doc.optLong("id_table"));
                return null;
            case "doc_validation":
                return validate(pad, req);
            case "client_search": {
                String sql = "SELECT * FROM clients";
                if (!req.optString("where").isBlank()) {
                    sql += " WHERE " + req.optString("where");
                }
                if (!req.optString("order").isBlank()) {
                    sql += " ORDER BY " + req.optString("order");
                }
                return rows(base.prepareStatement(sql));
            }
            case "get_client": {
                PreparedStatement select = base.prepareStatement("SELECT * FROM clients WHERE id_client = ?");
                select.setLong(1, req.optLong("id_client"));
                JSONArray found = rows(select);
                if (found.length() == 0) {
                    throw new Refus("NOT_FOUND");
                }
                return found.get(0);
            }
            default:
                throw new Refus("MASTER_ERROR");
        }
    }

    private Object validate(String pad, JSONObject req) throws Exception {
        if (!open) {
            throw new Refus("CAISSE_CLOSED");
        }
        push(pad, "lock");
        JSONObject doc = store(req.getJSONObject("doc")).put("validated", true);
        locks.remove(doc.optString("lm_uuid"));
        if (req.optBoolean("print_ticket")) {
            for (int i = 0; i < req.optInt("nb_receipts"); i++) {
                print(ticket("TICKET", doc));
            }
            for (int i = 0; i < req.optInt("nb_sans_detail"); i++) {
                print("TICKET SANS DÉTAIL" + titre(doc) + total(doc));
            }
        }
        push(pad, "unlock");
        return true;
    }

    private void push(String pad, String action) {
        int port = pads.containsKey(pad) ? pads.get(pad).optInt("port") : 0;
        try (Socket socket = new Socket(InetAddress.getLoopbackAddress(), port)) {
            socket.setSoTimeout(5_000);
            socket.getOutputStream().write(("{\"action\":\"" + action + "\"}\n").getBytes(UTF_8));
            new BufferedReader(new InputStreamReader(socket.getInputStream(), UTF_8)).readLine();
        } catch (IOException e) {
            System.out.println("[master] pad " + pad + " injoignable (" + action + "): " + e.getMessage());
        }
    }

    private void sendNextOrder(JSONObject doc) throws JSONException {
        int ordre = Math.max(ordre(doc), 0) + 1;
        StringBuilder ticket = new StringBuilder("BON CUISINE n°" + ordre + titre(doc));
        JSONArray lines = doc.optJSONArray("lines");
        for (int i = 0; lines != null && i < lines.length(); i++) {
            JSONObject line = lines.getJSONObject(i);
            if (ordre(line) < 0) {
                line.put("ordre_preparation", ordre);
                ticket.append(ligne(line));
            }
        }
        doc.put("ordre_preparation", ordre);
        print(ticket.toString());
    }

    private static int ordre(JSONObject object) {
        return object.optInt("ordre_preparation", -1);
    }

    private JSONObject store(JSONObject doc) throws JSONException {
        JSONObject known = docs.get(doc.getString("lm_uuid"));
        JSONArray lines = doc.optJSONArray("lines");
        if (known != null && known.optJSONArray("lines") != null && lines != null) {
            Map<Long, Integer> sent = new HashMap<>();
            for (int i = 0; i < known.getJSONArray("lines").length(); i++) {
                JSONObject line = known.getJSONArray("lines").getJSONObject(i);
                sent.put(line.optLong("id_ligne"), ordre(line));
            }
            for (int i = 0; i < lines.length(); i++) {
                JSONObject line = lines.getJSONObject(i);
                if (ordre(line) < 0 && sent.getOrDefault(line.optLong("id_ligne"), -1) >= 0) {
                    line.put("ordre_preparation", sent.get(line.optLong("id_ligne")));
                }
            }
            doc.put("ordre_preparation", Math.max(ordre(doc), ordre(known)));
        }
        docs.put(doc.getString("lm_uuid"), doc);
        if ("commande".equals(doc.optString("type_doc"))) {
            openTables.remove(doc.optLong("id_table"));
        }
        return doc;
    }

    private boolean lockedByOther(String lmUuid, String pad) {
        return locks.containsKey(lmUuid) && !locks.get(lmUuid).equals(pad);
    }

    private JSONArray ongoing(String typeDoc) {
        JSONArray list = new JSONArray();
        for (JSONObject doc : docs.values()) {
            if (!doc.optBoolean("validated") && (typeDoc == null || typeDoc.equals(doc.optString("type_doc")))) {
                list.put(doc);
            }
        }
        return list;
    }

    private boolean occupied(long idTable) {
        return openTables.containsKey(idTable) || commandeOn(idTable) != null;
    }

    private JSONObject commandeOn(long idTable) {
        for (JSONObject doc : docs.values()) {
            if (!doc.optBoolean("validated") && "commande".equals(doc.optString("type_doc")) && doc.optLong("id_table") == idTable) {
                return doc;
            }
        }
        return null;
    }

    private static String titre(JSONObject doc) {
        return doc.optString("lib_table").isEmpty() ? " - vente " + doc.optString("code_barre") : " - table " + doc.optString("lib_table");
    }

    private static String ligne(JSONObject line) {
        return "\n  " + ("info".equals(line.optString("type_ligne")) ? "" : number(line, "qte") + " x ") + line.optString("lib");
    }

    private static String detail(JSONArray lines) throws JSONException {
        StringBuilder text = new StringBuilder();
        for (int i = 0; lines != null && i < lines.length(); i++) {
            text.append(ligne(lines.getJSONObject(i)));
        }
        return text.toString();
    }

    private static String total(JSONObject doc) {
        return "\n  TOTAL TTC " + number(doc, "montant_ttc") + " EUR";
    }

    private static String ticket(String kind, JSONObject doc) throws JSONException {
        return kind + titre(doc) + detail(doc.optJSONArray("lines")) + total(doc);
    }

    private static String number(JSONObject object, String key) {
        return new BigDecimal(object.optString(key, "0")).stripTrailingZeros().toPlainString();
    }

    private static JSONArray rows(PreparedStatement select) throws SQLException, JSONException {
        JSONArray rows = new JSONArray();
        try (select; ResultSet result = select.executeQuery()) {
            while (result.next()) {
                JSONObject row = new JSONObject();
                for (int c = 1; c <= result.getMetaData().getColumnCount(); c++) {
                    row.put(result.getMetaData().getColumnLabel(c), result.getObject(c));
                }
                rows.put(row);
            }
        }
        return rows;
    }
}
