/*
 * Parses the bundled calendar JSON into an event-type map keyed by id and a list of calendars;
 * both activities and the alarm read these. eventTypesOn matches one day against one calendar's
 * schedules. icon draws an event type's colour as a dot. readAsset is the asset loader, which the
 * event list uses as well.
 */
package com.lv.imanara.module.eventlist;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The calendars (areas) and their event types shipped with the app (assets/calendar/calendar.json):
 * each calendar's schedules put an event type on some days of the week ("weekdays", Calendar
 * SUNDAY=1 .. SATURDAY=7), optionally only in some weeks of the month ("weeks", 1..5).
 */
class CalendarData {

    /**
     * Kept in insertion order so lists follow the file order. A repeated id replaces the value but
     * keeps the position of its first occurrence.
     */
    final Map<String, JSONObject> eventTypes = new LinkedHashMap<>();
    final List<JSONObject> calendars = new ArrayList<>();

    CalendarData(Context context) throws IOException, JSONException {
        JSONObject data = new JSONObject(readAsset(context, "calendar/calendar.json"));
        JSONArray types = data.getJSONArray("event_types");
        for (int i = 0; i < types.length(); i++) {
            // getString throws on a type without an id, and the whole load then fails.
            eventTypes.put(types.getJSONObject(i).getString("id"), types.getJSONObject(i));
        }
        JSONArray calendarArray = data.getJSONArray("calendars");
        for (int i = 0; i < calendarArray.length(); i++) {
            calendars.add(calendarArray.getJSONObject(i));
        }
    }

    JSONObject calendar(String id) {
        for (JSONObject calendar : calendars) {
            if (calendar.optString("id").equals(id)) {
                return calendar;
            }
        }
        return null;
    }

    /**
     * The event types the calendar puts on the day, in schedule order.
     */
    List<JSONObject> eventTypesOn(JSONObject calendar, Calendar day) {
        List<JSONObject> types = new ArrayList<>();
        JSONArray schedules = calendar.optJSONArray("schedules");
        for (int i = 0; schedules != null && i < schedules.length(); i++) {
            JSONObject schedule = schedules.optJSONObject(i);
            JSONObject type = eventTypes.get(schedule.optString("event_type"));
            // A type listed by two schedules appears only once, and unknown event_type ids are
            // skipped. A schedule without weekdays never matches, and one without weeks matches in
            // every week. DAY_OF_WEEK_IN_MONTH counts which occurrence of that weekday the date
            // is: the 10th gives (10 - 1) / 7 + 1 = 2.
            if (type != null && !types.contains(type)
                    && contains(schedule.optJSONArray("weekdays"), day.get(Calendar.DAY_OF_WEEK))
                    && (!schedule.has("weeks") || contains(schedule.optJSONArray("weeks"), day.get(Calendar.DAY_OF_WEEK_IN_MONTH)))) {
                types.add(type);
            }
        }
        return types;
    }

    static Drawable icon(Context context, JSONObject eventType) {
        GradientDrawable icon = new GradientDrawable();
        icon.setShape(GradientDrawable.OVAL);
        // An event type without a color falls back to a grey default.
        icon.setColor(Color.parseColor(eventType.optString("color", "#888888")));
        // 12dp is converted to pixels, so a density of 3.0 gives 36px.
        int size = Math.round(12 * context.getResources().getDisplayMetrics().density);
        icon.setSize(size, size);
        return icon;
    }

    static String readAsset(Context context, String path) throws IOException {
        try (InputStream in = context.getAssets().open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int length; (length = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, length);
            }
            // The asset is read in full and then decoded as UTF-8.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    private static boolean contains(JSONArray values, int value) {
        for (int i = 0; values != null && i < values.length(); i++) {
            // optInt gives 0 for entries that are not numbers, and 0 never matches a weekday
            // (1..7) or week (1..5) value.
            if (values.optInt(i) == value) {
                return true;
            }
        }
        return false;
    }
}
