/*
 * Maps each screen Activity class to a short string window ID. A static initializer fills the map
 * once, calling addClass for every screen. addClass rejects a class that is already a key, so a
 * repeated registration stops the class from loading. After that the map is only read: getWindowId
 * returns the registered ID, or an empty string for a class that was never registered. The private
 * ID constants are read only by the registration block; the public web-service IDs are declared
 * here but never registered.
 */
package com.lv.imanara.core.base.manager;

import com.lv.imanara.module.basic.IntroductionActivity;
import com.lv.imanara.module.basic.Multipurpose1Activity;
import com.lv.imanara.module.basic.Multipurpose2Activity;
import com.lv.imanara.module.basic.Multipurpose3Activity;
import com.lv.imanara.module.basic.Multipurpose4Activity;
import com.lv.imanara.module.basic.Multipurpose5Activity;
import com.lv.imanara.module.basic.OpeningActivity;
import com.lv.imanara.module.basic.SettingActivity;
import com.lv.imanara.module.basic.TopActivity;
import com.lv.imanara.module.benefits.BenefitsDetailActivity;
import com.lv.imanara.module.benefits.BenefitsListActivity;
import com.lv.imanara.module.benefits.PickUpBenefitsListActivity;
import com.lv.imanara.module.coupon.shop.CouponMainActivity;
import com.lv.imanara.module.coupon.shop.FavoriteShopListActivity;
import com.lv.imanara.module.coupon.shop.MyCouponActivity;
import com.lv.imanara.module.coupon.shop.ShopCouponHtmlActivity;
import com.lv.imanara.module.coupon.shop.ShopDetailHtmlActivity;
import com.lv.imanara.module.coupon.shop.ShopListActivity;
import com.lv.imanara.module.coupon.shop.ShopMapActivity;
import com.lv.imanara.module.coupon.shop.ShopSearchKeywordInputActivity;
import com.lv.imanara.module.coupon.shop.ShopSearchMunicipalityInputActivity;
import com.lv.imanara.module.coupon.shop.ShopSearchPrefectureInputActivity;
import com.lv.imanara.module.eventlist.CalendarActivity;
import com.lv.imanara.module.eventlist.EventListActivity;
import com.lv.imanara.module.gallery.GalleryDetailActivity;
import com.lv.imanara.module.gallery.GalleryListActivity;
import com.lv.imanara.module.member.MemberAttributeEditorActivity;
import com.lv.imanara.module.member.MembershipCardActivity;
import com.lv.imanara.module.news.NewsActivity;
import com.lv.imanara.module.news.NewsDetailActivity;
import com.lv.imanara.module.point.PointCardActivity;
import com.lv.imanara.module.pushbox.PushBoxActivity;
import com.lv.imanara.module.reciptocr.OCRCameraActivity;
import com.lv.imanara.module.stamp.StampRallyActivity;

import java.util.HashMap;
import java.util.Map;

import jp.fentevan.campaign.NDCampaignCodeActivity;
import jp.fentevan.coupon.NDCouponActivity;
import jp.fentevan.jr_cross.NDLinkStaffActivity;
import jp.fentevan.jre_point.NDLinkJREPointActivity;
import jp.fentevan.jre_point.NDUnlinkJREPointActivity;
import jp.fentevan.member.NDChangeMailActivity;
import jp.fentevan.member.NDChangePasswordActivity;
import jp.fentevan.member.NDChangeUserInfoActivity;
import jp.fentevan.member.NDCompleteActivity;
import jp.fentevan.member.NDInputICOtherActivity;
import jp.fentevan.member.NDLoginActivity;
import jp.fentevan.member.NDLogoutActivity;
import jp.fentevan.member.NDMailSentActivity;
import jp.fentevan.member.NDRegistrationActivity;
import jp.fentevan.member.NDReissuePasswordActivity;
import jp.fentevan.member.NDSelectAuthActivity;
import jp.fentevan.member.NDSelectAuthStampCardActivity;
import jp.fentevan.member.NDSelectICActivity;
import jp.fentevan.member.NDWithdrawActivity;
import jp.fentevan.stamp.NDStampCardActivity;

/**
 * Windowを管理するクラスです.<br/>
 * Windowのクラスを登録しているので、Windowごとに固有のIDを割り振る必要があります.<br/>
 * 例:B01 アプリA01<br/>
 * 　新しいWindow（画面）を作成した場合は、ここにそのWindowのActivityを登録してください.<br/>
 */
