/*
 * Reads and writes single typed values in one private preference file, fetching the file through
 * prefs() on every call. Each one-argument getter passes its default to the two-argument form.
 * Each setter and remove open an editor, change one key and call apply(), so later reads in the
 * process see the new value at once while the disk write finishes in the background.
 */
package com.lv.imanara.core.base.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.lv.imanara.core.base.manager.PreferencesManager;

/**
 * Typed access to the app's preference file, named by PreferencesManager.TAG. PreferencesManager.init
 * must have run first. Defaults when a key is absent: "" for strings, false, 0.
 */
public class SharedPreferencesUtil {

    /**
     * Not cached in a field, so PreferencesManager.context must already be set at the time of
     * every call; a null context throws NullPointerException here.
     */
    private static SharedPreferences prefs() {
        return PreferencesManager.context.getSharedPreferences(PreferencesManager.TAG, Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        return getString(key, "");
    }

    public static String getString(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    /** A null value removes the key. */
    public static void setString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }

    /** true while the key has never been stored. */
    public static boolean getBooleanNonKeyTrue(String key) {
        // After setBoolean(key, false) this returns false, and remove(key) makes it return true
        // again.
        return getBoolean(key, true);
    }

    public static void setBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key) {
        return getInt(key, 0);
    }

    /**
     * A key stored as another type throws ClassCastException rather than giving the default, e.g.
     * getInt on a key written by setLong.
     */
    public static int getInt(String key, int defaultValue) {
        return prefs().getInt(key, defaultValue);
    }

    public static void setInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static long getLong(String key, long defaultValue) {
        return prefs().getLong(key, defaultValue);
    }

    public static void setLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static float getFloat(String key, float defaultValue) {
        return prefs().getFloat(key, defaultValue);
    }

    public static void setFloat(String key, float value) {
        prefs().edit().putFloat(key, value).apply();
    }

    /**
     * Afterwards the getters fall back to their defaults, e.g. getInt(key) gives 0 and
     * getString(key) gives "".
     */
    public static void remove(String key) {
        prefs().edit().remove(key).apply();
    }
}
