/*
 * Stand-in for the MA platform API server (POST /platformapi, operation in "act"): small working
 * replacement written from the app's callers (MaBaasApi, MaBaasApiUtil and the result classes they
 * read). It keeps its state in memory and answers XML the result classes read, JSON for
 * get_lottery_list. Loopback only, port 18080.
 */
package stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class PlatformServer {

    public static final int PORT = 18080;
    /** error_code of every answer while in maintenance (ErrorCode.UNDER_MAINTENANCE). */
    public static final String ERROR_CODE_UNDER_MAINTENANCE = "503";
    private static final String BASE_URL = "http://127.0.0.1:" + PORT;
    private static final ZoneId JST = ZoneId.of("Asia/Tokyo");
    private static final List<String> MEMBER_FIELDS = Arrays.asList("zh_name", "n_gender", "n_birth_year",
            "n_birth_month", "n_birth_day", "n_blood_type", "n_job", "a_zip_code", "n_prefecture", "a_manage_code",
            "a_municipality_id", "n_brand_master_id", "a_uuid", "zh_opt1", "zh_opt2", "zh_opt3", "zh_opt4", "zh_opt5",
            "zh_opt6", "zh_opt7", "zh_opt8", "zh_opt9", "zh_opt10");
    private static final List<String> ENVELOPE = Arrays.asList("act", "n_platform", "a_os_version", "a_user_token",
            "a_career_uid", "a_shop_account_app_id", "a_app_version", "a_app_locale", "a_check_code", "a_window_id",
            "a_install_id");

    private static HttpServer server;
    private static String maintenanceMessage;
    private static String latestAppVersion = "2.1.1";
    private static String requiredAppVersion = "2.1.1";
    private static String resourceVersion = "Z00";
    private static int sequence;
    private static final Map<String, User> users = new HashMap<>();
    private static final Map<String, int[]> couponCounts = new HashMap<>(); // coupon id -> {downloads, exchanges, views}; "cm"+id -> {-, clicks, views}
    private static final Map<String, String> memberOfInstall = new HashMap<>(); // install id -> manage code
    private static final List<Map<String, List<String>>> requests = new ArrayList<>(); // every platformapi call's parameters
    private static final Map<String, String[]> failures = new HashMap<>(); // act -> {error code, message}

    // catalogue: coupons every user sees, coupons behind campaign codes, exchange codes, stamp cards, prizes
    private static final List<Map<String, String>> COUPONS = List.of(
            coupon("101", "1", "ようこそクーポン", "1", "0", "1", "おすすめ"),
            coupon("102", "1", "コードで使うクーポン", "2", "100", "1", "おすすめ"),
            coupon("103", "1", "先着1名クーポン", "1", "1", "2", "限定"),
            coupon("104", "2", "会員さま限定クーポン", "1", "0", "2", "限定"));
    private static final Map<String, Map<String, String>> CAMPAIGN_CODES =
            Map.of("WELCOME2024", coupon("201", "2", "キャンペーンクーポン", "1", "0", "3", "キャンペーン"));
    private static final Map<String, String> EXCHANGE_CODES = Map.of("102", "1234");
    private static final Map<String, String> STAMP_CARD = fields("card_id", "1", "card_title", "スタンプカード",
            "card_description", "来店ごとにスタンプ1個", "stamp_count", "5", "card_start_date", date(-30),
            "card_end_date", date(335), "exchange_limit_date", date(365), "manage_id", "stamp01");
    private static final Map<String, String> STAMP_PRIZE = fields("prize_id", "11", "prize_type", "2",
            "require_stamp_count", "5", "prize_title", "ドリンク1杯無料", "prize_text", "お好きなドリンク1杯",
            "prize_close_day", date(365), "exchange_type", "1");
    private static final List<Map<String, String>> POINT_PRIZES = List.of(
            fields("prize_id", "21", "prize_type", "2", "prize_title", "100円引き", "prize_text", "100ポイントで100円引き",
                    "prize_close_day", date(365), "require_point", "100", "use_limit", date(30), "barcode", "2000000000213",
                    "exchange_type", "1"),
            fields("prize_id", "22", "prize_type", "2", "prize_title", "500円引き", "prize_text", "500ポイントで500円引き",
                    "prize_close_day", date(365), "require_point", "500", "use_limit", date(30), "barcode", "2000000000220",
                    "exchange_type", "1"));
    private static final List<String[]> SHOPS = List.<String[]>of( // id, name, address, tel, lat, lon, pref
            new String[]{"S001", "東京駅店", "東京都千代田区丸の内1-9-1", "03-0000-0001", "35.681236", "139.767125", "13"},
            new String[]{"S002", "新宿駅店", "東京都新宿区新宿3-38-1", "03-0000-0002", "35.690921", "139.700258", "13"},
            new String[]{"S003", "横浜駅店", "神奈川県横浜市西区高島2-16-1", "045-000-0003", "35.465798", "139.622314", "14"});
    private static final List<Map<String, String>> BENEFITS = List.of( // shop_id "" = app-wide
            fields("benefit_id", "1", "benefit_type", "1", "benefit_image", BASE_URL + "/images/benefit1.png",
                    "url", BASE_URL + "/benefits/1", "release_date", date(-2), "shop_id", ""),
            fields("benefit_id", "2", "benefit_type", "2", "benefit_image", BASE_URL + "/images/benefit2.png",
                    "url", BASE_URL + "/benefits/2", "release_date", date(-1), "shop_id", ""),
            fields("benefit_id", "3", "benefit_type", "1", "benefit_image", BASE_URL + "/images/benefit3.png",
                    "url", BASE_URL + "/benefits/3", "release_date", date(-1), "shop_id", "S001"));
    private static final List<Map<String, String>> PUSHES = List.of(
            fields("push_title", "新しいクーポン", "message", "クーポンが届きました", "send_date", date(-1), "trans", "common_coupon"),
            fields("push_title", "お知らせ", "message", "営業時間変更のお知らせ", "send_date", date(-3), "trans", ""));
    private static final List<Map<String, String>> LOTTERIES = List.of( // title: [age word_]points_name
            fields("lottery_id", "1", "title", "100_スクラッチくじ", "max_play_count", "3", "release_date", date(-1),
                    "close_date", date(30), "title_thumbnail", BASE_URL + "/images/lottery1.png"),
            fields("lottery_id", "2", "title", "【20歳以上】_200_おとなのスクラッチ", "max_play_count", "1",
                    "release_date", date(-1), "close_date", date(30), "title_thumbnail", BASE_URL + "/images/lottery2.png"));

    private static final List<String[]> MENUS = List.<String[]>of( // parent id, menu id, title, price
            new String[]{"", "1", "フード", ""}, new String[]{"", "2", "ドリンク", ""},
            new String[]{"1", "11", "サンドイッチ", ""}, new String[]{"2", "21", "コーヒー", ""},
            new String[]{"11", "111", "たまごサンド", ""}, new String[]{"21", "211", "ブレンド", ""},
            new String[]{"111", "1111", "たまごサンド（レギュラー）", "380円"}, new String[]{"211", "2111", "ブレンド（S）", "280円"});
    private static final List<Map<String, String>> NEWS = List.of(
            fields("title", "年末年始の営業について", "created", date(-2), "link_url", BASE_URL + "/news/2"),
            fields("title", "アプリをリニューアルしました", "created", date(-10), "link_url", BASE_URL + "/news/1"));
    private static final Map<String, List<String[]>> MUNICIPALITIES = Map.of(
            "13", List.<String[]>of(new String[]{"13101", "千代田区"}, new String[]{"13104", "新宿区"}),
            "14", List.<String[]>of(new String[]{"14103", "横浜市西区"}));
    private static final Map<String, String> STAMP_RALLY = fields("rally_id", "1", "header_image",
            BASE_URL + "/images/rally1.png", "rally_title", "駅めぐりスタンプラリー", "stamp_count", "3", "manage_id", "rally01");

    /** One user's state: keyed by the member's manage code when known, else by install id. */
    private static class User {
        final Map<String, Coupon> coupons = new LinkedHashMap<>();
        final Map<String, String> member = new HashMap<>();
        final Map<String, String> multiSelect = new LinkedHashMap<>();
        List<String> favorites = new ArrayList<>();
        List<String> openedPushes = new ArrayList<>();
        final List<Map<String, String>> pointHistory = new ArrayList<>(List.of(
                fields("history_date", date(0), "history_title", "入会ポイント", "point", "1000")));
        int stamps;
        int rallyStamps;
        int points = 1000;
        final Map<String, Integer> lotteryPlays = new HashMap<>();
        int receipts;
        String contactCode;
        String token;
        String lat;
        String lon;
    }

    private static class Coupon {
        final Map<String, String> fields;
        String downloadId;
        String exchangeId;

        Coupon(Map<String, String> fields) {
            this.fields = fields;
        }
    }

    /** An answer with stat "ng". */
    private static class Ng extends RuntimeException {
        final String code;

        Ng(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    public static synchronized void start() {
        if (server != null) {
            return;
        }
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.createContext("/", PlatformServer::handle);
        server.start();
    }

    /** Puts every operation into maintenance with this message; null ends it. */
    public static synchronized void setMaintenance(String message) {
        maintenanceMessage = message;
    }

    /** latest: newer apps are offered (status "1"); required: older apps must update (status "2"). */
    public static synchronized void setAppVersions(String latest, String required) {
        latestAppVersion = latest;
        requiredAppVersion = required;
    }

    /** Version of the common resources (html.zip) on offer; apps holding an older one are told to update. */
    public static synchronized void setResourceVersion(String zipFileVersion) {
        resourceVersion = zipFileVersion;
    }

    /** The parameters of every call of this operation so far, oldest first (file parts' names under "file part"). */
    public static synchronized List<Map<String, List<String>>> requests(String act) {
        List<Map<String, List<String>>> found = new ArrayList<>();
        for (Map<String, List<String>> p : requests) {
            if (String.valueOf(act).equals(first(p, "act"))) {
                found.add(p);
            }
        }
        return found;
    }

    /** Makes every call of this operation answer "ng" with this error code and message; a null code ends it. */
    public static synchronized void setFailure(String act, String errorCode, String message) {
        if (errorCode == null) {
            failures.remove(act);
        } else {
            failures.put(act, new String[] {errorCode, message});
        }
    }

    /** Sets a member's points and stamps on the stamp card. */
    public static synchronized void setMember(String manageCode, int points, int stamps) {
        User u = user(Map.of("a_manage_code", List.of(manageCode)), "hook");
        u.points = points;
        u.stamps = stamps;
    }

    /** Sets the stamps a member has on the stamp rally. */
    public static synchronized void setRallyStamps(String manageCode, int stamps) {
        user(Map.of("a_manage_code", List.of(manageCode)), "hook").rallyStamps = stamps;
    }

    /** A coupon's {downloads, exchanges, views} so far. */
    public static synchronized int[] couponCounts(String couponId) {
        return counts(couponId).clone();
    }

    private static void handle(HttpExchange exchange) {
        try (exchange) {
            byte[] body;
            String type = "text/xml; charset=UTF-8";
            if (exchange.getRequestURI().getPath().equals("/redirector")) {
                // the redirector: on to a_url
                exchange.getResponseHeaders().set("Location", first(params(exchange), "a_url"));
                exchange.sendResponseHeaders(302, -1);
                return;
            } else if (exchange.getRequestURI().getPath().equals("/commonresource/html.zip")) {
                body = resourceZip();
                type = "application/zip";
            } else if (exchange.getRequestURI().getPath().equals("/platformapi")) {
                Map<String, List<String>> p = params(exchange);
                synchronized (PlatformServer.class) {
                    if ("json".equals(first(p, "output"))) {
                        type = "application/json; charset=UTF-8";
                        body = lotteryJson(p).getBytes(StandardCharsets.UTF_8);
                    } else {
                        body = answer(p).getBytes(StandardCharsets.UTF_8);
                    }
                }
            } else {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    // ---- XML operations

    private static String answer(Map<String, List<String>> p) {
        String installId = installId(p);
        if (maintenanceMessage != null) {
            return envelope("ng", installId, ERROR_CODE_UNDER_MAINTENANCE, maintenanceMessage, "");
        }
        requests.add(p);
        String[] failure = failures.get(first(p, "act"));
        if (failure != null) {
            return envelope("ng", installId, failure[0], failure[1], "");
        }
        try {
            return envelope("ok", installId, null, null, operation(first(p, "act"), p, user(p, installId)));
        } catch (Ng ng) {
            return envelope("ng", installId, ng.code, ng.getMessage(), "");
        }
    }

    private static String operation(String act, Map<String, List<String>> p, User u) {
        StringBuilder b = new StringBuilder();
        switch (String.valueOf(act)) {
            case "version":
                String app = first(p, "a_app_version");
                el(b, "status", newer(requiredAppVersion, app) ? "2" : newer(latestAppVersion, app) ? "1" : "0");
                el(b, "common_resource_update", newer(resourceVersion, first(p, "a_zip_file_version")) ? "1" : "0");
                break;
            case "get_common_resource":
                el(b, "zip_file_url", BASE_URL + "/commonresource/html.zip");
                el(b, "zip_file_version", resourceVersion);
                break;
            case "get_user_individual_coupon":
            case "get_user_individual_category_coupon":
                String category = first(p, "n_category_id");
                for (Coupon c : u.coupons.values()) {
                    if (empty(category) || "0".equals(category) || category.equals(c.fields.get("category_id"))) {
                        couponXml(b, c);
                    }
                }
                break;
            case "download_common_coupon":
                download(b, u, p);
                break;
            case "exchange_common_coupon":
                el(b, "result", exchange(u, first(p, "n_common_coupon_download_id"), first(p, "a_exchange_code")));
                break;
            case "common_coupon_view_inc":
                counts(first(p, "n_common_coupon_id"))[2]++;
                break;
            case "publish_coupon":
                Map<String, String> campaign = CAMPAIGN_CODES.get(first(p, "a_publish_code"));
                if (campaign != null && !u.coupons.containsKey(campaign.get("common_coupon_id"))) {
                    Coupon c = new Coupon(campaign);
                    u.coupons.put(campaign.get("common_coupon_id"), c);
                    couponXml(b, c);
                }
                break;
            case "get_stamp_card":
                stampCardXml(b, u);
                break;
            case "check_in":
                List<String> codes = new ArrayList<>();
                for (String key : Arrays.asList("a_check_point_id", "a_code1", "a_code2", "a_code3", "a_code4", "a_code5")) {
                    codes.add(first(p, key));
                }
                boolean card = codes.contains(STAMP_CARD.get("manage_id"));
                boolean rally = codes.contains(STAMP_RALLY.get("manage_id"));
                u.stamps += card ? 1 : 0;
                u.rallyStamps += rally ? 1 : 0;
                el(b, "result", card || rally ? "1" : "0");
                el(b, "message", card || rally ? "スタンプを押しました（" + (card ? u.stamps : u.rallyStamps) + "個）"
                        : "対象のスタンプカードがありません");
                break;
            case "stamp_prize_exchange":
                exchangeStampPrize(b, u, p);
                break;
            case "get_point_prize_list":
                for (Map<String, String> prize : POINT_PRIZES) {
                    entity(b, "prize_data", prize);
                }
                break;
            case "point_prize_exchange":
                Map<String, String> prize = pointPrize(first(p, "n_prize_id"));
                if (u.points < Integer.parseInt(prize.get("require_point"))) {
                    throw new Ng("2", "ポイントが不足しています");
                }
                usePoints(u, Integer.parseInt(prize.get("require_point")), prize.get("prize_title"));
                break;
            case "get_point_history_total":
                el(b, "point_balance", u.points);
                if (u.points > 0) {
                    entity(b, "point_newest_expiration", fields("point_count", String.valueOf(u.points),
                            "point_expiration_date", date(180)));
                }
                break;
            case "get_jre_point_sequence":
                el(b, "jre_point_sequence_id", ++sequence);
                break;
            case "exchange_jre_point":
                exchangeJrePoint(b, u, p);
                break;
            case "member_info":
                for (Map.Entry<String, List<String>> e : p.entrySet()) {
                    if (MEMBER_FIELDS.contains(e.getKey())) {
                        u.member.put(e.getKey(), e.getValue().get(0));
                    } else if (!ENVELOPE.contains(e.getKey())) {
                        u.multiSelect.put(e.getKey(), e.getValue().get(0));
                    }
                }
                break;
            case "member_info_multi_list":
                u.multiSelect.forEach((key, value) -> entity(b, "member_info_multi", fields("key", key, "value", value)));
                break;
            case "register_manage_code":
                require(p, "a_manage_code");
                break;
            case "member_info_favorite_shop":
                u.favorites = p.getOrDefault("a_favorite_shop_id[]", new ArrayList<>());
                break;
            case "save_location":
                u.lat = first(p, "a_lat");
                u.lon = first(p, "a_lon");
                break;
            case "commercial":
                el(b, "cm_id", "1");
                el(b, "cm_text", "今月のおすすめ");
                el(b, "cm_image", BASE_URL + "/images/cm1.png");
                el(b, "cm_link", BASE_URL + "/cm/1");
                break;
            case "view_click_cm":
                counts("cm" + first(p, "n_cm_id"))["click".equals(first(p, "p")) ? 1 : 2]++;
                break;
            case "get_user_individual_benefit":
            case "get_shop_benefit":
                List<String> shops = Arrays.asList(String.valueOf(first(p, "a_shop_id")).split(","));
                for (Map<String, String> benefit : BENEFITS) {
                    boolean shopBenefit = !benefit.get("shop_id").isEmpty();
                    if (shopBenefit == act.equals("get_shop_benefit")
                            && (!shopBenefit || empty(first(p, "a_shop_id")) || shops.contains(benefit.get("shop_id")))
                            && matches(first(p, "n_benefit_id"), benefit.get("benefit_id"))
                            && matches(first(p, "n_benefit_type"), benefit.get("benefit_type"))) {
                        Map<String, String> out = new LinkedHashMap<>(benefit);
                        out.remove("shop_id");
                        entity(b, "benefit_data", out);
                    }
                }
                break;
            case "shop_list":
                shopList(b, p);
                break;
            case "shop_detail":
                for (String id : p.getOrDefault("a_shop_id_array[]", new ArrayList<>())) {
                    SHOPS.stream().filter(s -> s[0].equals(id)).forEach(s -> shopXml(b, s));
                }
                break;
            case "brand_list":
                entity(b, "brand", fields("brand_id", "1", "brand_name", "ブランドA"));
                entity(b, "brand", fields("brand_id", "2", "brand_name", "ブランドB"));
                break;
            case "get_contact_cd":
                if (u.contactCode == null) {
                    u.contactCode = String.format("CC%08d", ++sequence);
                }
                el(b, "contact_cd", u.contactCode);
                break;
            case "token_regist":
                u.token = require(p, "a_regist_code");
                break;
            case "open_push_message":
                u.openedPushes.add(require(p, "n_push_id"));
                break;
            case "push_history":
                String lastCheck = first(p, "n_last_check_date");
                PUSHES.stream()
                        .filter(push -> empty(lastCheck) || push.get("send_date").compareTo(lastCheck) > 0)
                        .skip(Integer.parseInt(first(p, "n_offset")))
                        .limit(Integer.parseInt(first(p, "n_limit")) > 0 ? Integer.parseInt(first(p, "n_limit")) : PUSHES.size())
                        .forEach(push -> entity(b, "push_history", push));
                break;
            case "upload_receipt":
                if (!p.containsKey("file part")) {
                    throw new Ng("1", "レシート画像がありません");
                }
                u.receipts += p.get("file part").size();
                break;
            case "get_stamp_rally_card":
                Map<String, String> rallyCard = new LinkedHashMap<>(STAMP_RALLY);
                rallyCard.remove("manage_id");
                rallyCard.put("checked_in_stamp_count", String.valueOf(u.rallyStamps));
                entity(b, "stamp_rally", rallyCard);
                break;
            case "get_point_history_list":
                u.pointHistory.stream().skip(Integer.parseInt(first(p, "n_offset")))
                        .limit(Integer.parseInt(first(p, "n_limit")))
                        .forEach(history -> entity(b, "point_history", history));
                break;
            case "menu_l1":
            case "menu_l2":
            case "menu_l3":
            case "menu_l4":
                int level = act.charAt(act.length() - 1) - '0';
                String parent = level == 1 ? "" : first(p, "n_app_l" + (level - 1) + "_id");
                MENUS.stream().filter(m -> m[0].equals(parent)).forEach(m -> entity(b, "menu_data", fields("menu_id", m[1],
                        "title", m[2], "price", m[3], "message", m[2] + "のご案内", "image_url", BASE_URL + "/images/menu" + m[1] + ".png")));
                break;
            case "app_info":
                String lastUpdated = first(p, "n_last_updated");
                NEWS.stream().filter(news -> empty(lastUpdated) || news.get("created").compareTo(lastUpdated) > 0)
                        .forEach(news -> entity(b, "app_info", news));
                break;
            case "municipality_list":
                MUNICIPALITIES.getOrDefault(String.valueOf(first(p, "n_pref_id")), List.of()).forEach(m ->
                        entity(b, "municipality", fields("municipality_id", m[0], "municipality_name", m[1])));
                break;
            default:
                throw new Ng("1", "unknown act: " + act);
        }
        return b.toString();
    }

    private static void download(StringBuilder b, User u, Map<String, List<String>> p) {
        String type = first(p, "n_coupon_type");
        String key = "5".equals(type) ? "5_" + first(p, "n_stamp_coupon_exchange_id")
                : "7".equals(type) ? "7_" + first(p, "n_common_prize_exchange_id") : first(p, "n_common_coupon_id");
        Coupon c = u.coupons.get(key);
        String result;
        if (c == null) {
            result = "DCC999";
        } else if (c.downloadId != null) {
            result = "DCC100";
        } else if (c.fields.get("close_date").compareTo(date(0)) < 0) {
            result = "DCC102";
        } else if (!"0".equals(c.fields.get("max_sheet"))
                && counts(c.fields.get("common_coupon_id"))[0] >= Integer.parseInt(c.fields.get("max_sheet"))) {
            result = "DCC101";
        } else {
            c.downloadId = "D" + (++sequence);
            counts(c.fields.get("common_coupon_id"))[0]++;
            result = "DCC000";
        }
        el(b, "result", result);
        el(b, "common_coupon_download_id", c == null ? null : c.downloadId);
    }

    private static String exchange(User u, String downloadId, String exchangeCode) {
        Coupon c = u.coupons.values().stream().filter(x -> x.downloadId != null && x.downloadId.equals(downloadId))
                .findFirst().orElse(null);
        if (c == null) {
            return "ECC999";
        } else if (c.exchangeId != null) {
            return "ECC101";
        }
        String code = EXCHANGE_CODES.get(c.fields.get("common_coupon_id"));
        if (code != null && !code.equals(exchangeCode)) {
            return "ECC100";
        } else if (c.fields.get("expire_limit").compareTo(date(0)) < 0) {
            return "ECC102";
        }
        c.exchangeId = "X" + (++sequence);
        counts(c.fields.get("common_coupon_id"))[1]++;
        return "ECC000";
    }

    private static void exchangeStampPrize(StringBuilder b, User u, Map<String, List<String>> p) {
        if (!STAMP_CARD.get("card_id").equals(first(p, "n_stamp_id"))
                || !STAMP_PRIZE.get("prize_id").equals(first(p, "n_prize_id"))) {
            throw new Ng("1", "スタンプカードまたは景品がありません");
        }
        int required = Integer.parseInt(STAMP_PRIZE.get("require_stamp_count"));
        if (u.stamps < required) {
            return;
        }
        u.stamps -= required;
        String exchangeId = "S" + (++sequence);
        Map<String, String> f = coupon(STAMP_PRIZE.get("prize_id"), "5", STAMP_PRIZE.get("prize_title"),
                STAMP_PRIZE.get("exchange_type"), "0", "5", "スタンプ景品");
        f.put("common_coupon_text", STAMP_PRIZE.get("prize_text"));
        f.put("exchange_id", exchangeId);
        Coupon c = new Coupon(f);
        c.downloadId = "D" + (++sequence); // the prize coupon is the member's at once
        u.coupons.put("5_" + exchangeId, c);
        couponXml(b, c);
    }

    private static void exchangeJrePoint(StringBuilder b, User u, Map<String, List<String>> p) {
        int use = empty(first(p, "n_use_point")) ? 0 : Integer.parseInt(first(p, "n_use_point"));
        boolean lottery = !empty(first(p, "n_lottery_id"));
        Map<String, String> game = LOTTERIES.stream().filter(l -> l.get("lottery_id").equals(first(p, "n_lottery_id")))
                .findFirst().orElse(null);
        int plays = game == null ? 0 : u.lotteryPlays.getOrDefault(game.get("lottery_id"), 0);
        if (lottery && (game == null || plays >= Integer.parseInt(game.get("max_play_count")))) {
            el(b, "result", "failure");
            el(b, "err_position", "2");
            return;
        } else if (!lottery) {
            use = Integer.parseInt(pointPrize(first(p, "n_prize_id")).get("require_point"));
        }
        if (u.points < use) {
            el(b, "result", "failure");
            el(b, "err_cd", "-2");
            el(b, "err_position", "1");
            return;
        }
        usePoints(u, use, lottery ? game.get("title") : pointPrize(first(p, "n_prize_id")).get("prize_title"));
        el(b, "result", "success");
        if (lottery) {
            // every third play wins
            u.lotteryPlays.put(game.get("lottery_id"), ++plays);
            boolean win = plays % 3 == 0;
            b.append("<lottery_result>");
            el(b, "rank", win ? 1 : 0);
            if (win) {
                entity(b, "coupon_info", fields("coupon_image", BASE_URL + "/images/lottery_win.png"));
            } else {
                el(b, "lose_image", BASE_URL + "/images/lottery_lose.png");
            }
            b.append("</lottery_result>");
        }
        el(b, "point_balance", u.points);
        el(b, "limited_point", 0);
        el(b, "expiration_date", date(180));
        el(b, "limited_expiration_date", "");
    }

    private static void usePoints(User u, int points, String title) {
        u.points -= points;
        u.pointHistory.add(0, fields("history_date", date(0), "history_title", title, "point", String.valueOf(-points)));
    }

    private static Map<String, String> pointPrize(String id) {
        return POINT_PRIZES.stream().filter(x -> x.get("prize_id").equals(id)).findFirst()
                .orElseThrow(() -> new Ng("1", "景品がありません: " + id));
    }

    private static void stampCardXml(StringBuilder b, User u) {
        b.append("<stamp_card>");
        STAMP_CARD.forEach((k, v) -> {
            if (!k.equals("manage_id")) {
                el(b, k, v);
            }
        });
        el(b, "is_completed", u.stamps >= Integer.parseInt(STAMP_CARD.get("stamp_count")));
        el(b, "checked_in_stamp_count", u.stamps);
        entity(b, "prize_data", STAMP_PRIZE);
        b.append("<equip_group><equip_group_id>1</equip_group_id><equip_group_name>店頭</equip_group_name><equip>");
        el(b, "manage_id", STAMP_CARD.get("manage_id"));
        b.append("</equip></equip_group></stamp_card>");
    }

    private static void shopList(StringBuilder b, Map<String, List<String>> p) {
        String keyword = first(p, "zh_company_name");
        boolean near = !empty(first(p, "a_lat")) && !empty(first(p, "a_lon"));
        double lat = near ? Double.parseDouble(first(p, "a_lat")) : 0;
        double lon = near ? Double.parseDouble(first(p, "a_lon")) : 0;
        int range = Integer.parseInt(first(p, "n_range"));
        int limit = Integer.parseInt(first(p, "n_limit"));
        SHOPS.stream()
                .filter(s -> empty(keyword) || s[1].contains(keyword) || s[2].contains(keyword))
                .filter(s -> matches(first(p, "n_pref_id"), s[6]))
                .filter(s -> !near || range <= 0 || km(lat, lon, s) <= range)
                .sorted(Comparator.comparingDouble(s -> near ? km(lat, lon, s) : 0))
                .skip(Integer.parseInt(first(p, "n_offset")))
                .limit(limit > 0 ? limit : SHOPS.size())
                .forEach(s -> shopXml(b, s));
    }

    private static double km(double lat, double lon, String[] shop) {
        double dLat = Math.toRadians(Double.parseDouble(shop[4]) - lat);
        double dLon = Math.toRadians(Double.parseDouble(shop[5]) - lon);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat))
                * Math.cos(Math.toRadians(Double.parseDouble(shop[4]))) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }

    private static void shopXml(StringBuilder b, String[] s) {
        entity(b, "shop", fields("shop_id", s[0], "company_name", s[1], "address", s[2], "tel", s[3],
                "lat", s[4], "lon", s[5], "discount_div", "0"));
    }

    private static void couponXml(StringBuilder b, Coupon c) {
        b.append("<common_coupon>");
        c.fields.forEach((k, v) -> el(b, k, v));
        int[] n = counts(c.fields.get("common_coupon_id"));
        el(b, "download_count", n[0]);
        el(b, "exchange_count", n[1]);
        el(b, "common_coupon_download_id", c.downloadId);
        el(b, "common_coupon_exchange_id", c.exchangeId);
        b.append("</common_coupon>");
    }

    // ---- JSON operation (get_lottery_list)

    private static String lotteryJson(Map<String, List<String>> p) {
        String installId = installId(p);
        StringBuilder j = new StringBuilder("{");
        json(j, "date", now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))).append(',');
        json(j, "install_id", installId).append(',');
        if (maintenanceMessage != null) {
            json(j, "stat", "ng").append(',');
            json(j, "error_code", ERROR_CODE_UNDER_MAINTENANCE).append(',');
            json(j, "error_msg", maintenanceMessage).append(",\"lottery_list\":[]}");
            return j.toString();
        }
        User u = user(p, installId);
        json(j, "stat", "ok").append(",\"lottery_list\":[");
        for (Map<String, String> lottery : LOTTERIES) {
            j.append(lottery == LOTTERIES.get(0) ? "{" : ",{");
            lottery.forEach((k, v) -> json(j, k, v).append(','));
            int plays = u.lotteryPlays.getOrDefault(lottery.get("lottery_id"), 0);
            json(j, "play_count", String.valueOf(plays)).append(',');
            j.append("\"is_playable\":").append(plays < Integer.parseInt(lottery.get("max_play_count"))).append('}');
        }
        return j.append("]}").toString();
    }

    private static StringBuilder json(StringBuilder j, String key, String value) {
        return j.append('"').append(key).append("\":\"").append(value.replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
    }

    // ---- state helpers

    private static String installId(Map<String, List<String>> p) {
        String installId = first(p, "a_install_id");
        return empty(installId) ? String.format("INST%08d", ++sequence) : installId;
    }

    // a call carrying a manage code links the installation to that member; later calls without one
    // from the same installation act for the member too
    private static User user(Map<String, List<String>> p, String installId) {
        String manageCode = first(p, "a_manage_code");
        if (empty(manageCode)) {
            manageCode = memberOfInstall.get(installId);
        } else {
            memberOfInstall.put(installId, manageCode);
        }
        return users.computeIfAbsent(empty(manageCode) ? "install:" + installId : "member:" + manageCode, k -> {
            User u = new User();
            for (Map<String, String> c : COUPONS) {
                u.coupons.put(c.get("common_coupon_id"), new Coupon(c));
            }
            return u;
        });
    }

    private static int[] counts(String id) {
        return couponCounts.computeIfAbsent(String.valueOf(id), k -> new int[3]);
    }

    private static Map<String, String> coupon(String id, String type, String title, String exchangeType,
                                              String maxSheet, String categoryId, String categoryName) {
        return fields("common_coupon_id", id, "coupon_type", type, "common_coupon_title", title,
                "common_coupon_text", title + "をご利用いただけます", "notice_text", "お一人様1回限り",
                "release_date", date(-1), "close_date", date(30), "expire_limit", date(30),
                "exchange_type", exchangeType, "max_sheet", maxSheet, "is_active", "true",
                "category_id", categoryId, "category_name", categoryName, "category_order", categoryId,
                "barcode", ean13(String.format("20000%07d", Integer.parseInt(id))));
    }

    private static String ean13(String twelveDigits) {
        int sum = 0;
        for (int i = 0; i < 12; i++) {
            sum += (twelveDigits.charAt(i) - '0') * (i % 2 == 0 ? 1 : 3);
        }
        return twelveDigits + (10 - sum % 10) % 10;
    }

    /** JST time days from now, as the app reads dates (yyyyMMddHHmmss). */
    private static String date(int days) {
        return now().plusDays(days).format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss"));
    }

    private static ZonedDateTime now() {
        return ZonedDateTime.now(JST);
    }

    // "Z01" < "Z02", "2.1.1" < "2.10.0"; an absent version is the oldest
    private static boolean newer(String version, String than) {
        if (empty(version)) {
            return false;
        }
        String[] a = version.replaceAll("^\\D+", "").split("\\D+");
        String[] b = empty(than) ? new String[0] : than.replaceAll("^\\D+", "").split("\\D+");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            long x = i < a.length && !a[i].isEmpty() ? Long.parseLong(a[i]) : 0;
            long y = i < b.length && !b[i].isEmpty() ? Long.parseLong(b[i]) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }

    private static byte[] resourceZip() throws IOException {
        String version;
        synchronized (PlatformServer.class) {
            version = resourceVersion;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("html/version.txt"));
            zip.write(version.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    // ---- request parsing and XML writing

    private static Map<String, List<String>> params(HttpExchange exchange) throws IOException {
        Map<String, List<String>> p = new LinkedHashMap<>();
        form(p, exchange.getRequestURI().getRawQuery());
        byte[] body = exchange.getRequestBody().readAllBytes();
        String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (contentType.startsWith("multipart/")) {
            String boundary = contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
            Pattern name = Pattern.compile("name=\"([^\"]*)\"");
            for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote("--" + boundary))) {
                int split = part.indexOf("\r\n\r\n");
                Matcher m = name.matcher(split < 0 ? "" : part.substring(0, split));
                if (!m.find()) {
                    continue;
                }
                String value = part.substring(split + 4).replaceFirst("\r\n$", "");
                if (part.substring(0, split).contains("filename=")) {
                    p.computeIfAbsent("file part", k -> new ArrayList<>()).add(m.group(1));
                } else {
                    p.computeIfAbsent(m.group(1), k -> new ArrayList<>())
                            .add(new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        } else {
            form(p, new String(body, StandardCharsets.UTF_8));
        }
        return p;
    }

    private static void form(Map<String, List<String>> p, String encoded) {
        if (empty(encoded)) {
            return;
        }
        for (String pair : encoded.split("&")) {
            String[] kv = pair.split("=", 2);
            p.computeIfAbsent(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), k -> new ArrayList<>())
                    .add(kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
    }

    private static String first(Map<String, List<String>> p, String key) {
        List<String> values = p.get(key);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    private static String require(Map<String, List<String>> p, String key) {
        if (empty(first(p, key))) {
            throw new Ng("1", key + " がありません");
        }
        return first(p, key);
    }

    private static boolean matches(String filter, String value) {
        return empty(filter) || filter.equals(value);
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static Map<String, String> fields(String... keyValues) {
        Map<String, String> map = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    private static String envelope(String stat, String installId, String errorCode, String errorMsg, String body) {
        StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><response>");
        el(b, "stat", stat);
        el(b, "date", now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        el(b, "install_id", installId);
        el(b, "error_code", errorCode);
        el(b, "error_msg", errorMsg);
        return b.append(body).append("</response>").toString();
    }

    private static void entity(StringBuilder b, String name, Map<String, String> fields) {
        b.append('<').append(name).append('>');
        fields.forEach((k, v) -> el(b, k, v));
        b.append("</").append(name).append('>');
    }

    private static void el(StringBuilder b, String name, Object value) {
        if (value != null) {
            b.append('<').append(name).append('>')
                    .append(value.toString().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"))
                    .append("</").append(name).append('>');
        }
    }
}
