// Stand-in for the Arutana ad server and its placement-setting host (loopback, port 18085): small working
// replacement written from the in-tree ad SDK (io.norsavex.arutana), its only client. State is kept in memory.
package stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Endpoints:
 * <ul>
 * <li>GET /placement-setting/{placementId}.yaml: the placement's setting (adTypeId 1 banner, 2 interstitial,
 *     3 video; frecuencySetting interval in hours and count only when a cap is set); 404 for an unknown id.</li>
 * <li>POST /v1/ad/1 {placements: [{id, n, adTypes}], ...}: one ad per known placement whose ad type was asked
 *     for; the creative image is /media/{adId}.png (a PNG drawn here), video ads name /media/{adId}.mp4 (not
 *     served: no video is made here), trackers are /track/{event}/{adId}.</li>
 * <li>GET /track/{event}/{adId}: recorded as "{event}/{adId}" (imp, start, firstQuartile, midQuartile,
 *     thirdQuartile, complete, fullscreen).</li>
 * <li>GET /landing/{adId}: the ad's link target, a tiny HTML page.</li>
 * </ul>
 * Placements "placeholder-interstitial" (ad 1) and "placeholder-video" (ad 2), the app's ids, exist from start.
 */
public class AdServer {
    public static final int PORT = 18085;
    private static final String BASE = "http://127.0.0.1:" + PORT;
    private static final Gson GSON = new Gson();
    private static final Map<String, int[]> PLACEMENTS = new LinkedHashMap<>(); // id -> {adId, adTypeId, interval, count}
    private static final List<String> HITS = new ArrayList<>();
    private static HttpServer server;

    public static synchronized void start() {
        if (server != null) return;
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        } catch (IOException e) {
            throw new IllegalStateException("AdServer: cannot bind port " + PORT, e);
        }
        putPlacement("placeholder-interstitial", 2, -1, -1);
        putPlacement("placeholder-video", 3, -1, -1);
        server.createContext("/", AdServer::handle);
        server.start();
    }

    /** Adds or replaces a placement; interval (hours) and count -1 mean no frequency cap. */
    public static synchronized void putPlacement(String placementId, int adTypeId, int interval, int count) {
        int[] old = PLACEMENTS.get(placementId);
        int adId = old != null ? old[0] : PLACEMENTS.size() + 1;
        PLACEMENTS.put(placementId, new int[] {adId, adTypeId, interval, count});
    }

    /** Tracker hits so far, oldest first, each "{event}/{adId}". */
    public static synchronized List<String> hits() {
        return new ArrayList<>(HITS);
    }

    private static synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String[] parts = path.split("/");
        if (path.startsWith("/placement-setting/") && path.endsWith(".yaml")) {
            String id = path.substring("/placement-setting/".length(), path.length() - ".yaml".length());
            int[] p = PLACEMENTS.get(id);
            if (p == null) {
                send(exchange, 404, "text/plain", new byte[0]);
                return;
            }
            String yaml = "doTargeting: false\nsiteId: 1\nplacementId: " + id + "\nadTypeId: " + p[1] + "\n"
                    + (p[2] < 0 ? "" : "frecuencySetting:\n  interval: " + p[2] + "\n  count: " + p[3] + "\n");
            send(exchange, 200, "application/x-yaml", yaml.getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/v1/ad/1") && "POST".equals(exchange.getRequestMethod())) {
            JsonObject request;
            try (InputStreamReader in = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
                request = JsonParser.parseReader(in).getAsJsonObject();
            }
            JsonArray placements = new JsonArray();
            for (JsonElement e : request.getAsJsonArray("placements")) {
                String id = e.getAsJsonObject().get("id").getAsString();
                int[] p = PLACEMENTS.get(id);
                JsonArray ads = new JsonArray();
                if (p != null && e.getAsJsonObject().getAsJsonArray("adTypes").contains(new JsonPrimitive(p[1]))) {
                    ads.add(ad(p[0], p[1]));
                }
                JsonObject placement = new JsonObject();
                placement.addProperty("placementId", id);
                placement.add("ads", ads);
                placements.add(placement);
            }
            JsonObject response = new JsonObject();
            response.addProperty("requestId", UUID.randomUUID().toString());
            response.add("placements", placements);
            send(exchange, 200, "application/json", GSON.toJson(response).getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/track/") && parts.length == 4) {
            HITS.add(parts[2] + "/" + parts[3]);
            send(exchange, 200, "text/plain", new byte[0]);
        } else if (path.startsWith("/media/") && path.endsWith(".png")) {
            send(exchange, 200, "image/png", png(300, 300, 0x3366cc));
        } else if (path.startsWith("/landing/")) {
            send(exchange, 200, "text/html", "<html><body>Ad landing page</body></html>".getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 404, "text/plain", new byte[0]);
        }
    }

    private static JsonObject ad(int adId, int adTypeId) {
        boolean video = adTypeId == 3;
        JsonObject adType = new JsonObject();
        adType.addProperty("id", adTypeId);
        adType.addProperty("width", video ? 1280 : 300);
        adType.addProperty("height", video ? 720 : 300);
        JsonObject creative = new JsonObject();
        creative.addProperty("id", adId);
        creative.addProperty("mainImageUrl", BASE + "/media/" + adId + ".png");
        creative.addProperty("videoUrl", video ? BASE + "/media/" + adId + ".mp4" : "");
        creative.add("adType", adType);
        JsonObject link = new JsonObject();
        link.addProperty("type", video ? "FULLSCREEN" : "WEBVIEW");
        link.addProperty("url", BASE + "/landing/" + adId);
        JsonObject trackers = new JsonObject();
        JsonArray imp = new JsonArray();
        imp.add(BASE + "/track/imp/" + adId);
        trackers.add("imp", imp);
        JsonObject ad = new JsonObject();
        ad.addProperty("campaignId", adId);
        ad.addProperty("adGroupId", adId);
        ad.addProperty("adId", adId);
        ad.add("creative", creative);
        ad.add("link", link);
        ad.add("trackers", trackers);
        if (video) {
            JsonObject videoTrackers = new JsonObject();
            for (String event : new String[] {"start", "firstQuartile", "midQuartile", "thirdQuartile", "complete", "fullscreen"}) {
                videoTrackers.addProperty(event, BASE + "/track/" + event + "/" + adId);
            }
            ad.add("videoTrackers", videoTrackers);
        }
        return ad;
    }

    /** A one-colour RGB PNG of the given size. */
    private static byte[] png(int width, int height, int rgb) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
            for (int y = 0; y < height; y++) {
                z.write(0); // filter: none
                for (int x = 0; x < width; x++) {
                    z.write(rgb >> 16);
                    z.write(rgb >> 8);
                    z.write(rgb);
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(width).putInt(height).put(new byte[] {8, 2, 0, 0, 0}).array());
        chunk(out, "IDAT", raw.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(type.getBytes(StandardCharsets.US_ASCII));
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
