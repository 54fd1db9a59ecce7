/*
 * Sends user-action events and screen views to Firebase Analytics and, with the same values, to a
 * second tracker singleton. Every event has the fixed category USER_ACTION, and the ACTION_
 * constants are the action strings callers pass in. send and sendScreen drop empty input before
 * anything is sent. Both set up Firebase lazily through prepareFirebaseApp, which caches one
 * FirebaseAnalytics instance in a static field for the life of the process.
 * sendIfNeededCustomScreen lets module settings replace a screen name before it reaches
 * sendScreen.
 */
package com.lv.imanara.core.base.util;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.module.data.ModuleSettingData;

import jp.fentevan.basic.BDashTracker;

public class GoogleAnalyticsUtil {

    /**
     * Action strings for send; each one becomes the ma_event_action parameter value exactly as
     * written, character for character.
     */
    public static final String ACTION_BOOT_FROM_PUSH_NOTIFICATION = "BOOT_FROM_PUSH_NOTIFICATION";

    public static final String ACTION_BOOT_FROM_URL_SCHEME = "ACTION_BOOT_FROM_URL_SCHEME";

    public static final String ACTION_TAPPED_FAVORITE_LIST_ITEM = "TAPPED_FAVORITE_LIST_ITEM";

    public static final String ACTION_TAPPED_NEWS_LIST_ITEM = "TAPPED_NEWS_LIST_ITEM";

    public static final String ACTION_TAPPED_CALENDAR_ID_SELECT = "TAPPED_CALENDAR_ID_SELECT";
    public static final String ACTION_TAPPED_CALENDAR_EVENT_CATEGORY_EXPLAIN = "TAPPED_CALENDAR_EVENT_CATEGORY_EXPLAIN";
    public static final String ACTION_TAPPED_EVENT_IMAGE = "TAPPED_EVENT_IMAGE";
    public static final String ACTION_TAPPED_EVENT_ADD_CALENDAR = "TAPPED_EVENT_ADD_CALENDAR";
    public static final String ACTION_TAPPED_EVENT_LINK = "TAPPED_EVENT_LINK";
    public static final String ACTION_TAPPED_EVENT_LOCATION = "TAPPED_EVENT_LOCATION";
    public static final String ACTION_TAPPED_POINTCARD_EXCHANGE = "TAPPED_POINTCARD_EXCHANGE";
    public static final String ACTION_TAPPED_CALENDAR_WEB1 = "TAPPED_CALENDAR_WEB1";
    public static final String ACTION_TAPPED_CALENDAR_WEB2 = "TAPPED_CALENDAR_WEB2";
    public static final String ACTION_TAPPED_CALENDAR_ALERT_SETTING = "TAPPED_CALENDAR_ALERT_SETTING";

    public static final String ACTION_TAPPED_PUSHBOX_LIST_ITEM = "TAPPED_PUSHBOX_LIST_ITEM";
    public static final String ACTION_TAPPED_SHOP_LIST_ITEM = "TAPPED_SHOP_LIST_ITEM";
    public static final String ACTION_TAPPED_SHOP_SEARCH_RESULT_ITEM = "TAPPED_SHOP_SEARCH_RESULT_ITEM";

    public static final String ACTION_TAPPED_LOCK_WIDGET = "TAPPED_LOCK_WIDGET";

    public static final String ACTION_TAPPED_CONTACT_CD = "TAPPED_CONTACT_CD";
    public static final String ACTION_TAPPED_BENEFIT_SHOP_LIST_ITEM = "TAPPED_BENEFIT_SHOP_LIST_ITEM";
    public static final String ACTION_TAPPED_BENEFIT_APP_LIST_ITEM = "TAPPED_BENEFIT_APP_LIST_ITEM";

    public static final String ACTION_TAPPED_AD_LINK = "TAPPED_AD_LINK";
    public static final String ACTION_TAPPED_GALLERY_LINK = "TAPPED_GALLERY_LINK";
    public static final String ACTION_VIEWED_GALLERY_ITEM = "VIEWED_GALLERY_ITEM";

