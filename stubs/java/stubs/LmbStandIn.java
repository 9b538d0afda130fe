// Stand-in for the back office LMB (HTTP, and the licence server): not part of the pad, used by its tests and runs.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Registers a pad by the code the master gave it (and tells the master), then serves the seed data to its
 * synchronisation; port 0: a free one. The licence it gives grants no feature.
 */
public class LmbStandIn {

    private final HttpServer server;
    private final JSONObject seed;
    private final Set<String> cles = new HashSet<>();

    public LmbStandIn(int port, MasterStandIn master) throws Exception {
        seed = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs", "seed.json")), UTF_8));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/pad/enregistrer", echange -> {
            String code = "";
            try {
                code = new JSONObject(new String(echange.getRequestBody().readAllBytes(), UTF_8)).optString("code");
                if (seed.getJSONArray("pads").toString().contains("\"code\":\"" + code + "\"")) {
                    String cle = UUID.randomUUID().toString();
                    cles.add(cle);
                    master.setSynchronised(code);
                    System.out.println("[lmb] pad enregistré, code " + code + ", licence vide");
                    repondre(echange, 200, new JSONObject().put("codes_client", new JSONObject().put("cle_api", cle))
                            .put("licence", new JSONObject().put("fonctionnalites", new JSONArray())).toString());
                    return;
                }
            } catch (Exception e) {
                System.out.println("[lmb] " + e);
            }
            System.out.println("[lmb] code refusé : " + code);
            repondre(echange, 404, "{\"erreur\":\"Code d'enregistrement inconnu : " + code + "\"}");
        });
        // /sync/{list}?cle=... gives the seed's list, /sync/photos/{id} a photo.
        server.createContext("/sync/", echange -> {
            String liste = echange.getRequestURI().getPath().substring(6);
            if (!cles.contains(String.valueOf(echange.getRequestURI().getQuery()).replace("cle=", ""))) {
                repondre(echange, 403, "{\"erreur\":\"Clé inconnue\"}");
            } else if (liste.startsWith("photos/")) {
                byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/logo_loader.png"));
                echange.sendResponseHeaders(200, png.length);
                echange.getResponseBody().write(png);
                echange.close();
            } else {
                repondre(echange, seed.has(liste) ? 200 : 404, seed.has(liste) ? seed.optJSONArray(liste).toString() : "{\"erreur\":\"Liste inconnue\"}");
            }
        });
    }

    public void start() {
        server.start();
        System.out.println("[lmb] sur " + getUrl());
    }

    public void stop() {
        server.stop(0);
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private static void repondre(HttpExchange echange, int statut, String corps) throws IOException {
        byte[] octets = corps.getBytes(UTF_8);
        echange.sendResponseHeaders(statut, octets.length);
        echange.getResponseBody().write(octets);
        echange.close();
    }
}
