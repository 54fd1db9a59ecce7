/*
 * Keeps the app's persisted settings and state behind static getters and setters, each tied to a
 * fixed string key and forwarding straight to SharedPreferencesUtil. The state covers flags, dates
 * kept as strings, counters, commercial data, location, IDs and timestamps. The logic added here
 * is limited to choosing defaults, debug-logging some commercial values, deriving a zoom default
 * from module settings and turning a lockout date string into a long. A few methods take
 * caller-supplied keys, and several key constants are public so other code can use them directly.
 * init stores a Context and a tag in static fields and has to run before either is read.
 */
package com.lv.imanara.core.base.manager;

import android.content.Context;

import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.base.util.MapUtil;
import com.lv.imanara.core.base.util.SharedPreferencesUtil;

import jp.fentevan.R;
import jp.fentevan.basic.NDDateTimeUtil;

/**
 * アプリ側プリファレンスマネージャ.
 */
public class PreferencesManager {

    /**
     * Public so code outside this class can use it as a key, and no method here reads or writes
     * it. Each key string below is the name its value is saved under, so changing a string leaves
     * values saved under the old name unread.
     */
    public final static String            PREF_ALERT_ALTERNATIVE_FLAG = "PREF_ALERT_ALTERNATIVE_FLAG";
    private final static String           CREATE_DB_FLAG              = "CreateDbFlag";
    private final static String           FIRST_INFO_FLAG             = "FIRST_INFO_FLAG";
    private final static String           LAST_UPDATE                 = "LAST_UPD";

    private final static String           PREF_DL_COUPON_FLAG         = "DL_COUPON_FLAG";

    /**
     * 新着あり お得な情報
     */
    private final static String           PREF_NEWIY_BENEFITS_FLAG    = "NEWIY_BENEFITS_FLAG";

    /**
     * 最終更新日付 お得な情報
     */
    private final static String           PREF_LAST_APP_BENEFITS_UPDATE = "LAST_APP_BENEFITS_UPDATE";

    /**
     * お気に入り件数
     */
    private final static String           PREF_FAVORITE_COUNT         = "FAVORITE_COUNT";

    /**
     * Each part of the stored commercial (link, text, body, id, display time, resume flag, image)
     * has its own key. Nothing here writes them together, so a reader sees whichever mix of fields
     * callers last saved.
     */
    private final static String           CM_LINK                     = "CM_LINK";
    private final static String           CM_TEXT                     = "CM_TEXT";
    private final static String           COMMERCIAL                  = "COMMERCIAL";
    private final static String           CM_ID                       = "CM_ID";
    private final static String           ZIP_FILE_VERSION            = "ZIP_FILE_VERSION";
    private final static String           PREF_KEY_NAME_ZOOM_LEVEL    = "ZOOM_LEVEL";
    private static final String           PREF_KEY_NAME_RANGE         = "PREF_KEY_NAME_RANGE";
    private final static String           CM_TIME                     = "CM_TIME";
    private final static String           CM_RESUME                   = "CM_RESUME";
    private final static String           PREF_KEY_NAME_LAT           = "LAT";
    private final static String           PREF_KEY_NAME_LON           = "LON";
    private final static String           FIRST_BOOT                  = "FIRST_BOOT";
    private final static String           CM_IMAGE                    = "CM_IMAGE";
    private final static String           INSTALL_ID                  = "INSTALL_ID";

    /**
     * GCM設定キー.
     */
    private final static String           GCM_CHECK_KEY               = "gcm_pref_enable";

    private final static String           SAVE_APP_VERSION            = "save_app_version";
    /**
     * 登録ユーザーIMANARA会員ID
     */
    private final static String           KEY_IMANARA_ID              = "IMANARA_ID";

    /**
     * イントロ、チュートリアルが表示済かどうか
     */
    private final static String           KEY_INTRODUCTION_ALREADY_DISPLAYED = "isIntroductionAlreadyDisplayed";

    /**
     * 初めての起動からお気に入り誘導ダイアログを表示するか
     */
    private final static String           KEY_SHOW_INDUCTION_ADD_FAVORITES_DIALOG = "isShowInductionAddFavoritesDialog";

    /**
     * 利用規約に同意しているかどうか
     */
    private final static String           KEY_AGREE_TO_TERMS          = "isAgreeToTerms_20250325";

    /**
     * 会員登録が表示済かどうか
     */
    private final static String           KEY_REGISTER_MEMBER_ALREADY_DISPLAYED = "isRegisterMemberAlreadyDisplayed";

