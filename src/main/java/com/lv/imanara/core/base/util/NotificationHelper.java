/*
 * Builds and posts the app's notifications on the default channel, which
 * createDefaultNotificationChannel registers. showNotification turns a push data map into a
 * notification, and showAlarmMessage does the same with an alarm intent's extras. In both, a tap
 * opens OpeningActivity with the payload bundle stored under FCMUtil.INTENT_KEY, the extras layout
 * that FCMUtil.initFCMMessage reads. Notifications are keyed by the caller's id, and requestCode
 * decides which PendingIntent is reused.
 */
package com.lv.imanara.core.base.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.lv.imanara.module.basic.OpeningActivity;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;

import jp.fentevan.R;

public class NotificationHelper {

    /** 通知チャンネルのID */
    private static final String CHANNEL_DEFAULT_ID = "core_default_channel";
    private static final String EXTRA_KEY_ALERT_TITLE = "ALERT_TITLE";
    private static final String EXTRA_KEY_ALERT_DESCRIPTION = "ALERT_DESCRIPTION";

    public static void showNotification(Context context, Map<String, String> datas, int requestCode, int id) {
        getManager(context).cancel(id);

        //タイトル
        String title;
        // The title falls back to the app name when the map has no title entry.
        if (datas.get("title") != null) {
            title = datas.get("title");
        } else {
            title = context.getString(R.string.app_name);
        }
        //メインの文字列
        String message = datas.get("message");
        //画像URL
        String imageUrl = datas.get("image_url");
        Bitmap bitmap = null;
        if (imageUrl != null) {
            // The image is fetched on the calling thread before the notification is built. Any
            // IOException, including a malformed URL, leaves bitmap null, and so does data
            // BitmapFactory can't decode; in either case the big-text style is used.
            try (InputStream input = new URL(imageUrl).openStream()) {
                bitmap = BitmapFactory.decodeStream(input);
            } catch (IOException ignore) {
                // nothing to do
            }
        }

        //インテントの組み立て
        Intent intent = new Intent(context, OpeningActivity.class);
        //データの組み立て
        Bundle b = new Bundle();
        // Every map entry is copied as a string, so the receiver must read each one with
        // getString.
        for (Map.Entry<String, String> entry : datas.entrySet()) {
            b.putString(entry.getKey(), entry.getValue());
        }
        intent.putExtra(FCMUtil.INTENT_KEY, b);
        // NEW_TASK is required to start an activity from a non-activity context such as a service.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        // With FLAG_UPDATE_CURRENT, a later notification that uses the same requestCode replaces
        // the extras of this PendingIntent, so earlier notifications would open with the newer
        // payload.
        PendingIntent pendingIntent = PendingIntent.getActivity(context,
                requestCode,
                intent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_DEFAULT_ID);
        builder.setSmallIcon(R.drawable.gcm_icon);
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon));
        builder.setContentTitle(title);
        builder.setContentText(message);
        builder.setContentIntent(pendingIntent);
        builder.setWhen(System.currentTimeMillis());
        builder.setAutoCancel(true);

        if (bitmap != null) {
            builder.setStyle(new NotificationCompat.BigPictureStyle()
                    .bigPicture(bitmap));

        } else {
            builder.setStyle(new NotificationCompat.BigTextStyle()
                    .setBigContentTitle(title)
                    .bigText(message));
        }
        // On Android 8 and later the channel's settings govern sound, vibration and lights; these
        // defaults matter only on older versions.
        builder.setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE | NotificationCompat.DEFAULT_LIGHTS);

        getManager(context).notify(id, builder.build());
    }

    /**
     * ローカル通知のデータを作成
     *
     * @param context     コンテキスト
     * @param intent      通知用に渡されたインテント
     * @param requestCode リクエストコード
     * @param id          ノーティフィケーションのID
     */
    public static void showAlarmMessage(Context context, Intent intent, int requestCode, int id) {

        // The tap intent forwards the alarm intent's INTENT_KEY bundle unchanged, a null one
        // included, so the opened screen gets the same payload keys.
        Intent i = new Intent(context, OpeningActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        //タップされたら、遷移情報を受け取りたい
        i.putExtra(FCMUtil.INTENT_KEY, intent.getBundleExtra(FCMUtil.INTENT_KEY));
        PendingIntent contentIntent = PendingIntent.getActivity(
                context,
                requestCode,
                i,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
        );

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_DEFAULT_ID);
        builder.setSmallIcon(R.drawable.gcm_icon);
        // Title and body come from the ALERT_TITLE and ALERT_DESCRIPTION extras of the incoming
        // intent, with no fallback when either is missing.
        builder.setContentTitle(intent.getStringExtra(EXTRA_KEY_ALERT_TITLE));
        builder.setContentText(intent.getStringExtra(EXTRA_KEY_ALERT_DESCRIPTION));
        builder.setContentIntent(contentIntent);
        builder.setAutoCancel(true);
        builder.setWhen(System.currentTimeMillis());

        builder.setStyle(new NotificationCompat.BigTextStyle()
                .setBigContentTitle(intent.getStringExtra(EXTRA_KEY_ALERT_TITLE))
                .bigText(intent.getStringExtra(EXTRA_KEY_ALERT_DESCRIPTION)));

        builder.setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE | NotificationCompat.DEFAULT_LIGHTS);
        getManager(context).notify(id, builder.build());
    }

    /**
     * NotificationChannel exists only from Android 8, and on those versions notifications posted
     * to an unregistered channel are not shown, so this must run before either show method.
     */
    public static void createDefaultNotificationChannel(Context context) {
        NotificationChannel channel = new NotificationChannel(
                CHANNEL_DEFAULT_ID,
                context.getString(R.string.notification_channel_title),
                NotificationManager.IMPORTANCE_DEFAULT
        );
        getManager(context).createNotificationChannel(channel);
    }

    private static NotificationManager getManager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
