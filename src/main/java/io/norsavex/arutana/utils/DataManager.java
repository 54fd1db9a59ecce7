/*
 * Stores per-placement ad settings and frequency-cap counters in one private SharedPreferences
 * file, with every key suffixed by the placement id. load(Context) must run before any other
 * method, because prefs stays null until then. initFrequencyData stores the window length in hours
 * and the maximum impression count. addCurrentCount counts impressions and stamps the window start
 * on the first one. frequencyCapIsNotReached compares the two and restarts the window once it has
 * expired. savePlacementSetting caches a setting as JSON with a download time, which
 * canUsePlacementSettingCache checks and loadPlacementSettingCache reads back.
 */
package io.norsavex.arutana.utils;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public final class DataManager {
    /**
     * Serialized form of one placement's settings. Its JSON keys must stay the same in parse and
     * toJson, including the "frecuency" spelling, or cached values load as their defaults.
     */
    public static class PlacementSetting {
        final boolean doTargeting;
        final int siteId;
        final String pid;
        final int adTypeId;
        final int frequencyInterval;
        final int frequencyCount;

        public PlacementSetting(boolean doTargeting, int siteId, String pid, int adTypeId, int frequencyInterval, int frequencyCount) {
            this.doTargeting = doTargeting;
            this.siteId = siteId;
            this.pid = pid;
            this.adTypeId = adTypeId;
            this.frequencyInterval = frequencyInterval;
            this.frequencyCount = frequencyCount;
        }

        /**
         * Any missing key falls back to a default: false, 0, an empty pid, or -1 for the frequency
         * fields. Text that is not a JSON object throws JSONException.
         */
        public static PlacementSetting parse(String jsonString) throws JSONException {
            final JSONObject json = new JSONObject(jsonString);
            final boolean doTargeting = json.optBoolean("doTargeting", false);
            final int siteId = json.optInt("siteId", 0);
            final String pid = json.optString("pid", "");
            final int adTypeId = json.optInt("adTypeId", 0);
            final int frecuencyInterval = json.optInt("frecuencyInterval", -1);
            final int frecuencyCount = json.optInt("frecuencyCount", -1);
            return new PlacementSetting(doTargeting, siteId, pid, adTypeId, frecuencyInterval, frecuencyCount);
        }

        public String toJson() throws JSONException{
            final JSONObject json = new JSONObject();
            json.put("doTargeting", doTargeting);
            json.put("siteId", siteId);
            json.put("pid", pid);
            json.put("adTypeId", adTypeId);
            json.put("frecuencyInterval", frequencyInterval);
            json.put("frecuencyCount", frequencyCount);
            return json.toString();
        }
    }

    /**
     * Shared by all static methods; null until load is called.
     */
    private static SharedPreferences prefs;

    /**
     * フリークエンシーキャップがリミットに達していないか
     */
    public static boolean frequencyCapIsNotReached(String pid) {
        // The interval is stored in hours. A value of -1 means initFrequencyData was never called
        // for this pid.
        int interval = prefs.getInt("interval_" + pid, -1);
        // フリークエンシーキャップ未設定
        if (interval == -1) return true;

        // When no impression has been recorded, the time is 0, so diff is the full epoch time and
        // the window always counts as expired.
        long lastImpressionTime = prefs.getLong("last_imp_at_" + pid, 0);
        long currentTime = System.currentTimeMillis();
        // Converts hours to milliseconds, for example 2 becomes 7,200,000. An interval of 0 gives
        // 0, so every check resets and returns true.
        long intervalMillis = prefs.getInt("interval_" + pid, -1) * 3600000L;

        LogUtils.d("intervalHours: " + prefs.getInt("interval_" + pid, -1));
        LogUtils.d("intervalMillis: " + intervalMillis);
        LogUtils.d("currentTime: " + currentTime);
        LogUtils.d("lastImpressionTime: " + lastImpressionTime);

        long diff = currentTime - lastImpressionTime;
        LogUtils.d("diff: " + diff);

        // Example: interval 2, first impression at T, now T+3h, so diff is 10,800,000, which is at
        // least 7,200,000; the counter resets and the ad may show.
        if (diff >= intervalMillis) {
            // 初回、または前回のインプレッション時刻から時間が経過しているのでリセットする
            resetFrequencyCount(pid);
            return true;
        }

        int count = prefs.getInt("count_" + pid, -1);
        int currentCount = prefs.getInt("current_" + pid, 0);

        // フリークエンシーキャップ未設定
        if (count == -1) return true;

        // Example: a maximum of 3 with 2 shown returns true; once 3 are shown it returns false
        // until the window expires.
        return count > currentCount;
    }

    /**
     * 現在のカウントを加算する
     */
    public static void addCurrentCount(String pid) {
        final SharedPreferences.Editor editor = prefs.edit();
        int current = prefs.getInt("current_" + pid, 0);
        // A count of 0 means a fresh window (after resetFrequencyCount or on first use), so the
        // window start is the first impression in it.
        if (current == 0) {
            // 最初のインプレッションが発生した時刻を保存する
            editor.putLong("last_imp_at_" + pid, System.currentTimeMillis());
            LogUtils.d("call: Intervals start time updated.");
        }
        editor.putInt("current_" + pid, current + 1);
        // apply writes asynchronously, but in-memory reads through prefs see the new values right
        // away.
        editor.apply();
    }

    public static void load(Context context) {
        prefs = context.getSharedPreferences("arutana_prefs", Context.MODE_PRIVATE);
    }

    /**
     * 配置設定のキャッシュが使えるかどうかを返す
     */
    public static boolean canUsePlacementSettingCache(String pid) {
        LogUtils.d("call");
        long lastDiff = prefs.getLong("last_download_at_" + pid, 0);
        // The cache is valid for one hour from the last save. If no download time is stored, it is
        // 0, so the check fails.
        return (System.currentTimeMillis() - lastDiff) <= 3600000L;
    }

    /**
     * データをクリアする
     */
    public static void clear() {
        final SharedPreferences.Editor editor = prefs.edit();
        // Removes every key in the file, including frequency counters and cached settings for all
        // placements.
        editor.clear();
        editor.apply();
    }

    /**
     * フリークエンシーのデータを初期化する
     */
    public static void initFrequencyData(String pid, int interval, int maxCount) {
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("interval_" + pid, interval);  // 初回から時間経過が必要
        editor.putInt("count_" + pid, maxCount);     // この回数だけ表示
        editor.apply();
    }

    public static ArutanaAPIClient.SettingData loadPlacementSettingCache(String pid) {
        final String json = prefs.getString("setting_" + pid, "");
        if (!json.isEmpty()) {
            try {
                final PlacementSetting pl = PlacementSetting.parse(json);
                // Only the targeting, site, pid and ad-type fields are carried over; the frequency
                // fields are dropped.
                return new ArutanaAPIClient.SettingData(pl.doTargeting, pl.siteId, pl.pid, pl.adTypeId);
            } catch (JSONException e) {
                LogUtils.d("Placement setting json is invalid.");
            }
        }
        // Returned both when nothing is cached and when the cached JSON cannot be parsed.
        return ArutanaAPIClient.SettingData.empty;
    }

    public static void resetFrequencyCount(String pid) {
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("current_" + pid, 0);
        // Setting 0 here makes the next addCurrentCount stamp a new window start.
        editor.putLong("last_imp_at_" + pid, 0);
        editor.apply();
    }

    public static void savePlacementSetting(String pid, PlacementSetting setting) {
        final SharedPreferences.Editor editor = prefs.edit();
        try {
            final long currentTime = System.currentTimeMillis();
            editor.putString("setting_" + pid, setting.toJson());
            // The download time is written in the same edit as the JSON, so it stays paired with
            // the cached setting. On a JSONException neither value is written.
            editor.putLong("last_download_at_" + pid, currentTime);
            editor.apply();
        } catch (JSONException ignored) {
        }
    }
}
