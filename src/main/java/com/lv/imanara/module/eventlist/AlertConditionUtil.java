/*
 * Schedules and handles two daily calendar alerts, one for today and one for tomorrow, and a
 * tomorrow flag selects between them throughout. The settings for each alert are stored in shared
 * preferences: whether it is enabled, its HH:mm time and the chosen event-type ids. schedule reads
 * these settings to set or cancel one broadcast alarm per flag. When the alarm goes off, the
 * receiver calls onAlarm, which builds the notification from CalendarData and then calls schedule
 * again, so each one-shot alarm sets the next one. startPeriodicFetchForAlert re-runs both
 * schedules after a settings change.
 */
package com.lv.imanara.module.eventlist;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.lv.imanara.core.base.manager.PreferencesManager;
import com.lv.imanara.core.base.util.FCMUtil;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.base.util.NotificationHelper;
import com.lv.imanara.core.base.util.SharedPreferencesUtil;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import jp.fentevan.R;

/**
 * The calendar's alerts: with the today / tomorrow alert on, an alarm at its time (exact when the
 * app may set exact alarms) checks the selected calendar for that day's events of the chosen types
 * and posts a notification naming them; then the next day's alarm is set.
 */
public class AlertConditionUtil {

    static final String EXTRA_TOMORROW = "EXTRA_TOMORROW";
    /**
     * Each id serves as the notification id and also as the PendingIntent request code, so the
     * today and tomorrow alarms stay separate.
     */
    private static final int NOTIFICATION_ID_TODAY = 22222;
    private static final int NOTIFICATION_ID_TOMORROW = 33333;

    /**
     * Sets the next today and tomorrow alarms from the alert settings (cancels those turned off).
     */
    public static void startPeriodicFetchForAlert(Context context) {
        schedule(context, false);
        schedule(context, true);
    }

    static boolean isEnabled(boolean tomorrow) {
        return SharedPreferencesUtil.getBoolean(tomorrow ? PreferencesManager.PREF_GARBAGE_CALENDAR_TOMORROW_NOTIFICATION_ENABLE
                : PreferencesManager.PREF_GARBAGE_CALENDAR_TODAY_NOTIFICATION_ENABLE, false);
    }

    static void setEnabled(boolean tomorrow, boolean enabled) {
        SharedPreferencesUtil.setBoolean(tomorrow ? PreferencesManager.PREF_GARBAGE_CALENDAR_TOMORROW_NOTIFICATION_ENABLE
                : PreferencesManager.PREF_GARBAGE_CALENDAR_TODAY_NOTIFICATION_ENABLE, enabled);
    }

    /**
     * HH:mm; 07:00 for today and 20:00 for tomorrow until set
     */
    static String getTime(boolean tomorrow) {
        return tomorrow ? SharedPreferencesUtil.getString(PreferencesManager.PREF_GARBAGE_CALENDAR_TOMORROW_NOTIFICATION_TIME, "20:00")
                : SharedPreferencesUtil.getString(PreferencesManager.PREF_GARBAGE_CALENDAR_TODAY_NOTIFICATION_TIME, "07:00");
    }

    static void setTime(boolean tomorrow, String time) {
        SharedPreferencesUtil.setString(tomorrow ? PreferencesManager.PREF_GARBAGE_CALENDAR_TOMORROW_NOTIFICATION_TIME
                : PreferencesManager.PREF_GARBAGE_CALENDAR_TODAY_NOTIFICATION_TIME, time);
    }

    /**
     * The event type ids to be alerted of, null for all
     */
    static List<String> getAlertEventTypeIds() {
        String ids = SharedPreferencesUtil.getString(PreferencesManager.PREF_GARBAGE_CALENDAR_SELECTED_ALERT_EVENT_IDS, null);
        // There are three states. A missing preference means every type. An empty string gives an
        // empty list, so nothing matches and no alert is posted. Any other value is split on
        // commas, so "a,b" becomes [a, b], in a fixed-size list.
        return ids == null ? null : ids.isEmpty() ? new ArrayList<>() : Arrays.asList(ids.split(","));
    }

    static void setAlertEventTypeIds(List<String> ids) {
        // An empty list is stored as "" and reads back as an empty list rather than null. After
        // any save, the "all types" state is kept only as an explicit list of ids.
        SharedPreferencesUtil.setString(PreferencesManager.PREF_GARBAGE_CALENDAR_SELECTED_ALERT_EVENT_IDS, TextUtils.join(",", ids));
    }