    private final static String           KEY_REGISTER_ATTRIBUTE = "register_attribute";

    private final static String           KEY_VALID_INSTALL_ID   = "valid_install_id";

    private final static String           KEY_VERSION_UP_FIRST   = "version_up_first";

    private final static String           KEY_COMMON_COUPON_BATCH  = "key_common_coupon_batch";

    /**
     * 届いた情報最終更新日付
     */
    private final static String           PREF_LAST_PUSH_HISTORY_UPDATE = "LAST_PUSH_HISTORY_UPDATE";

    /**
     * 新着あり届いた情報
     */
    private final static String           PREF_NEWLY_PUSH_HISTORY_FLAG  = "NEWLY_PUSH_HISTORY_FLAG";

    /** 最終更新日付クーポン */
    private final static String            PREF_LAST_COUPON_UPDATE = "PREF_LAST_COUPON_UPDATE";

    /** クーポン */
    private final static String            PREF_NEWLY_COUPON_FLAG  = "PREF_NEWLY_COUPON_FLAG";

    /** スタンプカード */
    private final static String            PREF_NEWLY_STAMP_FLAG   = "PREF_NEWLY_STAMP_FLAG";

    /** スタンプカードステータス */
    private final static String            PREF_CHECKED_STAMP_IDS  = "PREF_CHECKED_STAMP_IDS";

    /**
     * These shop search condition keys are public and have no accessors in this class. Their range
     * and coordinate entries are keys separate from PREF_KEY_NAME_RANGE, LAT and LON, which
     * getRange, getLat and getLon use.
     */
    public  static final String             PREF_SHOP_SEARCH_CONDITION_MUNICIPALITY_ID = "PREF_SHOP_SEARCH_CONDITION_MUNICIPALITY_ID";

    public  static final String              PREF_SHOP_SEARCH_CONDITION_MUNICIPALITY_NAME = "PREF_SHOP_SEARCH_CONDITION_MUNICIPALITY_NAME";

    public  static final String             PREF_SHOP_SEARCH_CONDITION_PREFECTURE_ID = "PREF_SHOP_SEARCH_CONDITION_PREFECTURE_ID";

    public  static final String             PREF_SHOP_SEARCH_CONDITION_PREFECTURE_NAME = "PREF_SHOP_SEARCH_CONDITION_PREFECTURE_NAME";

    public  static final String             PREF_SHOP_SEARCH_CONDITION_KEYWORD = "PREF_SHOP_SEARCH_CONDITION_KEYWORD";

    public  static final String             PREF_SHOP_SEARCH_CONDITION_NAME_OF_PLACE = "PREF_SHOP_SEARCH_CONDITION_NAME_OF_PLACE";

    public  static final String             PREF_SHOP_SEARCH_CONDITION_BUSINESS_CATEGORY_ID = "PREF_SHOP_SEARCH_CONDITION_BUSINESS_CATEGORY_ID";

    public  static final String             PREF_SHOP_SEARCH_CONDITION_BUSINESS_CATEGORY_NAME = "PREF_SHOP_SEARCH_CONDITION_BUSINESS_CATEGORY_NAME";

    public  static final String             PREF_SHOP_SEARCH_CONDITION_COUPON_ONLY_SEARCH = "PREF_SHOP_SEARCH_CONDITION_COUPON_ONLY_SEARCH";

    public  static final String             PREF_SHOP_SEARCH_CONDITION_RANGE_OF_PLACE = "PREF_SHOP_SEARCH_CONDITION_RANGE_OF_PLACE";

    public  static final String             PREF_SHOP_SEARCH_CONDITION_CENTRAL_LATITUDE_OF_PLACE = "PREF_SHOP_SEARCH_CONDITION_CENTRAL_LATITUDE_OF_PLACE";

    public  static final String             PREF_SHOP_SEARCH_CONDITION_CENTRAL_LONGTITUDE_OF_PLACE = "PREF_SHOP_SEARCH_CONDITION_CENTRAL_LONGTITUDE_OF_PLACE";

    private final static String            PREF_CURRENT_STATE_OF_SHOP_SEARCH_RESULT_VIEW = "PREF_CURRENT_STATE_OF_SHOP_SEARCH_RESULT_VIEW";

    private final static String            PREF_CURRENT_STATE_OF_SHOP_SEARCH_CONDITION_VIEW = "PREF_CURRENT_STATE_OF_SHOP_SEARCH_CONDITION_VIEW";

