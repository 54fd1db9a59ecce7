/*
 * Sends named analytics events through NautilusAnalytics and links the analytics user to a manage
 * code. Every event method first calls initEngageProperties, which builds the shared property map
 * and records the event name in a static field so the next event can report it. Each method then
 * adds its own keys and sends. The manage-code methods share one boolean preference:
 * updateManageCodeIfNeeded registers only while it is false and sets it true on success, and
 * clearRegisteredManageCode resets it so a later call registers again.
 */
package com.lv.imanara.custom.amplitude;

import android.text.TextUtils;

import com.seldedex.ma2.analytics.NautilusAnalytics;
import com.seldedex.ma2.identify.IdentifyApiError;
import com.seldedex.ma2.identify.NautilusIdentify;
import com.lv.imanara.core.base.util.MADateTimeUtil;
import com.lv.imanara.core.base.util.SharedPreferencesUtil;
import com.lv.imanara.core.maapi.result.entity.CommonCoupon;
import com.lv.imanara.core.model.actor.User;

import java.util.HashMap;
import java.util.Map;

public class AmplitudeUtil {
    /**
     * Event names passed to sendEvent; the constants from PROPERTY_PREVIOUS_EVENT onward are
     * property keys used inside each event's map.
     */
    public static final String SHOW_COUPON_LIST_ALL = "show coupon list all";
    public static final String SHOW_TOP_PAGE = "show top page";
    public static final String MOVE_APP_FOREGROUND = "move app foreground";
    public static final String SHOW_COUPON_LIST_CATEGORY = "show coupon list category";
    public static final String SHOW_COUPON_DETAIL = "show coupon detail";
    public static final String TAP_COUPON_USE = "tap coupon use";
    public static final String DONE_COUPON_USE = "done coupon use";
    public static final String PROPERTY_PREVIOUS_EVENT = "Previous Event";
    public static final String PROPERTY_SESSION_ID = "Session ID";
    public static final String PROPERTY_SEGMENT_ID = "Segment ID";
    public static final String PROPERTY_CHANNEL_TYPE = "Channel Type";
    public static final String PROPERTY_EVENT_TIME = "Event Time";
    public static final String PROPERTY_LOCATION_LAT = "Location Lat";
    public static final String PROPERTY_LOCATION_LNG = "Location Lng";
    public static final String BOOT_FROM_NOTIFICATION = "Boot From Notification";
    public static final String CUSTOM_URL_SCHEME = "Custom URL Scheme";
    public static final String CONTENT_ID = "Content ID";
    public static final String NEXT_PAGE_URL = "Next Page URL";
    public static final String COUPON_CATEGORY = "Coupon Category";
    public static final String COUPON_TYPE = "Coupon Type";
    public static final String COUPON_ID = "Coupon ID";
    public static final String COUPON_TITLE = "Coupon Title";
    /**
     * Preference key for the flag recording that NautilusIdentify.setManageCode has succeeded.
     */
    private static final String KEY_REGISTERED_MANAGE_CODE = "KEY_REGISTERED_MANAGE_CODE";

    /**
     * Name of the last event whose properties were built; it starts empty, so the first event
     * after process start reports an empty Previous Event.
     */
    private static String previousEvent = "";


    /**
     * Reads previousEvent before overwriting it with currentEvent, so each call reports the event
     * before it. For example, sendShowTopPage followed by sendShowCouponListAll gives the second
     * event a Previous Event of "show top page". Because the field is updated here and not after
     * sending, callers pass the same name they send.
     */
    private static Map<String, Object> initEngageProperties(String currentEvent) {
        Map<String, Object> engageProperties = new HashMap<>();
        engageProperties.put(PROPERTY_PREVIOUS_EVENT, previousEvent);
        // Session and segment IDs are sent as explicit null values; HashMap accepts null values,
        // so both keys are present in every event.
        engageProperties.put(PROPERTY_SESSION_ID, null);
        engageProperties.put(PROPERTY_SEGMENT_ID, null);
        engageProperties.put(PROPERTY_CHANNEL_TYPE, "App");
        // Event time is the current Japan time as an ISO date-time string, taken when the map is
        // built.
        engageProperties.put(PROPERTY_EVENT_TIME, MADateTimeUtil.convertToISODateTimeFormatString(MADateTimeUtil.nowJSTDateTime()));
        // Latitude and longitude come from the User singleton's current location at the moment the
        // event is built.
        engageProperties.put(PROPERTY_LOCATION_LAT, User.getInstance().getCurrentLocation().getLat());
        engageProperties.put(PROPERTY_LOCATION_LNG, User.getInstance().getCurrentLocation().getLon());

        previousEvent = currentEvent;
        return engageProperties;
    }

    public static void sendShowCouponListAll() {
        NautilusAnalytics.sendEvent(SHOW_COUPON_LIST_ALL, initEngageProperties(SHOW_COUPON_LIST_ALL));
    }