    /**
     * The alarm went off: posts the alert when the day has events to tell of, and sets the next alarm.
     */
    static void onAlarm(Context context, boolean tomorrow) {
        // Stays empty when loading fails or no calendar matches, so nothing is posted but schedule
        // below still runs.
        List<String> names = new ArrayList<>();
        try {
            CalendarData data = new CalendarData(context);
            // A stored id that matches no calendar makes calendar() return null, and the day is
            // then treated as having no events.
            JSONObject calendar = data.calendar(PreferencesManager.getSelectedCalendarId());
            List<String> alertIds = getAlertEventTypeIds();
            Calendar day = Calendar.getInstance();
            // The tomorrow alarm checks the next day's date: if it goes off at 20:00 on the 4th,
            // it looks at the 5th.
            day.add(Calendar.DAY_OF_MONTH, tomorrow ? 1 : 0);
            for (JSONObject type : calendar == null ? new ArrayList<JSONObject>() : data.eventTypesOn(calendar, day)) {
                // A null filter matches every type; names keep the schedule order that
                // eventTypesOn returns.
                if (alertIds == null || alertIds.contains(type.optString("id"))) {
                    names.add(type.optString("name"));
                }
            }
        } catch (Exception e) {
            // Asset or JSON errors are logged and swallowed here so that the next alarm is still
            // set.
            LogUtil.e("AlertConditionUtil onAlarm: " + e);
        }
        if (!names.isEmpty()) {
            Bundle bundle = new Bundle();
            // The bundle key marks which kind of calendar alert this is; the bundle is attached
            // under FCMUtil.INTENT_KEY.
            bundle.putBoolean(tomorrow ? "is_tomorrow_calendar_alert" : "is_today_calendar_alert", true);
            Intent alert = new Intent()
                    .putExtra("ALERT_TITLE", context.getString(tomorrow ? R.string.calendar_alert_title_tomorrow : R.string.calendar_alert_title_today))
                    .putExtra("ALERT_DESCRIPTION", context.getString(R.string.calendar_alert_description, TextUtils.join("、", names)))
                    .putExtra(FCMUtil.INTENT_KEY, bundle);
            int id = tomorrow ? NOTIFICATION_ID_TOMORROW : NOTIFICATION_ID_TODAY;
            NotificationHelper.showAlarmMessage(context, alert, id, id);
        }
        // Alarms fire once, so setting the next one here keeps the daily chain going.
        schedule(context, tomorrow);
    }

    private static void schedule(Context context, boolean tomorrow) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The same request code and target each time give the same PendingIntent for a kind, so
        // the cancel below removes any alarm of that kind set earlier.
        PendingIntent alarm = PendingIntent.getBroadcast(context, tomorrow ? NOTIFICATION_ID_TOMORROW : NOTIFICATION_ID_TODAY,
                new Intent(context, CalendarAlertReceiver.class).putExtra(EXTRA_TOMORROW, tomorrow),
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        // Cancelling first means that switching the alert off, or having no selected calendar,
        // leaves no pending alarm.
        alarmManager.cancel(alarm);
        if (!isEnabled(tomorrow) || PreferencesManager.getSelectedCalendarId() == null) {
            return;
        }
        // The time is in "HH:mm" form, so "07:30" sets 7 for the hour and 30 for the minute on the
        // current date.
        String[] time = getTime(tomorrow).split(":");
        Calendar at = Calendar.getInstance();
        at.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time[0]));
        at.set(Calendar.MINUTE, Integer.parseInt(time[1]));
        at.set(Calendar.SECOND, 0);
        at.set(Calendar.MILLISECOND, 0);
        // If that moment is now or already past, the alarm moves to the next day: at 08:00 a 07:00
        // setting becomes 07:00 tomorrow. The check includes equality, so an alarm handled at
        // exactly its own time is not set again for the same instant.
        if (!at.after(Calendar.getInstance())) {
            at.add(Calendar.DAY_OF_MONTH, 1);
        }
        // From Android 12 (S), exact alarms depend on canScheduleExactAlarms. Without that
        // permission an inexact while-idle alarm is used instead, and it may go off later than the
        // set time.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || alarmManager.canScheduleExactAlarms()) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, at.getTimeInMillis(), alarm);
        } else {
            alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, at.getTimeInMillis(), alarm);
        }
    }
}