    public static final String ACTION_SUCCEEDED_CHECKIN = "SUCCEEDED_CHECKIN";
    public static final String ACTION_TAPPED_C_COUPON_LIST_ITEM = "TAPPED_C_COUPON_LIST_ITEM";
    public static final String ACTION_TAPPED_C_COUPON_DL_BUTTON = "TAPPED_C_COUPON_DL_BUTTON";
    public static final String ACTION_TAPPED_C_COUPON_DETAIL_LINK = "TAPPED_C_COUPON_DETAIL_LINK";
    public static final String ACTION_TAPPED_C_COUPON_CHECKIN = "TAPPED_C_COUPON_CHECKIN";
    public static final String ACTION_TAPPED_C_COUPON_EXCHANGED_BUTTON = "TAPPED_C_COUPON_EXCHANGED_BUTTON";

    public static final String ACTION_SUCCEEDED_EXCHANGE = "SUCCEEDED_EXCHANGE";

    public static final String ACTION_TAPPED_STAMPCARD_DETAIL = " TAPPED_STAMPCARD_DETAIL ";
    public static final String ACTION_TAPPED_STAMPCARD_DESCRIPTION_URL = "TAPPED_STAMPCARD_DESCRIPTION_URL";
    public static final String ACTION_TAPPED_STAMPCARD_CHECKIN = " TAPPED_STAMPCARD_CHECKIN ";
    public static final String ACTION_TAPPED_STAMPCARD_CARDCHANGE = " TAPPED_STAMPCARD_CARDCHANGE ";
    public static final String ACTION_TAPPED_STAMPCARD_EXCHANGE = " TAPPED_STAMPCARD_EXCHANGE ";

    public static final String ACTION_TAPPED_STAMPRALLY_DETAIL = " TAPPED_STAMPRALLY_DETAIL ";
    public static final String ACTION_TAPPED_STAMPRALLY_CHECKPOINT = " TAPPED_STAMPRALLY_CHECKPOINT ";
    public static final String ACTION_TAPPED_STAMPRALLY_CHECKIN = " TAPPED_STAMPRALLY_CHECKIN ";
    public static final String ACTION_TAPPED_STAMPRALLY_CARDCHANGE = " TAPPED_STAMPRALLY_CARDCHANGE ";
    public static final String ACTION_TAPPED_STAMPRALLY_EXCHANGE = " TAPPED_STAMPRALLY_EXCHANGE ";
    public static final String ACTION_TAPPED_STAMPRALLY_DESCRIPTION_URL = "TAPPED_STAMPRALLY_DESCRIPTION_URL";

    public static final String ACTION_TAPPED_CHECKIN_COMPLETED_TO_STAMPCARD = "TAPPED_CHECKIN_COMPLETED_TO_STAMPCARD";
    public static final String ACTION_TAPPED_CHECKIN_COMPLETED_TO_STAMPRALLY = "TAPPED_CHECKIN_COMPLETED_TO_STAMPRALLY";
    public static final String ACTION_TAPPED_CHECKIN_COMPLETED_TO_COUPON = "TAPPED_CHECKIN_COMPLETED_TO_COUPON";

    //レシートOCR
    public static final String ACTION_TAPPED_RECEIPT_OCR_HINT = "TAPPED_RECEIPT_OCR_HINT";
    public static final String ACTION_TAPPED_RECEIPT_OCR_START_READ = "TAPPED_RECEIPT_OCR_START_READ";
    public static final String ACTION_TAPPED_RECEIPT_OCR_DESCRIPTION = "TAPPED_RECEIPT_OCR_DESCRIPTION";

    /**
     * Sent as the event category on every send call, to both trackers.
     */
    private final static String CATEGORY = "USER_ACTION";

    /**
     * Null until the first send or sendScreen; prepareFirebaseApp sets it once and it is reused
     * afterwards.
     */
    private static FirebaseAnalytics firebaseAnalytics;

    private static String getTrackingId() {
        return ModuleSettingManager.GOOGLE_ANALYTICS_TRACKING_ID;
    }