    /**
     * Only this selected-calendar key is private with accessors here; the notification time,
     * enable, event-id and initial-fetch keys that follow are public and have no accessors in this
     * class.
     */
    private final static String            PREF_GARBAGE_CALENDAR_SELECTED_CALENDAR_ID = "PREF_GARBAGE_CALENDAR_SELECTED_CALENDAR_ID";
    
    /**
     * 選択した通知時刻
     */
    public final static String PREF_GARBAGE_CALENDAR_TODAY_NOTIFICATION_TIME = "PREF_GARBAGE_CALENDAR_TODAY_NOTIFICATION_TIME";
    public final static String PREF_GARBAGE_CALENDAR_TOMORROW_NOTIFICATION_TIME = "PREF_GARBAGE_CALENDAR_TOMORROW_NOTIFICATION_TIME";
    
    /**
     * 当日・翌日の通知有効フラグ
     */
    public final static String PREF_GARBAGE_CALENDAR_TODAY_NOTIFICATION_ENABLE = "PREF_GARBAGE_CALENDAR_TODAY_NOTIFICATION_ENABLE";
    public final static String PREF_GARBAGE_CALENDAR_TOMORROW_NOTIFICATION_ENABLE = "PREF_GARBAGE_CALENDAR_TOMORROW_NOTIFICATION_ENABLE";

    /** 各イベントに対する通知有効フラグ */
    public  final static String PREF_GARBAGE_CALENDAR_SELECTED_ALERT_EVENT_IDS = "PREF_GARBAGE_CALENDAR_SELECTED_ALERT_EVENT_IDS";
    
    /** 各カレンダーから一度でもFetchしたか **/
    public  final static String PREF_GARBAGE_CALENDAR_EXEC_INITIAL_FETCH_FLAG = "PREF_GARBAGE_CALENDAR_EXEC_INITIAL_FETCH_FLAG";
    
    /**
     * Both badge counts are read with an explicit default of 0.
     */
    private final static String PREF_LASTPOS_BADGE_NUM = "PREF_LASTPOS_BADGE_NUM";

    private final static String PREF_NEWS_BADGE_NUM = "PREF_NEWS_BADGE_NUM";
    
    /**
     * OCRチュートリアル表示済フラグ
     */
    public final static String KEY_OCR_TUTORIAL_HAS_SHOWN = "key_ocr_tutorial_has_shown";

    /** 最後に送信したCMViewのID */
    private final static String            PREF_LATEST_CMVIEW_SENT_ID = "PREF_LATEST_CMVIEW_SENT_ID";
    /** 最後に送信したCMViewの送信日時 */
    private final static String            PREF_LATEST_CMVIEW_SENT_MILLIS = "PREF_LATEST_CMVIEW_SENT_MILLIS";


    /**
     * Holds the long that setLockoutTime derives from a date string, not the string itself.
     */
    private final static String PREF_LOCKOUT_TIME = "PREF_LOCKOUT_TIME";

    private final static String PREF_FIRST_BOOT_JRE_POINT = "PREF_FIRST_BOOT_JRE_POINT";

    private static final String PREF_BADGE_NEW_ITEMS_CONFIRM_TIME = "PREF_BADGE_NEW_ITEMS_CONFIRM_TIME";

    private static final String PREF_CALL_GOODS_LIST_API_ONCE_DAY_TIME = "PREF_CALL_GOODS_LIST_API_ONCE_DAY_TIME";

    private static final String PREF_GOODS_LIST_JSON_DATA = "PREF_GOODS_LIST__JSON_DATA";

    /**
     * Set only by init and null until init runs; it is static, so it keeps whatever Context was
     * last passed to init.
     */
    public static Context context = null;

    /**
     * Filled by init from the app_identify_name string resource; null before that.
     */
    public static String TAG = null;

    /**
     * Must be called before context or TAG are read. A null argument is first stored in context
     * and then throws a NullPointerException at getString, so TAG stays unset.
     */
    public static void init(Context _context) {
        context = _context;
        TAG = context.getString(R.string.app_identify_name);
    }

    /**
     * Uses the one-argument getBoolean, so a missing key reads as that helper's default rather
     * than one chosen here; getFirstInfoFlag, by contrast, passes true.
     */
    public static boolean getCreateDbFlag() {
        return SharedPreferencesUtil.getBoolean(CREATE_DB_FLAG);
    }

    public static void setCreateDbFlag(boolean flag) {
        SharedPreferencesUtil.setBoolean(CREATE_DB_FLAG, flag);
    }