    public static void sendShowTopPage() {
        NautilusAnalytics.sendEvent(SHOW_TOP_PAGE, initEngageProperties(SHOW_TOP_PAGE));
    }

    /**
     * Adds launch details to the common properties; any argument may be null and is then sent as a
     * null value.
     */
    public static void sendMoveAppForeground(Boolean bootFromNotification, String customUrlScheme, String contentId, String nextPageUrl) {
        Map<String, Object> engageProperties = initEngageProperties(MOVE_APP_FOREGROUND);
        engageProperties.put(BOOT_FROM_NOTIFICATION, bootFromNotification);
        engageProperties.put(CUSTOM_URL_SCHEME, customUrlScheme);
        engageProperties.put(CONTENT_ID, contentId);
        engageProperties.put(NEXT_PAGE_URL, nextPageUrl);
        NautilusAnalytics.sendEvent(MOVE_APP_FOREGROUND, engageProperties);
    }

    public static void sendShowCouponListCategory(String couponCategory) {
        Map<String, Object> engageProperties = initEngageProperties(SHOW_COUPON_LIST_CATEGORY);
        engageProperties.put(COUPON_CATEGORY, couponCategory);
        NautilusAnalytics.sendEvent(SHOW_COUPON_LIST_CATEGORY, engageProperties);
    }

    /**
     * Coupon events read the coupon's fields directly, so commonCoupon must be non-null.
     */
    public static void sendShowCouponDetail(CommonCoupon commonCoupon) {
        Map<String, Object> engageProperties = initEngageProperties(SHOW_COUPON_DETAIL);
        engageProperties.put(COUPON_ID, commonCoupon.commonCouponId);
        engageProperties.put(COUPON_TITLE, commonCoupon.commonCouponTitle);
        engageProperties.put(COUPON_CATEGORY, commonCoupon.categoryName);
        engageProperties.put(COUPON_TYPE, commonCoupon.couponType);
        NautilusAnalytics.sendEvent(SHOW_COUPON_DETAIL, engageProperties);
    }

    public static void sendTapCouponUse(CommonCoupon commonCoupon) {
        Map<String, Object> engageProperties = initEngageProperties(TAP_COUPON_USE);
        engageProperties.put(COUPON_ID, commonCoupon.commonCouponId);
        engageProperties.put(COUPON_TITLE, commonCoupon.commonCouponTitle);
        engageProperties.put(COUPON_CATEGORY, commonCoupon.categoryName);
        engageProperties.put(COUPON_TYPE, commonCoupon.couponType);
        NautilusAnalytics.sendEvent(TAP_COUPON_USE, engageProperties);
    }

    /**
     * Sends only the coupon ID and category, without title or type.
     */
    public static void sendDoneCouponUse(CommonCoupon commonCoupon) {
        Map<String, Object> engageProperties = initEngageProperties(DONE_COUPON_USE);
        engageProperties.put(COUPON_ID, commonCoupon.commonCouponId);
        engageProperties.put(COUPON_CATEGORY, commonCoupon.categoryName);
        NautilusAnalytics.sendEvent(DONE_COUPON_USE, engageProperties);
    }

    /**
     * Resets the flag so the next updateManageCodeIfNeeded call with a non-empty code registers
     * again.
     */
    public static void clearRegisteredManageCode() {
        SharedPreferencesUtil.setBoolean(KEY_REGISTERED_MANAGE_CODE, false);
    }

    /**
     * A null or empty code removes the analytics user ID; any other value becomes the user ID.
     */
    public static void setUserId(String manageCode) {
        if (TextUtils.isEmpty(manageCode)) {
            NautilusAnalytics.removeUserId();
        } else {
            NautilusAnalytics.setUserId(manageCode);
        }
    }

    /**
     * Does nothing for a null or empty code or once the flag is set; otherwise it sets the user ID
     * and sends the code as both arguments of setManageCode.
     */
    public static void updateManageCodeIfNeeded(String manageCode) {
        if (!TextUtils.isEmpty(manageCode)) {
            boolean registered = SharedPreferencesUtil.getBoolean(KEY_REGISTERED_MANAGE_CODE, false);
            if (!registered) {
                setUserId(manageCode);
                NautilusIdentify.setManageCode(manageCode, manageCode, new NautilusIdentify.SetManageCodeAndExternalIdListener() {
                    @Override
                    public void onSuccess(Boolean result) {
                        // The flag is set only here, so after an API or other failure it stays
                        // false and the next call retries registration.
                        SharedPreferencesUtil.setBoolean(KEY_REGISTERED_MANAGE_CODE, true);
                    }

                    @Override
                    public void onApiProcessFailure(IdentifyApiError apiErrors) {

                    }

                    @Override
                    public void onFailure(Exception e) {

                    }
                });
            }
        }
    }
}
