// Stand-in for the member ("visionary") API server and its OAuth endpoints (loopback, port 18081): small
// working replacement written from the app's callers (jp/fentevan/api VisionaryApi, VisionaryOauthApi and the
// flows of NDVisionaryApiClient). Members, tokens, mailed keys, EId states and the staff master live in memory;
// the EId code of the Suica and JRE POINT links is exchanged with EIdServer in-process.
package stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Every answer is the envelope {result_code, result_message, client_transaction_id (echoed from the request's
 * "r" or the OAuth field), server_transaction_id, errors} plus the call's own fields, with HTTP 200, except
 * "507" (token refused, HTTP 401) and a Suica card already held by another member (HTTP 400).
 * "r" is the client's JSON {access_token, client_transaction_id}. Result codes: 200 ok, 201 validate_error
 * (errors [{email: text}]), 301 duplicate / staff mismatch, 500/502/504 link errors, 501 invalid_request
 * variants, 507 access_denied.
 */
public class MemberServer {
    public static final int PORT = 18081;
    /** The app's placeholder client credentials (string resources fentevan_visionary_client_id / _secret). */
    public static final String CLIENT_ID = "YOUR_VISIONARY_CLIENT_ID";
    public static final String CLIENT_SECRET = "YOUR_VISIONARY_CLIENT_SECRET";
    private static final String DENIED = "access_denied: failed to authenticate the access token";
    private static final String AUTH_ERROR = "invalid_request: 認証エラー";
    private static final int STAFF_LOCK_FAILURES = 5;
    private static final long STAFF_LOCK_MILLIS = 24L * 60 * 60 * 1000;
    private static final List<String> RECORD_FIELDS = Arrays.asList("age", "nameKana", "birthday", "gender", "zipCode",
            "emailSubscribeFlag", "emailHtmlSubscribeFlag", "cardType", "lastDigits", "cardIdHash", "jrepointExtmemberNum",
            "jrepointStatus", "staffType", "stamp01", "stamp02", "stamp03", "stamp04", "stamp05", "stamp06", "stamp07",
            "stamp08", "stamp09", "stamp10");

    private static class Member {
        String email, password, userCode, ukey;
        boolean active = true;
        final Map<String, String> record = new LinkedHashMap<>();
        int staffFailures;
        long staffLockedUntil;
    }

    /** A mailed key: what it completes (entry, modifyemail, modifypw), for which address and member. */
    private static class Pending {
        final String kind, email; final Member member;
        Pending(String kind, String email, Member member) { this.kind = kind; this.email = email; this.member = member; }
    }

    private static class Answer {
        final String code, message; final JsonObject fields = new JsonObject(); final JsonArray errors = new JsonArray();
        int status = 200;
        Answer(String code, String message) { this.code = code; this.message = message; }
        Answer with(String name, String value) { fields.addProperty(name, value); return this; }
    }

    private static final Gson GSON = new Gson();
    private static HttpServer server;
    private static final List<Member> members = new java.util.ArrayList<>();
    private static final Map<String, Member> tokens = new HashMap<>();      // access token -> member (null: client token)
    private static final Map<String, Member> codes = new HashMap<>();       // authorize code -> member
    private static final Map<String, Pending> keys = new HashMap<>();       // mailed key -> what it completes
    private static final Map<String, String> eidStates = new HashMap<>();   // EId state -> "suica"/"jrepoint" + member
    private static final Map<String, Member> eidStateMembers = new HashMap<>();
    private static final Map<String, String[]> staffMaster = new HashMap<>(); // staff no -> {birthday, staff type}
    private static final Map<String, Integer> hits = new HashMap<>();
    private static int forcedDenials;
    private static int userCodeSeq = 1000000000;
    private static String lastMailedKey, lastMailedTransactionId, lastMailedLink;

    static {
        staffMaster.put("10000001", new String[]{"1980/04/01", "1"});
    }