    public static boolean getFirstInfoFlag() {
        // Defaults to true, so the flag reads as set until setFirstInfoFlag(false) has been saved.
        return SharedPreferencesUtil.getBoolean(FIRST_INFO_FLAG, true);
    }

    public static void setFirstInfoFlag(boolean flag) {
        SharedPreferencesUtil.setBoolean(FIRST_INFO_FLAG, flag);
    }

    /**
     * The fallback is supplied per call, so before anything is saved two callers passing different
     * defaults get different answers; the string's date format is left to callers.
     */
    public static String getLastUpdateDate(String defaultDate) {
        return SharedPreferencesUtil.getString(LAST_UPDATE, defaultDate);
    }

    public static void setLastUpdateDate(String value) {
        SharedPreferencesUtil.setString(LAST_UPDATE, value);
    }

    public static boolean getDLCouponFlag() {
        return SharedPreferencesUtil.getBoolean(PREF_DL_COUPON_FLAG);
    }

    public static void setDLCouponFlag(boolean flag) {
        SharedPreferencesUtil.setBoolean(PREF_DL_COUPON_FLAG, flag);
    }

    public static boolean getNewlyBenefitsFlag() {
        return SharedPreferencesUtil.getBoolean(PREF_NEWIY_BENEFITS_FLAG);
    }

    public static void setNewlyBenefitsFlag(boolean value) {
        SharedPreferencesUtil.setBoolean(PREF_NEWIY_BENEFITS_FLAG, value);
    }

    public static String getLastAppBenefitsUpdateDate(String defaultDate) {
        return SharedPreferencesUtil.getString(PREF_LAST_APP_BENEFITS_UPDATE, defaultDate);
    }

    public static void setLastAppBenefitsUpdateDate(String value) {
        SharedPreferencesUtil.setString(PREF_LAST_APP_BENEFITS_UPDATE, value);
    }

    /**
     * One-argument getInt, so an unsaved count takes the helper's default, unlike the badge counts
     * that pass 0 explicitly.
     */
    public static int getFavoriteCount() {
        return SharedPreferencesUtil.getInt(PREF_FAVORITE_COUNT);
    }

    public static void setFavoriteCount(int value) {
        SharedPreferencesUtil.setInt(PREF_FAVORITE_COUNT, value);
    }

    /**
     * Passes an empty-string default, whereas getCM_ID and getCM_IMAGE use the one-argument
     * getString and leave the missing-key value to the helper.
     */
    public static String getCM_LINK() {
        return SharedPreferencesUtil.getString(CM_LINK, "");
    }

    public static void setCM_LINK(String cM_Link) {
        SharedPreferencesUtil.setString(CM_LINK, cM_Link);
    }

    public static String getCOMMERCIAL() {
        // Every read and write of the commercial body is logged at debug level with its full
        // content.
        String result = SharedPreferencesUtil.getString(COMMERCIAL, "");
        LogUtil.d("CM getCOMMERCIAL: " + result);
        return result;
    }

    public static void setCOMMERCIAL(String cOMMERCIAL) {
        LogUtil.d("CM setCOMMERCIAL: " + cOMMERCIAL);
        SharedPreferencesUtil.setString(COMMERCIAL, cOMMERCIAL);
    }

    public static String getCM_ID() {
        return SharedPreferencesUtil.getString(CM_ID);
    }

    public static void setCM_ID(String cM_ID) {
        SharedPreferencesUtil.setString(CM_ID, cM_ID);
    }

    public static String getCM_TEXT() {
        return SharedPreferencesUtil.getString(CM_TEXT, "");
    }

    public static void setCM_TEXT(String cM_TEXT) {
        SharedPreferencesUtil.setString(CM_TEXT, cM_TEXT);
    }

    public static float getZoomLevel() {
        // The default depends on module settings. If ModuleSettingManager reports a shop/coupon
        // search setting, MapUtil supplies the default zoom; otherwise it is 14.0, so with no
        // setting and no saved level this returns 14.0f. The default is computed on every call,
        // even when a level is saved, so ModuleSettingManager.getInstance() is called each time.
        float defaultValue = (float) (ModuleSettingManager.getInstance().getShopCouponSearchSetting() != null ? MapUtil.getDefaultZoomLevel() : 14.0);
        return SharedPreferencesUtil.getFloat(PREF_KEY_NAME_ZOOM_LEVEL, defaultValue);
    }

