// Stand-in for the master cash register (the "caisse maître"): not part of the pad, used by its tests and runs.
package stubs;

import org.json.JSONArray;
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
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import static java.nio.charset.StandardCharsets.UTF_8;

public class MasterStandIn {

    final JSONObject seed;
    private final ServerSocket server;
    private final Connection base;
    private final List<String> log = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, JSONObject> pads = new HashMap<>();
    private final Map<String, JSONObject> docs = new LinkedHashMap<>();
    private final Map<String, String> locks = new HashMap<>();
    private final Map<Long, String> openTables = new HashMap<>();
    private String lmbUrl;
    private boolean open = true;

    public MasterStandIn(int port) throws Exception {
        seed = new JSONObject(Files.readString(Path.of("stubs/seed.json")));
        JSONArray seedPads = seed.getJSONArray("pads");
        for (int i = 0; i < seedPads.length(); i++) {
            pads.put(seedPads.getJSONObject(i).getString("uuid"), seedPads.getJSONObject(i));
        }
        base = new JDBC().connect("jdbc:sqlite::memory:", new Properties());
        base.createStatement().execute("CREATE TABLE clients (id_client INTEGER PRIMARY KEY, nom TEXT, prenom TEXT, cp TEXT, ville TEXT, email TEXT)");
        try (PreparedStatement insert = base.prepareStatement("INSERT INTO clients SELECT value ->> 'id_client', value ->> 'nom', value ->> 'prenom',"
                + " value ->> 'cp', value ->> 'ville', value ->> 'email' FROM json_each(?)")) {
            insert.setString(1, seed.getJSONArray("clients").toString());
            insert.execute();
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
        System.out.println("[master] sur 127.0.0.1:" + getPort());
    }

    public void stop() throws Exception {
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

    public synchronized void addPad(String uuid, String padLib, String code, boolean synchronised) throws Exception {
        pads.put(uuid, new JSONObject().put("uuid", uuid).put("lib", padLib).put("code", code).put("synchronised", synchronised));
    }

    public synchronized void setSynchronised(String code) throws Exception {
        for (JSONObject pad : pads.values()) {
            if (code.equals(pad.optString("code"))) {
                pad.put("synchronised", true);
            }
        }
    }

    public List<String> log() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    private void print(String text) {
        log.add(text);
        System.out.println("[master] " + text.replace("\n", "\n[master] "));
    }

    private static String lire(Socket socket) throws IOException {
        return new BufferedReader(new InputStreamReader(socket.getInputStream(), UTF_8)).readLine();
    }

    private void serve(Socket socket) {
        try (socket) {
            String line = lire(socket);
            JSONObject reply = new JSONObject().put("ok", false);
            try {
                reply.put("data", answer(new JSONObject(line))).put("ok", true);
            } catch (IllegalStateException e) {
                reply.put("error", e.getMessage());
            } catch (Exception e) {
                System.out.println("[master] demande refusée: " + line + " (" + e + ")");
                reply.put("error", "MASTER_ERROR");
            }
            socket.getOutputStream().write((reply + "\n").getBytes(UTF_8));
        } catch (Exception e) {
            System.out.println("[master] " + e);
        }
    }

    private synchronized Object answer(JSONObject req) throws Exception {
        String pad = req.optString("pad");
        JSONObject known = pads.get(pad);
        JSONObject doc = req.optJSONObject("doc");
        String lmUuid = req.optString("lm_uuid");
        if (known != null && req.has("port")) {
            known.put("port", req.optInt("port"));
        }
        switch (req.optString("action")) {
            case "connect":
                if (known == null) {
                    throw new IllegalStateException("PAD_UNKNOWN");
                }
                Object synchro = known.optBoolean("synchronised") ? JSONObject.NULL : new JSONObject().put("url", lmbUrl).put("code", known.optString("code"));
                return new JSONObject().put("synchro", synchro).put("lib", seed.getJSONObject("master").getString("lib"));
            case "pad_recognized":
                return known != null && known.optBoolean("synchronised");
            case "get_openning_datas":
                return open ? "open" : "closed";
            case "count_ventes_commandes":
                return ongoing(null).size();
            case "get_ventes":
                return new JSONArray(ongoing("vente"));
            case "get_commandes":
                return new JSONArray(ongoing(null));
            case "get_doc":
                for (JSONObject found : docs.values()) {
                    if (found.optString("type_doc").equals(req.optString("type_doc")) && found.optLong("id_document") == req.optLong("id_document")) {
                        boolean locked = lockedByOther(found.optString("lm_uuid"), pad);
                        locks.putIfAbsent(found.optString("lm_uuid"), pad);
                        return new JSONObject().put("doc", found).put("locked", locked);
                    }
                }
                throw new IllegalStateException("NOT_FOUND");
            case "open_table": {
                long idTable = req.getJSONObject("table").getLong("id_table");
                return !occupied(idTable) && openTables.put(idTable, pad) == null;
            }
            case "get_table_occupe": {
                JSONArray tables = seed.getJSONArray("tables");
                JSONArray occupied = new JSONArray();
                for (int i = 0; i < tables.length(); i++) {
                    long idTable = tables.getJSONObject(i).getLong("id_table");
                    if (tables.getJSONObject(i).getLong("id_salle") == req.optLong("id_salle") && occupied(idTable)) {
                        occupied.put(idTable);
                    }
                }
                return occupied;
            }
            case "get_commande_on_table":
                return commandeOn(req.optLong("id_table"));
            case "object_is_locked":
                return lockedByOther(lmUuid, pad);
            case "lock_object":
                locks.putIfAbsent(lmUuid, pad);
                break;
            case "unlock_object":
                if (req.optBoolean("force")) {
                    locks.remove(lmUuid);
                }
                locks.remove(lmUuid, pad);
                break;
            case "save_doc":
                store(doc);
                break;
            case "send_next_order": {
                int ordre = Math.max(ordre(store(doc)), 0) + 1;
                String ticket = "BON CUISINE n°" + ordre + titre(doc);
                JSONArray lines = doc.getJSONArray("lines");
                for (int i = 0; i < lines.length(); i++) {
                    if (ordre(lines.getJSONObject(i)) < 0) {
                        ticket += ligne(lines.getJSONObject(i).put("ordre_preparation", ordre));
                    }
                }
                doc.put("ordre_preparation", ordre);
                print(ticket);
                break;
            }
            case "recall":
                print("RAPPEL section " + req.optInt("section") + titre(store(doc)));
                break;
            case "cancel":
                print("ANNULATION section " + req.optInt("section") + titre(store(doc)) + detail(req.getJSONArray("lines")));
                break;
            case "set_served":
                store(doc).put("order_served", req.optInt("order_served"));
                print("SERVI suite " + req.optInt("order_served") + titre(doc));
                break;
            case "addition":
                print(ticket("ADDITION", store(doc)));
                break;
            case "abandon":
                print(ticket("ABANDON", doc));
                docs.remove(doc.optString("lm_uuid"));
                locks.remove(doc.optString("lm_uuid"));
                openTables.remove(doc.optLong("id_table"));
                break;
            case "doc_validation":
                if (!open) {
                    throw new IllegalStateException("CAISSE_CLOSED");
                }
                push(known, "lock");
                doc = store(doc).put("validated", true);
                locks.remove(doc.optString("lm_uuid"));
                if (req.optBoolean("print_ticket")) {
                    for (int i = 0; i < req.optInt("nb_receipts"); i++) {
                        print(ticket("TICKET", doc));
                    }
                    for (int i = 0; i < req.optInt("nb_sans_detail"); i++) {
                        print("TICKET SANS DÉTAIL" + titre(doc) + total(doc));
                    }
                }
                push(known, "unlock");
                return true;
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
                    throw new IllegalStateException("NOT_FOUND");
                }
                return found.get(0);
            }
            default:
                throw new IllegalStateException("MASTER_ERROR");
        }
        return null;
    }