    public static synchronized void start() {
        if (server != null) return;
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        } catch (IOException e) {
            throw new IllegalStateException("MemberServer: cannot bind port " + PORT, e);
        }
        server.createContext("/", MemberServer::handle);
        server.start();
    }

    /** Key of the last mail sent (registration, mail address or password change). */
    public static synchronized String lastMailedKey() { return lastMailedKey; }

    /** client_transaction_id the last mail's link carries. */
    public static synchronized String lastMailedClientTransactionId() { return lastMailedTransactionId; }

    /** The last mail's link, "fentevan://<host>/?<key>:<client_transaction_id>". */
    public static synchronized String lastMailedLink() { return lastMailedLink; }

    /** The next times member-API calls (not /oauth) are answered "507" whatever their token. */
    public static synchronized void forceAccessDenied(int times) { forcedDenials = times; }

    /** How many requests reached path. */
    public static synchronized int hits(String path) { return hits.getOrDefault(path, 0); }

    /** Adds a staff member (birthday "yyyy/MM/dd", staff type "1" employee / "2" staff). */
    public static synchronized void addStaff(String staffNo, String birthday, String staffType) {
        staffMaster.put(staffNo, new String[]{birthday, staffType});
    }

    /** Adds an active member (as a completed registration would), with these record fields (name, value, ...), and returns its user code. */
    public static synchronized String addMember(String email, String password, String... record) {
        Member n = new Member();
        n.email = email;
        n.password = password;
        n.userCode = "ND" + (userCodeSeq++);
        n.ukey = newId();
        n.record.put("jrepointStatus", "2");
        n.record.put("staffType", "3");
        for (int i = 0; i < record.length; i += 2) n.record.put(record[i], record[i + 1]);
        members.add(n);
        return n.userCode;
    }

    /** Deletes a member on the server side: its address is then "no such user" and its tokens stop working. */
    public static synchronized void removeMember(String email) {
        Member m = byEmail(email);
        m.active = false;
        tokens.values().removeIf(t -> t == m);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> p = form(exchange.getRequestURI().getRawQuery());
        p.putAll(form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        Answer a;
        String ctid;
        synchronized (MemberServer.class) {
            hits.merge(path, 1, Integer::sum);
            if (path.startsWith("/oauth/")) {
                ctid = p.get("client_transaction_id");
                a = oauth(path, p);
            } else {
                JsonObject r = p.get("r") == null ? new JsonObject() : JsonParser.parseString(p.get("r")).getAsJsonObject();
                ctid = r.has("client_transaction_id") ? r.get("client_transaction_id").getAsString() : null;
                String token = r.has("access_token") ? r.get("access_token").getAsString() : "";
                if (forcedDenials > 0 || !tokens.containsKey(token)) {
                    if (forcedDenials > 0) forcedDenials--;
                    a = new Answer("507", DENIED);
                    a.status = 401;
                } else {
                    a = member(path, exchange.getRequestMethod(), p, tokens.get(token), ctid);
                }
            }
        }
        JsonObject body = a.fields;
        body.addProperty("result_code", a.code);
        body.addProperty("result_message", a.message);
        body.addProperty("client_transaction_id", ctid);
        body.addProperty("server_transaction_id", UUID.randomUUID().toString());
        body.add("errors", a.errors);
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(a.status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Answer oauth(String path, Map<String, String> p) {
        if (!CLIENT_ID.equals(p.get("client_id"))) return new Answer("501", "invalid_request: invalid_client");
        if (path.equals("/oauth/authorize")) {
            Member m = byEmail(p.get("LOGIN_ID"));
            if (m == null) return new Answer("501", "invalid_request: no such user.");
            if (!m.password.equals(p.get("LOGIN_PW"))) return new Answer("501", AUTH_ERROR);
            String code = newId();
            codes.put(code, m);
            return new Answer("200", "").with("code", code).with("secure_code", newId()).with("USID", newId())
                    .with("SUSID", newId()).with("ukey", m.ukey);
        }
        if (!path.equals("/oauth/token")) return new Answer("501", "invalid_request: unknown path");
        if (!CLIENT_SECRET.equals(p.get("client_secret"))) return new Answer("501", "invalid_request: invalid_client");
        Member m = null;
        if ("authorization_code".equals(p.get("grant_type"))) {
            m = codes.remove(p.get("code"));
            if (m == null || !m.active) return new Answer("501", "invalid_request: invalid_grant");
        } else if (!"client_credentials".equals(p.get("grant_type"))) {
            return new Answer("501", "invalid_request: unsupported_grant_type");
        }
        String token = newId();
        tokens.put(token, m);
        return new Answer("200", "").with("access_token", token).with("expires", "3600");
    }

    private static Answer member(String path, String method, Map<String, String> p, Member m, String ctid) {
        switch (path) {
            case "/auth_entry_nd": {
                Answer invalid = checkNewEmail(p.get("email"));
                if (invalid != null) return invalid;
                mail("entry_nd", new Pending("entry", p.get("email"), null), ctid);
                return new Answer("200", "");
            }
            case "/entry_nd2": {
                Pending k = keys.get(p.get("key"));
                if (k == null || !k.kind.equals("entry")) return new Answer("501", AUTH_ERROR);
                Answer invalid = checkNewEmail(k.email);
                if (invalid != null) return invalid;
                keys.remove(p.get("key"));
                JsonObject record = JsonParser.parseString(p.get("record")).getAsJsonObject();
                Member n = new Member();
                n.email = k.email;
                n.password = record.get("loginPassword").getAsString();
                n.userCode = "ND" + (userCodeSeq++);
                n.ukey = newId();
                n.record.put("jrepointStatus", "2");
                n.record.put("staffType", "3");
                copy(record, n.record);
                members.add(n);
                return new Answer("200", "");
            }
            case "/auth_modifypw_nd": {
                Member target = byEmail(p.get("loginId"));
                if (target == null || !String.valueOf(p.get("birthday")).equals(target.record.get("birthday"))) {
                    return new Answer("501", AUTH_ERROR);
                }
                mail("modifypw_nd", new Pending("modifypw", target.email, target), ctid);
                return new Answer("200", "");
            }
            case "/modifypw_nd": {
                Pending k = keys.remove(p.get("key"));
                if (k == null || !k.kind.equals("modifypw") || !k.member.active) return new Answer("501", AUTH_ERROR);
                k.member.password = p.get("loginPassword");
                return new Answer("200", "");
            }
            default:
                break;
        }
        if (m == null) return new Answer("501", AUTH_ERROR); // a client-credentials token names no member
        switch (path) {
            case "/user":
                return "PUT".equals(method) ? putUser(m, JsonParser.parseString(p.get("record")).getAsJsonObject()) : getUser(m);
            case "/auth_modifyemail_nd": {
                Answer invalid = checkNewEmail(p.get("email"));
                if (invalid != null) return invalid;
                mail("modifyemail_nd", new Pending("modifyemail", p.get("email"), m), ctid);
                return new Answer("200", "");
            }
            case "/modifyemail_nd": {
                Pending k = keys.get(p.get("key"));
                if (k == null || !k.kind.equals("modifyemail") || k.member != m) return new Answer("501", AUTH_ERROR);
                Answer invalid = checkNewEmail(k.email);
                if (invalid != null) return invalid;
                keys.remove(p.get("key"));
                m.email = k.email;
                return new Answer("200", "");
            }
            case "/link_staff_nd":
                return linkStaff(m, p.get("staff_no"), p.get("staff_birthday"));
            case "/eid_state_nd":
            case "/eid_jrepoint_state_nd": {
                String state = newId();
                eidStates.put(state, path.equals("/eid_state_nd") ? "suica" : "jrepoint");
                eidStateMembers.put(state, m);
                return new Answer("200", "").with(path.equals("/eid_state_nd") ? "eid_state" : "eid_jrepoint_state", state);
            }
            case "/enable_suica_nd": {
                if (!takeState(p.get("eid_state"), "suica", m)) return new Answer("501", "v-state_timeout");
                EIdServer.Account account = EIdServer.exchangeCode(p.get("eid_code"));
                if (account == null) return new Answer("501", AUTH_ERROR);
                if (heldByOther(m, "cardIdHash", account.hashedSuicaId)) {
                    Answer dup = new Answer("501", "invalid_request: カードID重複");
                    dup.status = 400;
                    return dup;
                }
                m.record.put("cardType", "1");
                m.record.put("lastDigits", account.maskedSuicaId.substring(account.maskedSuicaId.length() - 4));
                m.record.put("cardIdHash", account.hashedSuicaId);
                return new Answer("200", "");
            }
            case "/enable_jrepoint_nd": {
                if (!takeState(p.get("eid_jrepoint_state"), "jrepoint", m)) return new Answer("501", "invalid_request: 不正なstate");
                EIdServer.Account account = EIdServer.exchangeCode(p.get("eid_code"));
                if (account == null) return new Answer("500", "server_error: extmember_num応答なし");
                if (heldByOther(m, "jrepointExtmemberNum", account.memberNo)) {
                    return new Answer("301", "user_existence_error: JREPOINT会員重複");
                }
                m.record.put("jrepointExtmemberNum", account.memberNo);
                m.record.put("jrepointStatus", "3");
                return new Answer("200", "").with("extmember_num", account.memberNo);
            }
            case "/disable_jrepoint_nd":
                if (!"3".equals(m.record.get("jrepointStatus"))) return new Answer("500", "server_error: JREPOINT会員ステータス不正");
                m.record.remove("jrepointExtmemberNum");
                m.record.put("jrepointStatus", "2");
                return new Answer("200", "");
            default:
                return new Answer("501", "invalid_request: unknown path");
        }
    }

    private static Answer getUser(Member m) {
        JsonObject record = GSON.toJsonTree(m.record).getAsJsonObject();
        record.addProperty("userCode", m.userCode);
        Answer a = new Answer("200", "");
        a.fields.add("record", record);
        return a;
    }

    private static Answer putUser(Member m, JsonObject record) {
        if (record.has("cardIdPlain")) {
            String plain = record.get("cardIdPlain").getAsString();
            String hash = EIdServer.sha256(plain);
            if (heldByOther(m, "cardIdHash", hash)) return new Answer("301", "user_existence_error: カードID重複");
            m.record.put("cardType", "3");
            m.record.put("lastDigits", plain.substring(Math.max(0, plain.length() - 4)));
            m.record.put("cardIdHash", hash);
        }
        if (record.has("cardIdHash") && heldByOther(m, "cardIdHash", record.get("cardIdHash").getAsString())) {
            return new Answer("301", "user_existence_error: カードID重複");
        }
        if (record.has("loginPassword")) m.password = record.get("loginPassword").getAsString();
        if (record.has("state") && "0".equals(record.get("state").getAsString())) {
            m.active = false; // withdrawn: its tokens stop working
            tokens.values().removeIf(t -> t == m);
        }
        copy(record, m.record);
        return new Answer("200", "");
    }

    /**
     * Staff link: the staff number and birthday must match the staff master. Each mismatch answers 301 with
     * lock_flag 0; the STAFF_LOCK_FAILURES-th in a row locks the link for 24 hours (301, lock_flag 1 and the
     * expiry), and while locked every attempt answers 504 with the same expiry.
     */
    private static Answer linkStaff(Member m, String staffNo, String birthday) {
        String linked = m.record.get("staffType");
        if ("1".equals(linked) || "2".equals(linked)) return new Answer("502", "既に連携済みです。");
        long now = System.currentTimeMillis();
        if (now < m.staffLockedUntil) {
            return lock(new Answer("504", "24時間以上経過してから再度お試しください。"), 1, m.staffLockedUntil);
        }
        if (staffNo == null || !staffNo.matches("\\d{8}")) {
            Answer a = new Answer("201", "validate_error");
            a.errors.add(GSON.toJsonTree(Map.of("staff_no", "従業員番号を正しく入力してください。")));
            return a;
        }
        String[] staff = staffMaster.get(staffNo);
        if (staff != null && staff[0].equals(birthday)) {
            m.staffFailures = 0;
            m.record.put("staffType", staff[1]);
            return lock(new Answer("200", ""), 0, 0);
        }
        if (++m.staffFailures >= STAFF_LOCK_FAILURES) {
            m.staffFailures = 0;
            m.staffLockedUntil = now + STAFF_LOCK_MILLIS;
            return lock(new Answer("301", "入力内容を確認してください。"), 1, m.staffLockedUntil);
        }
        return lock(new Answer("301", "入力内容を確認してください。"), 0, 0);
    }

    private static Answer lock(Answer a, int flag, long until) {
        a.fields.addProperty("lock_flag", flag);
        a.fields.addProperty("lock_expire_dtime", until == 0 ? "" : new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date(until)));
        return a;
    }

    /** 201 validate_error for a malformed or already registered address, else null. */
    private static Answer checkNewEmail(String email) {
        String error = email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") ? "メールアドレスにメールアドレスを正しく入力してください。"
                : byEmail(email) != null ? "そのメールアドレスは既に登録されています。" : null;
        if (error == null) return null;
        Answer a = new Answer("201", "validate_error");
        a.errors.add(GSON.toJsonTree(Map.of("email", error)));
        return a;
    }

    /** "Sends" the mail: a key for pending and the link the app opens with it. */
    private static void mail(String host, Pending pending, String ctid) {
        String key = newId();
        keys.put(key, pending);
        lastMailedKey = key;
        lastMailedTransactionId = ctid;
        lastMailedLink = "fentevan://" + host + "/?" + key + ":" + ctid;
    }

    private static boolean takeState(String state, String kind, Member m) {
        String k = eidStates.remove(state);
        return kind.equals(k) && eidStateMembers.remove(state) == m;
    }

    private static boolean heldByOther(Member m, String field, String value) {
        return members.stream().anyMatch(o -> o != m && o.active && value.equals(o.record.get(field)));
    }

    private static Member byEmail(String email) {
        return members.stream().filter(o -> o.active && o.email.equalsIgnoreCase(String.valueOf(email))).findFirst().orElse(null);
    }

    /** Copies the known record fields that are present (and not JSON null) into record. */
    private static void copy(JsonObject from, Map<String, String> record) {
        for (String name : RECORD_FIELDS) {
            JsonElement value = from.get(name);
            if (value != null && !value.isJsonNull()) record.put(name, value.getAsString());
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

    private static String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