    public static void setZoomLevel(float level) {
        SharedPreferencesUtil.setFloat(PREF_KEY_NAME_ZOOM_LEVEL, level);
    }

    /**
     * An unsaved range reads as 0.
     */
    public static int getRange() {
        return SharedPreferencesUtil.getInt(PREF_KEY_NAME_RANGE, 0);
    }

    public static void setRange(int range) {
        SharedPreferencesUtil.setInt(PREF_KEY_NAME_RANGE, range);
    }

    public static long getCM_TIME() {
        // Returns 0 when no time has been saved, and logs every read, as setCM_TIME logs every
        // write.
        long time = SharedPreferencesUtil.getLong(CM_TIME, 0);
        LogUtil.d("PreferencesManager getCM_TIME: " + time);
        return time;
    }

    public static void setCM_TIME(long cM_TIME) {
        LogUtil.d("PreferencesManager setCM_TIME: " + cM_TIME);
        SharedPreferencesUtil.setLong(CM_TIME, cM_TIME);
    }

    public static boolean getCM_RESUME() {
        return SharedPreferencesUtil.getBoolean(CM_RESUME);
    }

    public static void setCM_RESUME(boolean cM_RESUME) {
        SharedPreferencesUtil.setBoolean(CM_RESUME, cM_RESUME);
    }

    public static String getCM_IMAGE() {
        return SharedPreferencesUtil.getString(CM_IMAGE);
    }

    public static void setCM_IMAGE(String cM_IMAGE) {
        SharedPreferencesUtil.setString(CM_IMAGE, cM_IMAGE);
    }

    /**
     * Latitude here, and longitude in getLon, are kept as strings with "0" as the default, so an
     * unsaved position reads as "0","0" and callers parse the numbers themselves.
     */
    public static String getLat() {
        return SharedPreferencesUtil.getString(PREF_KEY_NAME_LAT, "0");
    }

    public static void setLat(String lat) {
        SharedPreferencesUtil.setString(PREF_KEY_NAME_LAT, lat);
    }

    public static String getLon() {
        return SharedPreferencesUtil.getString(PREF_KEY_NAME_LON, "0");
    }

    public static void setLon(String lon) {
        SharedPreferencesUtil.setString(PREF_KEY_NAME_LON, lon);
    }

    public static String getZipFileVersion() {
        return SharedPreferencesUtil.getString(ZIP_FILE_VERSION);
    }

    public static void setZipFileVersion(String zipFileVersion) {
        SharedPreferencesUtil.setString(ZIP_FILE_VERSION, zipFileVersion);
    }

    public static boolean isFirstBoot() {
        // Reads through getBooleanNonKeyTrue rather than getBoolean with a default, so what a
        // missing key yields is decided inside SharedPreferencesUtil; setFirstBoot writes a plain
        // boolean under the same key.
        return SharedPreferencesUtil.getBooleanNonKeyTrue(FIRST_BOOT);
    }

    public static void setFirstBoot(boolean isFirst) {
        SharedPreferencesUtil.setBoolean(FIRST_BOOT, isFirst);
    }

    public static String getInstallId() {
        // Passes null as the default, so callers get null until setInstallId has saved an id.
        return SharedPreferencesUtil.getString(INSTALL_ID, null);
    }

    public static void setInstallId(String id) {
        SharedPreferencesUtil.setString(INSTALL_ID, id);
    }

    public static boolean getGCMCheckKey() {
        // Shares GCM_CHECK_KEY with getGCMCheckKeyDefaultFalse. Once a value is saved both return
        // it, but with none saved this one returns true and that one returns false.
        return SharedPreferencesUtil.getBoolean(GCM_CHECK_KEY, true);
    }

    public static void setGCMCheckKey(boolean gcmcheckKey) {
        LogUtil.e("GCMを登録する:" + gcmcheckKey);
        SharedPreferencesUtil.setBoolean(GCM_CHECK_KEY, gcmcheckKey);
    }

    public static boolean getGCMCheckKeyDefaultFalse() {
        // Same key as getGCMCheckKey, but an unset preference reads as false here.
        return SharedPreferencesUtil.getBoolean(GCM_CHECK_KEY, false);
    }

    public static String getSavedAppVersionName() {
        return SharedPreferencesUtil.getString(SAVE_APP_VERSION);
    }

    public static void setSavedAppVersionName(String versionName) {
        SharedPreferencesUtil.setString(SAVE_APP_VERSION, versionName);
    }

