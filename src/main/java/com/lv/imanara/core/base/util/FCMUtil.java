/*
 * Handles the app side of push messages: it checks whether Google Play services can be used, and
 * on launch it reads the extras bundle that NotificationHelper puts under INTENT_KEY.
 * initFCMMessage clears the matching notification. It then turns the bundle's push id, id type,
 * message and command into a PushPayload and a scheme command, both kept on the application object
 * for later code to pick up. The key constants are shared with NotificationHelper, so a rename on
 * one side must be made on both.
 */
package com.lv.imanara.core.base.util;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.lv.imanara.core.base.logic.MAApplication;
import com.lv.imanara.core.module.data.PushPayload;

public class FCMUtil {

    //FCM使用時のインテントキー
    public static final String INTENT_KEY = "this_is_FCM_key";
    //タイトル
    public static final String PUSH_TITLE = "title";
    //メイン文言
    public static final String MAIN_CONTENT = "message";
    //画像URL
    public static final String IMAGE_URL = "image_url";
    //サウンドモード
    public static final String SOUND_MODE = "sound";
    //遷移スキーマ
    public static final String FCM_COMMAND = "cmd_trans";

    private static final String PUSH_ID = "push_id";
    private static final String PUSH_ID_TYPE = "push_id_type";

    public static boolean isGooglePlayServicesAvailable(Context context) {
        boolean isAvailable = false;

        // Any Throwable from the availability check leaves the answer false, just as a non-success
        // result does.
        try {
            isAvailable = (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS);
        } catch (Throwable e) {
        }

        return isAvailable;
    }

    /**
     * 起動インテントに含まれるFCMメッセージを取り出し、該当する通知を消してアプリに保持する
     */
    public static void initFCMMessage(Activity activity) {
        LogUtil.e("FCMメッセージの中身を取得する");
        Bundle b = activity.getIntent().getBundleExtra(INTENT_KEY);

        if (b == null) {
            return;
        }
        // The cancel runs before the payload is checked, so the notification is cleared even when
        // the fields below are missing. showNotification stores only string values, and
        // Bundle.getBoolean returns false for a non-boolean value, so its bundles always take the
        // last branch.
        if (b.getBoolean("is_today_calendar_alert")) {
            //今日カレンダーのアラート
            ((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(22222);
        } else if (b.getBoolean("is_tomorrow_calendar_alert")) {
            //明日カレンダーのアラート
            ((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(33333);
        } else {
            ((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(11111);
        }

        String pushId = b.getString(PUSH_ID);
        String pushIdType = b.getString(PUSH_ID_TYPE);
        String message = b.getString(MAIN_CONTENT);
        String command = b.getString(FCM_COMMAND);

        LogUtil.d("initFCMMessage pushId: " + pushId);
        LogUtil.d("initFCMMessage pushIdType: " + pushIdType);
        LogUtil.d("initFCMMessage message: " + message);
        LogUtil.d("initFCMMessage command: " + command);

        // pushId, pushIdType and message must all be non-empty for anything to be stored; command
        // may be null and is stored as it is.
        if (TextUtils.isEmpty(pushId)) {
            return;
        }
        if (TextUtils.isEmpty(pushIdType)) {
            return;
        }
        if (TextUtils.isEmpty(message)) {
            return;
        }

        PushPayload pushPayload = new PushPayload(pushId, pushIdType, message, command);

        // Throws ClassCastException unless the application class is MAApplication.
        MAApplication maApplication = ((MAApplication) activity.getApplicationContext());
        maApplication.setSchemeCommand(command);
        maApplication.setPushPayload(pushPayload);
    }
}
