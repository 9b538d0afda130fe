// Stand-in for the back office LMB (HTTP, and the licence server): not part of the pad, used by its tests and runs.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

import static java.nio.charset.StandardCharsets.UTF_8;

public class LmbStandIn {

    private final HttpServer server;
    private final String cle = UUID.randomUUID().toString();

    public LmbStandIn(int port, MasterStandIn master) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/pad/enregistrer", echange -> {
            String code = "";
            try {
                code = new JSONObject(new String(echange.getRequestBody().readAllBytes(), UTF_8)).optString("code");
                if (master.seed.getJSONArray("pads").toString().contains("\"code\":\"" + code + "\"")) {
                    master.setSynchronised(code);
                    System.out.println("[lmb] pad enregistré, code " + code + ", licence vide");
                    repondre(echange, 200, "{\"codes_client\":{\"cle_api\":\"" + cle + "\"},\"licence\":{\"fonctionnalites\":[]}}");
                    return;
                }
            } catch (Exception e) {
                System.out.println("[lmb] " + e);
            }
            System.out.println("[lmb] code refusé : " + code);
            repondre(echange, 404, "{\"erreur\":\"Code d'enregistrement inconnu : " + code + "\"}");
        });
        server.createContext("/sync/", echange -> {
            String liste = echange.getRequestURI().getPath().substring(6);
            if (!("cle=" + cle).equals(echange.getRequestURI().getQuery())) {
                repondre(echange, 403, "{\"erreur\":\"Clé inconnue\"}");
            } else if (liste.startsWith("photos/")) {
                repondre(echange, 200, Files.readAllBytes(Path.of("src/main/res/drawable/logo_loader.png")));
            } else {
                repondre(echange, 200, master.seed.opt(liste));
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

    private static void repondre(HttpExchange echange, int statut, Object corps) throws IOException {
        byte[] octets = corps instanceof byte[] ? (byte[]) corps : corps.toString().getBytes(UTF_8);
        echange.sendResponseHeaders(statut, octets.length);
        echange.getResponseBody().write(octets);
        echange.close();
    }
}