    public static void setVersionUpInitFlag(String versionName) {
        // The version name itself is the key, in the same store as the constants above;
        // setVersionUpInitFlag("2.1"), for example, saves true under "2.1". A version name equal
        // to another key would overwrite that entry, and only true can be written through this
        // method.
        SharedPreferencesUtil.setBoolean(versionName, true);
    }

    public static Boolean getVersionUpInitFlag(String versionName) {
        // Reads the key written by setVersionUpInitFlag; a version never marked reads as
        // getBoolean's missing-key default.
        return SharedPreferencesUtil.getBoolean(versionName);
    }

    public static void setImanaraID(String imanaraID) {
        SharedPreferencesUtil.setString(KEY_IMANARA_ID, imanaraID);
    }

    public static String getImanaraId() {
        return SharedPreferencesUtil.getString(KEY_IMANARA_ID);
    }

    public static boolean getIsIntroductionAlreadyDisplayed() {
        return SharedPreferencesUtil.getBoolean(KEY_INTRODUCTION_ALREADY_DISPLAYED);
    }

    public static void setIsIntroductionAlreadyDisplayed(boolean isIntroductionAlreadyDisplayed) {
        SharedPreferencesUtil.setBoolean(KEY_INTRODUCTION_ALREADY_DISPLAYED, isIntroductionAlreadyDisplayed);
    }

    public static void setAgreeToTerms(boolean aBoolean) {
        SharedPreferencesUtil.setBoolean(KEY_AGREE_TO_TERMS, aBoolean);
    }

    public static boolean isAgreedToTerms() {
        // Reads the key setAgreeToTerms writes. Because that key string carries a suffix,
        // switching to a new suffix leaves earlier agreements under the old key, so every user
        // then reads as the missing-key default.
        return SharedPreferencesUtil.getBoolean(KEY_AGREE_TO_TERMS);
    }

    /**
     * 初回起動時のお気に入り誘導ダイアログ表示フラグ
     */
    public static boolean isShowInductionAddFavoritesDialog() {
        // Uses the same missing-key helper as isFirstBoot; the matching writer is
        // setShowFavoriteDialog, which writes this same key.
        return SharedPreferencesUtil.getBooleanNonKeyTrue(KEY_SHOW_INDUCTION_ADD_FAVORITES_DIALOG);
    }

    public static void setShowFavoriteDialog(boolean isShowInductionAddFavoritesDialog) {
        SharedPreferencesUtil.setBoolean(KEY_SHOW_INDUCTION_ADD_FAVORITES_DIALOG, isShowInductionAddFavoritesDialog);
    }

    public static boolean getIsRegisterMemberAlreadyDisplayed() {
        return SharedPreferencesUtil.getBoolean(KEY_REGISTER_MEMBER_ALREADY_DISPLAYED);
    }

    public static void setIsRegisterMemberAlreadyDisplayed(boolean isFirst) {
        SharedPreferencesUtil.setBoolean(KEY_REGISTER_MEMBER_ALREADY_DISPLAYED, isFirst);
    }

    /**
     * Writes under a key chosen by the caller in the same store as the fixed keys, so a caller key
     * equal to one of the constants here would overwrite that entry.
     */
    public static void setMemberAttributeValue(String key, String value) {
        SharedPreferencesUtil.setString(key, value);
    }

    public static String getMemberAttributeValue(String key) {
        // An unset attribute reads as the empty string.
        return SharedPreferencesUtil.getString(key, "");
    }

    public static boolean isRegisterAttribute() {
        return SharedPreferencesUtil.getBoolean(KEY_REGISTER_ATTRIBUTE);
    }

    public static void setRegisterAttribute(boolean isRegister) {
        SharedPreferencesUtil.setBoolean(KEY_REGISTER_ATTRIBUTE, isRegister);
    }

    public static boolean isValidInstallId() {
        return SharedPreferencesUtil.getBoolean(KEY_VALID_INSTALL_ID);
    }

    public static void setValidInstallId(boolean isValidInstallId) {
        SharedPreferencesUtil.setBoolean(KEY_VALID_INSTALL_ID, isValidInstallId);
    }

    public static boolean isVersionUpFirst() {
        // This is a single fixed key, separate from getVersionUpInitFlag, which uses each version
        // name as its own key.
        return SharedPreferencesUtil.getBoolean(KEY_VERSION_UP_FIRST);
    }

    public static void setVersionUpFirst(boolean isFirst) {
        SharedPreferencesUtil.setBoolean(KEY_VERSION_UP_FIRST, isFirst);
    }

