// Stand-in for the Nautilus SDK server (analytics, identify, messaging, config): small working replacement
// written from the SDK stand-in in stubs/com/seldedex/ma2 (its only client). State is kept in memory.
package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.OffsetDateTime;
import java.util.HashMap;
import java.util.Map;

/**
 * Endpoints (JSON; errors answer {errorCode, errorMessage} with the SDK's NautilusErrorCode numbers):
 * <ul>
 * <li>POST /analytics/events {eventName, properties, userId, cId, pId, datetime} records an event; GET lists them.</li>
 * <li>POST /identify/pid {cId, manageCode, externalId, ...} answers {pId}, one pId per manage code.</li>
 * <li>POST /identify/login {cId, pId, manageCode, ...}, POST /identify/logout {cId, pId, ...} are recorded;
 *     GET /identify/logs lists them (each with its "action").</li>
 * <li>GET /messaging/messages answers {messages}; POST /messaging/messages adds one:
 *     {inAppMessage: {messageId, triggerEventId, title, body, buttonText, url}, condition: {repeatable} or null,
 *     conditionItems: [{eventId, count}]} (empty conditionItems: shown at its trigger event unconditionally).</li>
 * <li>POST /messaging/logs {cId, pId, logs: [{messageId, datetime, type}], ...} records display/click/close logs;
 *     GET /messaging/logs lists them.</li>
 * <li>GET /config answers {configVersion, values: [NautilusConfigValue fields]}; POST /config replaces it.</li>
 * </ul>
 */
public class NautilusServer {
    public static final int PORT = 18083;
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static HttpServer server;
    private static final JsonArray events = new JsonArray();
    private static final JsonArray identifyLogs = new JsonArray();
    private static final JsonArray messages = new JsonArray();
    private static final JsonArray messageLogs = new JsonArray();
    private static final Map<String, String> pIdByManageCode = new HashMap<>();
    private static JsonObject config = JsonParser.parseString("{\"configVersion\":1,\"values\":[]}").getAsJsonObject();

    public static synchronized void start() {
        if (server != null) return;
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        } catch (IOException e) {
            throw new IllegalStateException("NautilusServer: cannot bind port " + PORT, e);
        }
        server.createContext("/", NautilusServer::handle); // no executor: one request at a time
        server.start();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String route = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath();
        int status = 200;
        JsonObject answer = new JsonObject();
        try {
            JsonObject body = "POST".equals(exchange.getRequestMethod())
                    ? JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject()
                    : null;
            switch (route) {
                case "POST /analytics/events": events.add(stamped(body)); break;
                case "GET /analytics/events": answer.add("events", events); break;
                case "POST /identify/pid":
                    require(body, "cId", "manageCode");
                    String manageCode = body.get("manageCode").getAsString();
                    answer.addProperty("pId", pIdByManageCode.computeIfAbsent(manageCode,
                            code -> String.format("P%08d", pIdByManageCode.size() + 1)));
                    break;
                case "POST /identify/login":
                case "POST /identify/logout":
                    require(body, "cId", "pId");
                    body.addProperty("action", route.substring(route.lastIndexOf('/') + 1));
                    identifyLogs.add(stamped(body));
                    break;
                case "GET /identify/logs": answer.add("logs", identifyLogs); break;
                case "GET /messaging/messages": answer.add("messages", messages); break;
                case "POST /messaging/messages":
                    require(body, "inAppMessage", "conditionItems");
                    messages.add(body);
                    break;
                case "POST /messaging/logs":
                    require(body, "cId", "logs");
                    for (JsonElement log : body.getAsJsonArray("logs")) {
                        JsonObject entry = log.getAsJsonObject().deepCopy();
                        entry.add("cId", body.get("cId"));
                        entry.add("pId", body.get("pId"));
                        messageLogs.add(entry);
                    }
                    break;
                case "GET /messaging/logs": answer.add("logs", messageLogs); break;
                case "GET /config": answer = config; break;
                case "POST /config":
                    require(body, "configVersion", "values");
                    config = body;
                    break;
                default:
                    status = 404;
                    answer = error(903, "unknown api: " + route);
            }
        } catch (MissingParameterException e) {
            status = 400;
            answer = error(101, e.getMessage());
        } catch (RuntimeException e) {
            status = 400;
            answer = error(102, String.valueOf(e.getMessage()));
        }
        if (status == 200 && !route.startsWith("GET")) answer.addProperty("date", OffsetDateTime.now().toString());
        byte[] bytes = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JsonObject stamped(JsonObject body) {
        body.addProperty("receivedAt", OffsetDateTime.now().toString());
        return body;
    }

    private static void require(JsonObject body, String... names) {
        for (String name : names) {
            if (body == null || !body.has(name) || body.get(name).isJsonNull()
                    || (body.get(name).isJsonPrimitive() && body.get(name).getAsString().isEmpty())) {
                throw new MissingParameterException("missing required parameter: " + name);
            }
        }
    }

    private static JsonObject error(int code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("errorCode", code);
        error.addProperty("errorMessage", message);
        return error;
    }

    private static class MissingParameterException extends RuntimeException {
        MissingParameterException(String message) {
            super(message);
        }
    }
}
