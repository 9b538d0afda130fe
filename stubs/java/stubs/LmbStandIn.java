// Stand-in for the back office LMB (HTTP, the licence server too): not part of the pad, used by its tests and runs.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Registers a pad by the code the master gave it (and tells the master), then serves the seed data to
 * the pad's synchronisation; the licence it gives grants no feature.
 */
public class LmbStandIn {

    private final HttpServer server;
    private final JSONObject seed;
    private final MasterStandIn master;
    private final Map<String, String> cles = new HashMap<>();

    /**
     * port 0: a free port.
     */
    public LmbStandIn(int port, MasterStandIn master) throws IOException, JSONException {
        this.master = master;
        seed = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs", "seed.json")), UTF_8));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/pad/enregistrer", this::enregistrer);
        server.createContext("/sync/", this::synchro);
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

    private synchronized void enregistrer(HttpExchange echange) throws IOException {
        try {
            JSONObject demande = new JSONObject(new String(echange.getRequestBody().readAllBytes(), UTF_8));
            String code = demande.optString("code");
            JSONArray pads = seed.getJSONArray("pads");
            for (int i = 0; i < pads.length(); i++) {
                if (code.equals(pads.getJSONObject(i).getString("code"))) {
                    String cle = UUID.randomUUID().toString();
                    cles.put(cle, code);
                    master.setSynchronised(code);
                    System.out.println("[lmb] " + demande.optString("application") + " enregistré, code " + code + "; licence : aucune fonctionnalité");
                    repondre(echange, 200, new JSONObject().put("codes_client", new JSONObject().put("cle_api", cle))
                            .put("licence", new JSONObject().put("fonctionnalites", new JSONArray())).toString().getBytes(UTF_8));
                    return;
                }
            }
            System.out.println("[lmb] code refusé : " + code);
            erreur(echange, 404, "Code d'enregistrement inconnu : " + code);
        } catch (JSONException e) {
            erreur(echange, 400, "Demande illisible");
        }
    }

    /**
     * /sync/{list}?cle=... gives the seed's list; /sync/photos/{id} a photo.
     */
    private synchronized void synchro(HttpExchange echange) throws IOException {
        String query = echange.getRequestURI().getQuery();
        String ressource = echange.getRequestURI().getPath().substring("/sync/".length());
        if (query == null || !cles.containsKey(query.replace("cle=", ""))) {
            erreur(echange, 403, "Clé inconnue");
        } else if (ressource.startsWith("photos/")) {
            BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
            Graphics dessin = image.getGraphics();
            dessin.setColor(Color.getHSBColor(ressource.hashCode() * 0.13f, 0.6f, 0.8f));
            dessin.fillRect(0, 0, 96, 96);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            repondre(echange, 200, png.toByteArray());
        } else if (seed.has(ressource)) {
            repondre(echange, 200, seed.optJSONArray(ressource).toString().getBytes(UTF_8));
        } else {
            erreur(echange, 404, "Liste inconnue : " + ressource);
        }
    }

    private static void erreur(HttpExchange echange, int statut, String message) throws IOException {
        try {
            repondre(echange, statut, new JSONObject().put("erreur", message).toString().getBytes(UTF_8));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private static void repondre(HttpExchange echange, int statut, byte[] corps) throws IOException {
        echange.sendResponseHeaders(statut, corps.length);
        echange.getResponseBody().write(corps);
        echange.close();
    }
}
