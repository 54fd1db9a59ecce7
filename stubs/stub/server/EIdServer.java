// Stand-in for the EId servers (loopback, port 18082): the auth server (browser sign-in and code -> token), the
// resource server (eid_token, suica_id, idm) and the MA server's JRE POINT balance (/IB01570, Shift_JIS XML).
// Small working replacement written from the app's callers (jp/fentevan/api EIdAuthApi, EIdResourceApi, EIdMAApi
// and their request/response classes). EId accounts, codes and tokens live in memory; MemberServer exchanges the
// codes of the Suica and JRE POINT links through exchangeCode.
package stub.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Endpoints:
 * <ul>
 * <li>GET /auth?client_id&redirect_uri&state&scope signs a new EId account in and redirects (302) to
 *     redirect_uri?code&state&session_state.</li>
 * <li>POST /token (form grant_type=authorization_code, code, redirect_uri, client_id, client_secret) answers
 *     {access_token, expires_in, refresh_token, refresh_expires_in, token_type, not-before-policy, session_state,
 *     scope}; a bad code or client answers 400 {error}.</li>
 * <li>POST /eid_token, GET /suica_id?eid_token, GET /idm?eid_token&step_client_id, DELETE /eid_token, each with
 *     "Authorization: Bearer &lt;access token&gt;" (else 401), answer return_code "normal" or
 *     "obsoleted_eid_token" with the account's ids.</li>
 * <li>POST /IB01570 (XML JrepMemberPointRequestData, MEMBERNUM) answers the balance XML in Shift_JIS:
 *     RETURNCD "0000" for a known member number, "0030" otherwise.</li>
 * </ul>
 */
public class EIdServer {
    public static final int PORT = 18082;
    /** The app's placeholder EId client (string resources fentevan_eid_client_id / _secret). */
    public static final String CLIENT_ID = "YOUR_EID_CLIENT_ID";
    public static final String CLIENT_SECRET = "YOUR_EID_CLIENT_SECRET";
    private static final Charset SJIS = Charset.forName("Shift_JIS");

    /** One EId account: its Suica, IDm and JRE POINT member number with balance. */
    public static class Account {
        public final String suicaId, maskedSuicaId, hashedSuicaId, hashedIdm, memberNo;
        public int points = 1000;
        Account(int n) {
            suicaId = String.format("JE%014d", 10000000000000L + n);
            maskedSuicaId = "JE**********" + suicaId.substring(suicaId.length() - 4);
            hashedSuicaId = sha256(suicaId);
            hashedIdm = sha256(String.format("0101%012x", n));
            memberNo = String.format("%016d", 3000000000000000L + n);
        }
    }

    private static HttpServer server;
    private static int accountSeq;
    private static final Map<String, Account> codes = new HashMap<>();
    private static final Map<String, Account> accessTokens = new HashMap<>();
    private static final Map<String, Account> eidTokens = new HashMap<>();
    private static final Map<String, Account> byMemberNo = new HashMap<>();

