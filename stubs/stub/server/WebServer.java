// Stand-in for the web servers the app reaches outside its APIs: the home page's new-goods feed (basic auth) and
// the pages its in-app browser opens. Small working replacement written from the app's callers
// (TopActivity.getNewGoodsLists, WebServiceActivity). Loopback, port 18086; state in memory.
package stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/**
 * <ul>
 * <li>GET /new_goods_lists.json: the new-goods feed (JSON), behind basic auth.</li>
 * <li>GET|POST /pages/&lt;name&gt;: an HTML page showing the parameters it got and links back into the app
 * (shop-portal links with common_coupon, stamp_card, lottery, campaign_code); /members/&lt;name&gt;: the same
 * behind basic auth.</li>
 * <li>GET /files/&lt;name&gt;: a PDF download (Content-Disposition: attachment).</li>
 * </ul>
 */
public class WebServer {
    public static final int PORT = 18086;
    /** The basic-auth pair (string resources new_goods_lists_user / new_goods_lists_pass). */
    public static final String USER = "YOUR_NEW_GOODS_USER";
    public static final String PASSWORD = "YOUR_NEW_GOODS_PASSWORD";
    private static final String PORTAL = "https://shop-portal.example/app/";
    private static HttpServer server;
    private static final List<String> requests = new ArrayList<>();

    public static synchronized void start() {
        if (server != null) return;
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        } catch (IOException e) {
            throw new IllegalStateException("WebServer: cannot bind port " + PORT, e);
        }
        server.createContext("/", WebServer::handle);
        server.start();
    }

    /** Every request so far, as "METHOD path?query body". */
    public static synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        synchronized (WebServer.class) {
            requests.add(exchange.getRequestMethod() + " " + path + (query == null ? "" : "?" + query) + " " + body);
        }
        String type = "text/html; charset=UTF-8";
        String answer;
        boolean authorized = ("Basic " + Base64.getEncoder().encodeToString((USER + ":" + PASSWORD)
                .getBytes(StandardCharsets.UTF_8))).equals(exchange.getRequestHeaders().getFirst("Authorization"));
        if ((path.equals("/new_goods_lists.json") || path.startsWith("/members/")) && !authorized) {
            exchange.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"members\"");
            exchange.sendResponseHeaders(401, -1);
            exchange.close();
            return;
        } else if (path.equals("/new_goods_lists.json")) {
            type = "application/json; charset=UTF-8";
            answer = "{\"new_goods_lists\":[{\"goods_name\":\"たまごサンド\",\"price\":\"380円\",\"image_url\":\"http://127.0.0.1:"
                    + PORT + "/images/goods1.png\"}]}";
        } else if (path.startsWith("/pages/") || path.startsWith("/members/")) {
            answer = "<html><head><title>" + path.substring(path.lastIndexOf('/') + 1) + "</title></head><body><p>"
                    + (query == null ? "" : query) + " " + body + "</p><a href=\"" + PORTAL + "?common_coupon=101\">クーポン</a>"
                    + "<a href=\"" + PORTAL + "?stamp_card=1\">スタンプカード</a><a href=\"" + PORTAL + "?lottery=1\">スクラッチ</a>"
                    + "<a href=\"" + PORTAL + "?campaign_code=1\">キャンペーンコード</a></body></html>";
        } else if (path.startsWith("/files/")) {
            type = "application/pdf";
            exchange.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"" + path.substring(7) + "\"");
            answer = "%PDF-1.4\n";
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
