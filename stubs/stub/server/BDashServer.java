// Stand-in for the B-Dash tracking endpoint (loopback, port 18084): small working replacement written from
// what the B-Dash stand-in SDK sends. POST /track takes a JSON array of hits, POST /notification one
// device's push switches; both are kept in memory.
package stub.server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BDashServer {

    public static final int PORT = 18084;

    private static final Gson GSON = new Gson();
    private static final List<Map<String, Object>> HITS = new ArrayList<>();
    private static final Map<String, Map<String, Object>> DEVICES = new HashMap<>();
    private static HttpServer server;

    public static synchronized void start() {
        if (server != null) {
            return;
        }
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.createContext("/track", exchange -> {
            List<Map<String, Object>> hits = read(exchange, new TypeToken<List<Map<String, Object>>>() {});
            synchronized (BDashServer.class) {
                HITS.addAll(hits);
            }
            answer(exchange);
        });
        server.createContext("/notification", exchange -> {
            Map<String, Object> device = read(exchange, new TypeToken<Map<String, Object>>() {});
            synchronized (BDashServer.class) {
                DEVICES.put((String) device.get("registrationId"), device);
            }
            answer(exchange);
        });
        server.start();
    }

    /** Hits received so far, oldest first. */
    public static synchronized List<Map<String, Object>> hits() {
        return new ArrayList<>(HITS);
    }

    /** Last switches received for a registration id, or null. */
    public static synchronized Map<String, Object> device(String registrationId) {
        return DEVICES.get(registrationId);
    }

    private static <T> T read(HttpExchange exchange, TypeToken<T> type) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            exchange.sendResponseHeaders(405, -1);
            throw new IOException("POST only");
        }
        try (InputStreamReader in = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            return GSON.fromJson(in, type.getType());
        }
    }

    private static void answer(HttpExchange exchange) throws IOException {
        byte[] body = "{}".getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