    public static synchronized void start() {
        if (server != null) return;
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        } catch (IOException e) {
            throw new IllegalStateException("EIdServer: cannot bind port " + PORT, e);
        }
        server.createContext("/", EIdServer::handle);
        server.start();
    }

    /** Signs a new EId account in, as the /auth page does, and returns its one-time code. */
    public static synchronized String signIn() {
        Account account = new Account(++accountSeq);
        byMemberNo.put(account.memberNo, account);
        String code = newId();
        codes.put(code, account);
        return code;
    }

    /** Server-side code exchange (MemberServer's Suica and JRE POINT links): the account, or null. */
    public static synchronized Account exchangeCode(String code) {
        return code == null ? null : codes.remove(code);
    }

    /** Sets the JRE POINT balance of a member number signed in before. */
    public static synchronized void setPoints(String memberNo, int points) {
        byMemberNo.get(memberNo).points = points;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        byte[] body = exchange.getRequestBody().readAllBytes();
        Map<String, String> p = form(exchange.getRequestURI().getRawQuery());
        synchronized (EIdServer.class) {
            if (path.equals("/auth") && method.equals("GET")) {
                if (!CLIENT_ID.equals(p.get("client_id")) || p.get("redirect_uri") == null) {
                    json(exchange, 400, error("invalid_client"));
                    return;
                }
                String location = p.get("redirect_uri") + "?code=" + signIn() + "&state=" + URLEncoder.encode(String.valueOf(p.get("state")), StandardCharsets.UTF_8)
                        + "&session_state=" + newId();
                exchange.getResponseHeaders().set("Location", location);
                exchange.sendResponseHeaders(302, -1);
                exchange.close();
                return;
            }
            if (path.equals("/token") && method.equals("POST")) {
                p.putAll(form(new String(body, StandardCharsets.UTF_8)));
                Account account = CLIENT_ID.equals(p.get("client_id")) && CLIENT_SECRET.equals(p.get("client_secret"))
                        && "authorization_code".equals(p.get("grant_type")) ? codes.remove(p.get("code")) : null;
                if (account == null) {
                    json(exchange, 400, error("invalid_grant"));
                    return;
                }
                String token = newId();
                accessTokens.put(token, account);
                JsonObject o = new JsonObject();
                o.addProperty("access_token", token);
                o.addProperty("expires_in", "300");
                o.addProperty("refresh_token", newId());
                o.addProperty("refresh_expires_in", "1800");
                o.addProperty("token_type", "bearer");
                o.addProperty("not-before-policy", "0");
                o.addProperty("session_state", newId());
                o.addProperty("scope", "eid suica_id");
                json(exchange, 200, o);
                return;
            }
            if (path.equals("/IB01570") && method.equals("POST")) {
                point(exchange, new String(body, SJIS));
                return;
            }
            String authorization = exchange.getRequestHeaders().getFirst("Authorization");
            Account account = authorization == null ? null : accessTokens.get(authorization.replaceFirst("^Bearer ", ""));
            if (account == null) {
                json(exchange, 401, error("invalid_token"));
                return;
            }
            if (path.equals("/eid_token") && method.equals("DELETE")) {
                eidTokens.remove(form(new String(body, StandardCharsets.UTF_8)).get("eid_token"));
                exchange.sendResponseHeaders(204, -1);
                exchange.close();
                return;
            }
            JsonObject o = new JsonObject();
            if (path.equals("/eid_token") && method.equals("POST")) {
                String eidToken = newId();
                eidTokens.put(eidToken, account);
                o.addProperty("eid_token", eidToken);
                o.addProperty("return_code", "normal");
                o.addProperty("suica_type", "1");
                o.addProperty("masked_suica_id", account.maskedSuicaId);
            } else if (path.equals("/suica_id") || path.equals("/idm")) {
                boolean valid = eidTokens.get(p.get("eid_token")) == account;
                o.addProperty("eid_token", p.get("eid_token"));
                o.addProperty("return_code", valid ? "normal" : "obsoleted_eid_token");
                if (valid) {
                    o.addProperty("masked_suica_id", account.maskedSuicaId);
                    if (path.equals("/suica_id")) {
                        o.addProperty("hashed_suica_id", account.hashedSuicaId);
                    } else {
                        o.addProperty("step_client_id", p.get("step_client_id"));
                        o.addProperty("hashed_idm", account.hashedIdm);
                    }
                }
            } else {
                json(exchange, 404, error("not_found"));
                return;
            }
            json(exchange, 200, o);
        }
    }

    /** The balance answer for the request's member number, as Shift_JIS XML. */
    private static void point(HttpExchange exchange, String request) throws IOException {
        String memberNo = element(request, "MEMBERNUM");
        Account account = byMemberNo.get(memberNo);
        String expiry = LocalDate.now().plusYears(1).format(DateTimeFormatter.BASIC_ISO_DATE);
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"Shift_JIS\"?><JrepMemberPointRequestData>")
                .append("<RENKSEQ>").append(element(request, "RENKSEQ")).append("</RENKSEQ>")
                .append("<RETURNCD>").append(account == null ? "0030" : "0000").append("</RETURNCD>")
                .append("<MEMBERNUM>").append(memberNo).append("</MEMBERNUM>");
        if (account != null) {
            xml.append("<CARDSTCD>0</CARDSTCD><KAISTCD>0</KAISTCD><PNTZAN>").append(account.points).append("</PNTZAN>")
                    .append("<UTKIKNGTPGKEI>0</UTKIKNGTPGKEI><PNTYUKODATE>").append(expiry).append("</PNTYUKODATE>")
                    .append("<KKGTPNTYUKODATE>").append(expiry).append("</KKGTPNTYUKODATE><TKIYMD></TKIYMD>")
                    .append("<OMTMEMBERNUM>").append(memberNo).append("</OMTMEMBERNUM>");
        }
        byte[] bytes = xml.append("</JrepMemberPointRequestData>").toString().getBytes(SJIS);
        exchange.getResponseHeaders().set("Content-Type", "application/xml; charset=Shift_JIS");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String element(String xml, String name) {
        Matcher m = Pattern.compile("<" + name + ">([^<]*)</" + name + ">").matcher(xml);
        return m.find() ? m.group(1) : "";
    }

    private static JsonObject error(String error) {
        JsonObject o = new JsonObject();
        o.addProperty("error", error);
        return o;
    }

    private static void json(HttpExchange exchange, int status, JsonObject o) throws IOException {
        byte[] bytes = o.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> form(String encoded) {
        Map<String, String> map = new HashMap<>();
        if (encoded == null || encoded.isEmpty()) return map;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