public class LVWindowManager{
    //-------------------------------------
    //[WindowID] WindowIDと対応しているActivityは必ず登録してください
    //-------------------------------------
    // ===== Window ID：B (おしらせ・設定) =====
    private static final String WINDOW_ID_B01 = "B01";       // オープニング画面
    /**
     * Each ID is a letter prefix for the feature group plus a two-digit number, so B02 is the
     * second screen of the B group. The prefix is only a naming scheme: getWindowId looks up
     * classes and never parses or compares IDs.
     */
    private static final String WINDOW_ID_B02 = "B02";       // トップ（おしらせ）画面
    private static final String WINDOW_ID_B03 = "B03";       // 設定
    // ===== Window ID : CS (店舗検索) =====
    private static final String WINDOW_ID_CS01 = "CS01";     // 店舗検索メイン画面
    /**
     * Each of the eight CS constants, CS01 to CS08, is bound in the static block to a different
     * shop-search or coupon Activity, so a new CS screen needs both a constant and an addClass
     * call.
     */
    private static final String WINDOW_ID_CS02 = "CS02";     // 店舗検索キーワード入力画面
    private static final String WINDOW_ID_CS03 = "CS03";     // 店舗詳細画面
    private static final String WINDOW_ID_CS04 = "CS04";     // クーポン詳細画面
    private static final String WINDOW_ID_CS05 = "CS05";     // 店舗マップ
    private static final String WINDOW_ID_CS06 = "CS06";     // 店舗検索結果一覧画面
    private static final String WINDOW_ID_CS07 = "CS07";     // 都道府県入力画面
    private static final String WINDOW_ID_CS08 = "CS08";     // 市区町村入力画面
    // ===== Window ID : CM (マイクーポン) =====
    private static final String WINDOW_ID_CM01 = "CM01";     // マイクーポン
    /**
     * CC01 sits under the CM heading but is registered below to the extension-pack coupon-code
     * Activity, not to MyCouponActivity, so the two coupon screens report different IDs.
     */
    private static final String WINDOW_ID_CC01 = "CC01";     // クーポンコード入力
    // ===== Window ID : CF (お気に入り店舗一覧) =====
    private static final String WINDOW_ID_CF01 = "CF01";     // お気に入り店舗一覧
    // ===== Window ID：M (ギャラリー) =====
    private static final String WINDOW_ID_M01 = "M01";       //一覧
    private static final String WINDOW_ID_M02 = "M02";       //詳細
    // ===== Window ID：MP (多目的) =====
    private static final String WINDOW_ID_MP01 = "MP01";     // 多目的1
    /**
     * The five multipurpose IDs map one-to-one to Multipurpose1Activity through
     * Multipurpose5Activity. A constant with no matching addClass call is never returned by
     * getWindowId.
     */
    private static final String WINDOW_ID_MP02 = "MP02";     // 多目的2
    private static final String WINDOW_ID_MP03 = "MP03";     // 多目的3
    private static final String WINDOW_ID_MP04 = "MP04";     // 多目的4
    private static final String WINDOW_ID_MP05 = "MP05";     // 多目的5
    // ===== Window ID：I (インフォメーション) =====
    private static final String WINDOW_ID_I01 = "I01";       //一覧
    private static final String WINDOW_ID_I02 = "I02";       //詳細
    // ===== Window ID：MA (会員属性編集) =====
    private static final String WINDOW_ID_MA01 = "MA01";     // 会員属性編集
    // ===== Window ID : MC (メンバーズカード) =====
    private static final String WINDOW_ID_MC01 = "MC01";     // 会員証表示
    // ===== Window ID : BF (お役立ち情報) =====
    private static final String WINDOW_ID_BF01 = "BF01";     // お役立ち一覧
    private static final String WINDOW_ID_BF02 = "BF02";     // お役立ち詳細
    private static final String WINDOW_ID_BF03 = "BF03";     // PickupBenefits
    // ==== Window ID:IT (初回起動時の画面) ====
    private static final String WINDOW_ID_IT01 = "IT01";     // 初回起動時の画面
    // ==== Window ID:PB (プッシュボックス) ====
    private static final String WINDOW_ID_PB01 = "PB01";     //プッシュボックス
    // WindowID:EV
    private static final String WINDOW_ID_EV01 = "EV01";    // イベントカレンダー
    // WindowID:GB
    private static final String WINDOW_ID_GB01 = "GB01";    // イベントカレンダー
    // Window ID ST (スタンプカード)
    private static final String WINDOW_ID_ST01 = "ST01";    //スタンプカード
    private static final String WINDOW_ID_ST02 = "ST02";    //スタンプラリー
    // Window ID PT (ポイントカード)
    private static final String WINDOW_ID_PT01 = "PT01";    //ポイントカード
    // Window ID OC (レシートOCR)
    private static final String WINDOW_ID_OC01 = "OC01";    //レシートカメラ
    // Window ID WEB_SERVICE
    public static final String WINDOW_ID_WEB_SERVICE = "WEB_SERVICE";
    /**
     * The five tab IDs WT01 to WT05, like WINDOW_ID_WEB_SERVICE above them, are public and never
     * passed to addClass. getWindowId therefore never yields them, and other code can only get
     * them by naming these constants directly.
     */
    public static final String WEB_SERVICE_TAB1 = "WT01";
    public static final String WEB_SERVICE_TAB2 = "WT02";
    public static final String WEB_SERVICE_TAB3 = "WT03";
    public static final String WEB_SERVICE_TAB4 = "WT04";
    public static final String WEB_SERVICE_TAB5 = "WT05";
    // Window ID NDxx（拡張パックモジュール）
    private static final String WINDOW_ID_NDCM01 = "NDCM01";   // メール変更画面
    /**
     * The ND group runs from NDCM01 just above to NDJC01, eighteen constants in all. Each one is
     * registered exactly once at the end of the static block, one per extension-pack Activity.
     */
    private static final String WINDOW_ID_NDCP01 = "NDCP01";   // パスワード変更画面
    private static final String WINDOW_ID_NDCU01 = "NDCU01";   // ユーザ情報変更画面
    private static final String WINDOW_ID_NDCO01 = "NDCO01";   // 変更完了画面
    private static final String WINDOW_ID_NDLG01 = "NDLG01";   // ログイン画面
    private static final String WINDOW_ID_NDMS01 = "NDMS01";   // 送信完了画面
    private static final String WINDOW_ID_NDRG01 = "NDRG01";   // 各種登録画面
    private static final String WINDOW_ID_NDSA01 = "NDSA01";   // 認証選択画面
    private static final String WINDOW_ID_NDSA02 = "NDSA02";   // 認証選択画面（スタンプカード）
    private static final String WINDOW_ID_NDRP01 = "NDRP01";   // 再発行画面
    private static final String WINDOW_ID_NDIC01 = "NDIC01";   // IC選択画面
    private static final String WINDOW_ID_NDIC02 = "NDIC02";   // 他IC登録画面
    private static final String WINDOW_ID_NDWD01 = "NDWD01";   // 退会画面
    /**
     * NDLG02 shares the LG prefix with the login ID NDLG01 but belongs to the logout screen, so
     * numbers within a prefix do not always mean variants of one screen.
     */
    private static final String WINDOW_ID_NDLG02 = "NDLG02";   //ログアウト画面
    private static final String WINDOW_ID_NDCC01 = "NDCC01";   // キャンペーンコード入力
    private static final String WINDOW_ID_NDJP01 = "NDJP01";   // JRE POINT連携
    private static final String WINDOW_ID_NDJP02 = "NDJP02";   // JRE POINT連携解除
    private static final String WINDOW_ID_NDJC01 = "NDJC01";   // スタッフ連携
    // ================================
    private static final Map<Class<?> , String> windowClassMap = new HashMap<>();
    /**
     * Nothing creates an instance. All state is in the static map, and callers use only the static
     * getWindowId.
     */
    private LVWindowManager(){
        //インスタンス化できないようprivateコンストラクタを明示的に定義.
    }
    static {
        // ==== Window ID：B (おしらせ・設定) ====================
        addClass(OpeningActivity.class, WINDOW_ID_B01);             // オープニング画面
        // The static block runs top to bottom. If a class is registered twice, the exception from
        // the second addClass ends initialization at that point and leaves the later entries
        // unregistered.
        addClass(TopActivity.class, WINDOW_ID_B02);  // トップ（おしらせ）画面
        addClass(SettingActivity.class, WINDOW_ID_B03);             // 設定
        // ==== Window ID：CS (店舗検索/クーポン) ==================
        addClass(CouponMainActivity.class, WINDOW_ID_CS01);          // 店舗検索メイン画面
        // The class-to-ID pairs here must match the constants above. Swapping two IDs would
        // compile, and lookups would then silently report the wrong screen.
        addClass(ShopSearchKeywordInputActivity.class, WINDOW_ID_CS02);  // 店舗検索キーワード入力画面
        addClass(ShopDetailHtmlActivity.class, WINDOW_ID_CS03);      // 店舗詳細画面
        addClass(ShopCouponHtmlActivity.class, WINDOW_ID_CS04);      // クーポン詳細画面
        addClass(ShopMapActivity.class, WINDOW_ID_CS05);             // 店舗マップ
        addClass(ShopListActivity.class, WINDOW_ID_CS06);          // 店舗検索結果一覧画面
        addClass(ShopSearchPrefectureInputActivity.class, WINDOW_ID_CS07);              // 都道府県入力画面
        addClass(ShopSearchMunicipalityInputActivity.class, WINDOW_ID_CS08);             // 市区町村入力画面
        // ==== Window ID : CM (マイクーポン) ==================
        // ==== OAK COUPON
        addClass(MyCouponActivity.class, WINDOW_ID_CM01);            // マイクーポン
        // ==========================================================
        // ==== 拡張パックCOUPON
        addClass(NDCouponActivity.class, WINDOW_ID_CC01); // クーポンコード入力画面
        // ==========================================================
        // ==== Window ID : CF (お気に入り店舗一覧) ===============
        addClass(FavoriteShopListActivity.class, WINDOW_ID_CF01);    // お気に入り店舗一覧
        // ==== Window ID：M (ギャラリー) =====================
        addClass(GalleryListActivity.class, WINDOW_ID_M01);               //一覧
        // The gallery detail Activity gets M02, paired with the list screen's M01, so both gallery
        // screens report IDs under the M prefix.
        addClass(GalleryDetailActivity.class, WINDOW_ID_M02);             //詳細
        // ==== Window ID：MP (多目的) =====================
        addClass(Multipurpose1Activity.class, WINDOW_ID_MP01);            // 多目的1
        addClass(Multipurpose2Activity.class, WINDOW_ID_MP02);            // 多目的2
        addClass(Multipurpose3Activity.class, WINDOW_ID_MP03);            // 多目的3
        addClass(Multipurpose4Activity.class, WINDOW_ID_MP04);            // 多目的4
        addClass(Multipurpose5Activity.class, WINDOW_ID_MP05);            // 多目的5
        // ==== Window ID：I (インフォメーション) =====================
        addClass(NewsActivity.class, WINDOW_ID_I01);                      //一覧
        addClass(NewsDetailActivity.class, WINDOW_ID_I02);                //詳細
        // ==== Window ID：MA (会員属性編集) =====================
        addClass(MemberAttributeEditorActivity.class, WINDOW_ID_MA01);    // 会員属性編集
        // ==== Window ID : BF (お役立ち情報) =====================
        addClass(BenefitsListActivity.class, WINDOW_ID_BF01);   // お役立ち一覧
        // BF02 is the benefits detail Activity. It is a different class from
        // PickUpBenefitsListActivity below, so the two get separate IDs without tripping the
        // duplicate check.
        addClass(BenefitsDetailActivity.class, WINDOW_ID_BF02);     // お役立ち詳細
        addClass(PickUpBenefitsListActivity.class, WINDOW_ID_BF03);     // PickupBenefits
        // ==== Window ID:MC (メンバーズカード) =====================
        addClass(MembershipCardActivity.class, WINDOW_ID_MC01); // 会員証表示
        // ==== Window :ID IT（導入表示) =================
        addClass(IntroductionActivity.class, WINDOW_ID_IT01);    // 導入表示
        // ==== Window :ID PB（プッシュボックス) =================
        addClass(PushBoxActivity.class, WINDOW_ID_PB01);        // プッシュボックス
        // ==== Window :ID EV（イベントカレンダー) =================
        addClass(EventListActivity.class, WINDOW_ID_EV01);        // イベントカレンダー
        // ==== Window :ID GB（カレンダー) =================
        addClass(CalendarActivity.class, WINDOW_ID_GB01);        // イベントカレンダー
        //========================================
        // ==== Window ID ST (スタンプカード) =================
        //========================================
        addClass(NDStampCardActivity.class, WINDOW_ID_ST01);        // スタンプカード
        // ST01 is registered for NDStampCardActivity, from the jp.fentevan.stamp package, while
        // ST02 uses StampRallyActivity from the module package. Both share the ST prefix.
        addClass(StampRallyActivity.class, WINDOW_ID_ST02);        // スタンプラリー
        //========================================
        // ==== Window ID PT (ポイントカード) =================
        //========================================
        addClass(PointCardActivity.class, WINDOW_ID_PT01);        // ポイントカード
        //========================================
        // ==== Window ID OC (レシートOCR) =================
        //========================================
        addClass(OCRCameraActivity.class, WINDOW_ID_OC01);        // レシートカメラ
        //========================================
        // ==== 拡張パック ==================================
        //========================================
        addClass(NDChangeMailActivity.class, WINDOW_ID_NDCM01);       // メール変更画面
        // The extension-pack registrations follow the same order as their constants. The order
        // itself has no effect on lookups, because the map is keyed by class.
        addClass(NDChangePasswordActivity.class, WINDOW_ID_NDCP01);  // パスワード変更画面
        addClass(NDChangeUserInfoActivity.class, WINDOW_ID_NDCU01); // ユーザ情報変更画面
        addClass(NDCompleteActivity.class, WINDOW_ID_NDCO01);         // 変更完了画面
        addClass(NDLoginActivity.class, WINDOW_ID_NDLG01);      // ログイン画面
        addClass(NDMailSentActivity.class, WINDOW_ID_NDMS01); // 送信完了画面
        addClass(NDRegistrationActivity.class, WINDOW_ID_NDRG01);            // 各種登録画面
        addClass(NDSelectAuthActivity.class, WINDOW_ID_NDSA01);    // 認証選択画面
        // NDSA02 registers the stamp-card variant of the auth-selection screen as its own class.
        // It does not share NDSA01 with NDSelectAuthActivity.
        addClass(NDSelectAuthStampCardActivity.class, WINDOW_ID_NDSA02);    // 認証選択画面（スタンプカード）
        addClass(NDReissuePasswordActivity.class, WINDOW_ID_NDRP01);     // 再発行画面
        addClass(NDSelectICActivity.class, WINDOW_ID_NDIC01);    // IC選択画面
        addClass(NDInputICOtherActivity.class, WINDOW_ID_NDIC02);    // 他IC登録画面
        addClass(NDWithdrawActivity.class, WINDOW_ID_NDWD01);    // 退会画面
        addClass(NDLogoutActivity.class, WINDOW_ID_NDLG02);    // ログアウト画面
        // Campaign-code input is NDCC01 and is kept apart from the coupon-code screen CC01
        // registered earlier, so a lookup on either class tells the two flows apart.
        addClass(NDCampaignCodeActivity.class, WINDOW_ID_NDCC01); // キャンペーンコード入力
        addClass(NDLinkJREPointActivity.class, WINDOW_ID_NDJP01); // JRE POINT連携
        addClass(NDUnlinkJREPointActivity.class, WINDOW_ID_NDJP02);// JRE POINT連携解除
        // This is the last registration. Once it returns, class initialization completes and the
        // map is never changed again.
        addClass(NDLinkStaffActivity.class, WINDOW_ID_NDJC01); // スタッフ連携
    }
    /**
     * Two invariants hold here: each Activity class has at most one ID, and the map is written
     * only during class initialization.
     */
    private static void addClass(Class<?> windowClass, String windowId){
        // Only keys are checked. Two different classes given the same ID string are both accepted,
        // so an ID can belong to several classes even though each class has at most one ID.
        if(windowClassMap.containsKey(windowClass)){
            // Thrown from inside the static initializer, this reaches the first code that touches
            // LVWindowManager as an ExceptionInInitializerError. Any later use fails with
            // NoClassDefFoundError, so a repeated class stops the app from using the class at all
            // instead of silently overwriting an entry.
            throw new IllegalArgumentException(windowClass.getName() + "は重複しています");
        }
        // This line runs only for a class not yet in the map, so put never replaces an earlier ID.
        windowClassMap.put(windowClass, windowId);
    }
    /**
     * ActivityクラスからWindowIDを取得します.
     * @param windowClass ActivityクラスのClass
     * @return Activityクラスに対応するID.登録されていない場合、空文字が返る
     */
    public static String getWindowId(Class<?> windowClass){
        // HashMap compares the Class keys by identity. A subclass of a registered Activity is
        // therefore not found: a subclass of TopActivity yields "" rather than B02. A null
        // argument also returns null here, because no null key is ever stored.
        String windowId = windowClassMap.get(windowClass);
        // A miss, including a null or unregistered class, becomes an empty string so callers
        // always get a non-null String. Every registered ID is non-empty, so "" only ever means
        // not found.
        if(windowId == null){
            windowId = "";
        }
        // For example, getWindowId(SettingActivity.class) finds the entry added in the static
        // block and returns "B03", while getWindowId(String.class) returns "".
        return windowId;
    }
}