    public static boolean isCommonCouponBach() {
        return SharedPreferencesUtil.getBoolean(KEY_COMMON_COUPON_BATCH);
    }

    public static void setCommonCouponBach(boolean commonCouponBach) {
        SharedPreferencesUtil.setBoolean(KEY_COMMON_COUPON_BATCH, commonCouponBach);
    }

    /**
     * As with the other last-update dates, the fallback date comes from each caller rather than
     * from this class.
     */
    public static String getLastPushHistoryUpdateDate(String defaultDate) {
        return SharedPreferencesUtil.getString(PREF_LAST_PUSH_HISTORY_UPDATE, defaultDate);
    }

    public static void setLastPushHistoryUpdateDate(String value) {
        SharedPreferencesUtil.setString(PREF_LAST_PUSH_HISTORY_UPDATE, value);
    }

    public static boolean getNewlyPushHistoryFlag() {
        return SharedPreferencesUtil.getBoolean(PREF_NEWLY_PUSH_HISTORY_FLAG);
    }

    public static void setNewlyPushHistoryFlag(boolean value) {
        SharedPreferencesUtil.setBoolean(PREF_NEWLY_PUSH_HISTORY_FLAG, value);
    }

    /**
     * お役立ち情報の表示状態
     */
    public static boolean getCurrentStateOfShopSearchResultView() {
        // The explicit false default means this view state reads as false until a value is saved.
        return SharedPreferencesUtil.getBoolean(PREF_CURRENT_STATE_OF_SHOP_SEARCH_RESULT_VIEW, false);
    }

    public static void setCurrentStateOfShopSearchResultView(boolean value) {
        SharedPreferencesUtil.setBoolean(PREF_CURRENT_STATE_OF_SHOP_SEARCH_RESULT_VIEW, value);
    }

    /**
     * お役立ち情報の条件指定の表示状態
     */
    public static boolean getCurrentStateOfShopSearchConditionView() {
        return SharedPreferencesUtil.getBoolean(PREF_CURRENT_STATE_OF_SHOP_SEARCH_CONDITION_VIEW, false);
    }

    public static void setCurrentStateOfShopSearchConditionView(boolean value) {
        SharedPreferencesUtil.setBoolean(PREF_CURRENT_STATE_OF_SHOP_SEARCH_CONDITION_VIEW, value);
    }

    /**
     * 選択されたカレンダーID
     * @return 選択されたID。未選択の場合null
     */
    public static String getSelectedCalendarId() {
        return SharedPreferencesUtil.getString(PREF_GARBAGE_CALENDAR_SELECTED_CALENDAR_ID, null);
    }

    /**
     * 選択されたカレンダーID
     * @param id カレンダーID。未選択の場合null
     */
    public static void setSelectedCalendarId(String id) {
        SharedPreferencesUtil.setString(PREF_GARBAGE_CALENDAR_SELECTED_CALENDAR_ID, id);
    }

    /* 最後に確認したPOSクーポンNEWバッジ数 */
    public static int getLastPosBadgeNum() {
        // Passes 0 explicitly, so an unset count reads as zero regardless of the helper's own
        // default.
        return SharedPreferencesUtil.getInt(PREF_LASTPOS_BADGE_NUM,0);
    }

    public static void setLastPosBadgeNum(int badgeNum) {
        SharedPreferencesUtil.setInt(PREF_LASTPOS_BADGE_NUM, badgeNum);
    }

    /* 最後に確認したお得な情報NEWバッジ数 */
    public static int getNewsBadgeNum() {
        return SharedPreferencesUtil.getInt(PREF_NEWS_BADGE_NUM,0);
    }

    public static void setNewsBadgeNum(int badgeNum) {
        SharedPreferencesUtil.setInt(PREF_NEWS_BADGE_NUM, badgeNum);
    }

    /**
     * The sent id and send time live under two keys and are written by two separate calls, so they
     * describe the same send only when a caller sets both. The id takes the helper's missing-key
     * default, while the time defaults to 0.
     */
    public static String getLatestCMViewSentCmid(){
        return SharedPreferencesUtil.getString(PREF_LATEST_CMVIEW_SENT_ID);
    }
    public static long getLatestCMViewSentMillis(){
        return SharedPreferencesUtil.getLong(PREF_LATEST_CMVIEW_SENT_MILLIS,0);
    }
    public static void setLatestCMViewSentCmid(String sentCmid){
        SharedPreferencesUtil.setString(PREF_LATEST_CMVIEW_SENT_ID,sentCmid);
    }
    public static void setLatestCMViewSentMillis(long sentMillis){
        SharedPreferencesUtil.setLong(PREF_LATEST_CMVIEW_SENT_MILLIS,sentMillis);
    }