    private static void push(JSONObject pad, String action) {
        try (Socket socket = new Socket(InetAddress.getLoopbackAddress(), pad == null ? 0 : pad.optInt("port"))) {
            socket.setSoTimeout(5_000);
            socket.getOutputStream().write(("{\"action\":\"" + action + "\"}\n").getBytes(UTF_8));
            lire(socket);
        } catch (IOException e) {
            System.out.println("[master] pad injoignable (" + action + "): " + e.getMessage());
        }
    }

    private static int ordre(JSONObject object) {
        return object.optInt("ordre_preparation", -1);
    }

    private JSONObject store(JSONObject doc) throws Exception {
        JSONObject known = docs.put(doc.getString("lm_uuid"), doc);
        if (known != null) {
            Map<Long, Integer> sent = new HashMap<>();
            JSONArray lines = known.getJSONArray("lines");
            for (int i = 0; i < lines.length(); i++) {
                sent.put(lines.getJSONObject(i).optLong("id_ligne"), ordre(lines.getJSONObject(i)));
            }
            lines = doc.getJSONArray("lines");
            for (int i = 0; i < lines.length(); i++) {
                if (ordre(lines.getJSONObject(i)) < 0) {
                    lines.getJSONObject(i).put("ordre_preparation", sent.getOrDefault(lines.getJSONObject(i).optLong("id_ligne"), -1));
                }
            }
            doc.put("ordre_preparation", Math.max(ordre(doc), ordre(known)));
        }
        if ("commande".equals(doc.optString("type_doc"))) {
            openTables.remove(doc.optLong("id_table"));
        }
        return doc;
    }

    private boolean lockedByOther(String lmUuid, String pad) {
        return !locks.getOrDefault(lmUuid, pad).equals(pad);
    }

    private List<JSONObject> ongoing(String typeDoc) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject doc : docs.values()) {
            if (!doc.optBoolean("validated") && (typeDoc == null || typeDoc.equals(doc.optString("type_doc")))) {
                list.add(doc);
            }
        }
        return list;
    }

    private boolean occupied(long idTable) {
        return openTables.containsKey(idTable) || commandeOn(idTable) != null;
    }

    private JSONObject commandeOn(long idTable) {
        for (JSONObject doc : ongoing("commande")) {
            if (doc.optLong("id_table") == idTable) {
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

    private static String detail(JSONArray lines) throws Exception {
        String text = "";
        for (int i = 0; i < lines.length(); i++) {
            text += ligne(lines.getJSONObject(i));
        }
        return text;
    }

    private static String total(JSONObject doc) {
        return "\n  TOTAL TTC " + number(doc, "montant_ttc") + " EUR";
    }

    private static String ticket(String kind, JSONObject doc) throws Exception {
        return kind + titre(doc) + detail(doc.getJSONArray("lines")) + total(doc);
    }

    private static String number(JSONObject object, String key) {
        return new BigDecimal(object.optString(key, "0")).stripTrailingZeros().toPlainString();
    }

    private static JSONArray rows(PreparedStatement select) throws Exception {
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