    public static void send(Context context, String action) {
        send(context, action, null);
    }

    /**
     * A null or empty action returns at once, so neither tracker records it. A null label becomes
     * an empty string in the Firebase bundle, but is handed on unchanged to the second tracker.
     */
    public static void send(Context context, String action, String label) {
        LogUtil.d("ga:action:" + action);
        LogUtil.d("ga:label:" + label);
        if (TextUtils.isEmpty(action)) {
            return;
        }

        prepareFirebaseApp(context);

        Bundle firebaseParams = new Bundle();
        firebaseParams.putString(Parameters.EVENT_CATEGORY, CATEGORY);
        firebaseParams.putString(Parameters.EVENT_ACTION, action);

        firebaseParams.putString(Parameters.EVENT_LABEL, label != null ? label : "");

        // Logged under the custom event name in LogEvents.USER_ACTION, with category, action and
        // label as parameters, not as a standard Firebase event.
        firebaseAnalytics.logEvent(LogEvents.USER_ACTION, firebaseParams);

        BDashTracker.INSTANCE.sendEvent(context, CATEGORY, action, label);
    }

    /**
     * Same guard and setup as send; the screen name goes in as a parameter of a custom event
     * rather than through Firebase's own screen tracking.
     */
    public static void sendScreen(Context context, String screenName) {
        LogUtil.d("ga:screenName: " + screenName);
        if (TextUtils.isEmpty(screenName)) {
            return;
        }

        prepareFirebaseApp(context);

        Bundle firebaseParams = new Bundle();
        firebaseParams.putString(Parameters.SCREEN_NAME, screenName);

        firebaseAnalytics.logEvent(LogEvents.SCREEN_OPEN, firebaseParams);

        BDashTracker.INSTANCE.sendScreen(context, screenName);
    }

    /**
     * Looks up customScreenOverWriteName in the module settings' override data and sends that
     * value when it is non-empty; otherwise it sends gaScreenName. For example, with no override
     * data, or with an empty value for the key, the default name is sent.
     */
    public static void sendIfNeededCustomScreen(Context context, String gaScreenName, String customScreenOverWriteName) {
        ModuleSettingData moduleSettingData = ModuleSettingManager.getInstance().getGaScreenOverWriteName();
        if (null == moduleSettingData) {
            sendScreen(context, gaScreenName);
            return;
        }

        String targetScreenName = moduleSettingData.getString(customScreenOverWriteName);
        sendScreen(context, !TextUtils.isEmpty(targetScreenName) ? targetScreenName : gaScreenName);
    }

    /**
     * Must run before firebaseAnalytics is used. FirebaseApp.getInstance throws when the default
     * app has not been initialized, and that exception is what triggers initializeApp. Once the
     * field is set, later calls return at once.
     */
    private static void prepareFirebaseApp(Context context) {
        if (firebaseAnalytics != null) {
            return;
        }
        try {
            FirebaseApp firebaseApp = FirebaseApp.getInstance();
            LogUtil.i("FA", "App: " + firebaseApp.getName());
        } catch (Exception ex) {
            FirebaseApp.initializeApp(context.getApplicationContext());
        }
        // Reached on both paths, so the field is set whether or not Firebase was already
        // initialized.
        firebaseAnalytics = FirebaseAnalytics.getInstance(context.getApplicationContext());
    }

    /**
     * Event names shared by the two log calls; changing them changes the event names the analytics
     * reports receive.
     */
    private class LogEvents {
        static final String USER_ACTION = "ma_user_action";
        static final String SCREEN_OPEN = "ma_screen_open";
    }

    /**
     * Parameter keys of the event bundles; send fills the first three and sendScreen fills only
     * SCREEN_NAME.
     */
    private class Parameters {
        static final String EVENT_CATEGORY = "ma_event_category";
        static final String EVENT_ACTION = "ma_event_action";
        static final String EVENT_LABEL = "ma_event_label";
        static final String SCREEN_NAME = "ma_screen_name";
    }
}