    public static long getBadgeNewItemsConfirmTime() {
        // Defaults to 0, so an unset confirm time is smaller than any positive timestamp a caller
        // compares it with.
        return SharedPreferencesUtil.getLong(PREF_BADGE_NEW_ITEMS_CONFIRM_TIME, 0);
    }

    public static void setBadgeNewItemsConfirmTime(long time) {
        SharedPreferencesUtil.setLong(PREF_BADGE_NEW_ITEMS_CONFIRM_TIME, time);
    }

    public static String getLastCouponUpdateDate(String defaultDate) {
        return SharedPreferencesUtil.getString(PREF_LAST_COUPON_UPDATE, defaultDate);
    }

    public static void setLastCouponUpdateDate(String value) {
        SharedPreferencesUtil.setString(PREF_LAST_COUPON_UPDATE, value);
    }

    public static boolean getNewlyCouponFlag() {
        return SharedPreferencesUtil.getBoolean(PREF_NEWLY_COUPON_FLAG);
    }

    public static void setNewlyCouponFlag(boolean value) {
        SharedPreferencesUtil.setBoolean(PREF_NEWLY_COUPON_FLAG, value);
    }

    public static boolean getNewlyStampFlag() {
        return SharedPreferencesUtil.getBoolean(PREF_NEWLY_STAMP_FLAG);
    }

    public static void setNewlyStampFlag(boolean value) {
        SharedPreferencesUtil.setBoolean(PREF_NEWLY_STAMP_FLAG, value);
    }

    /**
     * All checked stamp ids share one string value; how they are joined is left to callers, and an
     * unset value reads as the empty string.
     */
    public static String getCheckedStampIds() {
        return SharedPreferencesUtil.getString(PREF_CHECKED_STAMP_IDS, "");
    }

    public static void setCheckedStampIds(String value) {
        SharedPreferencesUtil.setString(PREF_CHECKED_STAMP_IDS, value);
    }

    /**
     * Time of the last goods-list call, 0 when never set. It is stored apart from the JSON in
     * getCallGoodsListJson, so the two stay in step only if callers update both.
     */
    public static long getCallGoodsListApiOnceDayTime() {
        return SharedPreferencesUtil.getLong(PREF_CALL_GOODS_LIST_API_ONCE_DAY_TIME, 0);
    }

    public static void setCallGoodsListApiOnceDayTime(long time) {
        SharedPreferencesUtil.setLong(PREF_CALL_GOODS_LIST_API_ONCE_DAY_TIME, time);
    }

    /**
     * Unsaved JSON reads as the empty string, so callers get "" rather than null before parsing.
     */
    public static String getCallGoodsListJson() {
        return SharedPreferencesUtil.getString(PREF_GOODS_LIST_JSON_DATA, "");
    }

    public static void saveCallGoodsListJson(String value) {
        SharedPreferencesUtil.setString(PREF_GOODS_LIST_JSON_DATA, value);
    }

    /**
     * Returns 0 both when no lockout was ever saved and when setLockoutTime was given null.
     */
    public static long getLockoutTime() {
        return SharedPreferencesUtil.getLong(PREF_LOCKOUT_TIME, 0);
    }

    public static void setLockoutTime(String time) {
        // Starts at 0, so a null time still performs the write and replaces any earlier lockout
        // with 0.
        long dateTime = 0;
        if (time != null) {
            // Turning the date string into a long is done by NDDateTimeUtil; the accepted format
            // and the handling of an unparsable string are decided there.
            dateTime = NDDateTimeUtil.Companion.convertDateStringToLong(time);
        }

        SharedPreferencesUtil.setLong(PREF_LOCKOUT_TIME, dateTime);
    }

    public static boolean isFirstBootJrePoint() {
        // Defaults to false when the flag has never been saved.
        return SharedPreferencesUtil.getBoolean(PREF_FIRST_BOOT_JRE_POINT, false);
    }

    /**
     * Despite the is-prefix, this overload writes the flag; Java picks it by the boolean argument,
     * while the no-argument form reads it.
     */
    public static void isFirstBootJrePoint(boolean value) {
        SharedPreferencesUtil.setBoolean(PREF_FIRST_BOOT_JRE_POINT, value);
    }
}
