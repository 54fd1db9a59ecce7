/*
 * Reads module_setting.json from the app's files in init and then serves its parts: the
 * "constants" strings are written by reflection into the public static fields, the tab bar items
 * are kept sorted by order, and the "module" object is searched by name through getModuleSetting
 * and the named getters below. One eager instance plus the static fields hold all of this, so init
 * must run before any getter or constant is used. Until then the version and every constant are
 * null, the tab list is empty and every section lookup returns null.
 */
package com.lv.imanara.core.base.manager;

import android.content.Context;

import com.lv.imanara.core.base.device.LocalStorage;
import com.lv.imanara.core.module.data.ModuleSettingData;
import com.lv.imanara.core.module.data.TabBarItemData;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * モジュール設定ファイル(module_setting.json)の値を保持する
 * The file is copied from the assets into the app's files at first start (LocalStorage.copyFromAssets).
 * Its "constants" object fills the static fields below (each key names a field), "tab_bar" lists the
 * tabs and "module" holds the sections returned by getModuleSetting.
 */
public class ModuleSettingManager {

    /**
     * Name of the file that init reads through LocalStorage.readFile.
     */
    public static final String FILE_NAME = "module_setting.json";

    /**
     * These fields must stay public and non-final: init finds each one with Class.getField by the
     * exact key name, and Field.set on a final static field throws IllegalAccessException. A key
     * with no field of that name makes getField throw NoSuchFieldException and stops init, while a
     * field whose key is absent keeps its previous value (null before the first init).
     */
    public static String MA_BAAS_API_DOMAIN;
    public static String MA_BAAS_REDIRECTOR_URL;
    public static String SHOP_ACCOUNT_APP_ID;
    public static String GOOGLE_PLAY_URL;
    public static String GOOGLE_PLAY_URL_PREFIX_FOR_DOWNLOAD_APP;
    public static String GOOGLE_MAP_API_URL_FOR_ROUTE_SEARCH_ON_SHOP_DETAIL;
    public static String GOOGLE_ANALYTICS_TRACKING_ID;
    public static String REDIRECT_PARAM_APP_INTRODUCTION;

    // 色 (6 hex digits, without '#')
    public static String COLOR_ACCENT;
    public static String COLOR_ACCENT_OPPOSITE;
    public static String COLOR_FILTER_LIGHT;
    public static String COLOR_MAIN_BACKGROUND;
    public static String COLOR_MAIN_TEXT;
    public static String COLOR_MAIN_TEXT_SUB;
    public static String COLOR_NORMAL_BACKGROUND;
    public static String COLOR_NORMAL_BORDER;
    public static String COLOR_NORMAL_DARK_BACKGROUND;
    public static String COLOR_NORMAL_DARK_TEXT;
    public static String COLOR_NORMAL_FRAME;
    public static String COLOR_NORMAL_TEXT;
    public static String COLOR_NORMAL_TEXT_SUB;
    public static String COLOR_TABBAR_ACTIVE_ANDROID;
    public static String COLOR_TABBAR_BACKGROUND_ANDROID;
    public static String COLOR_TABBAR_NON_ACTIVE_ANDROID;

    /**
     * Created eagerly. init changes this one object, so every caller of getInstance sees the
     * loaded values.
     */
    private static final ModuleSettingManager instance = new ModuleSettingManager();

    private String mSettingFileVersion;
    /**
     * Null until init has run; getModuleSetting checks for this rather than throwing.
     */
    private ModuleSettingData mModules;
    private List<TabBarItemData> mTabBarItemDataList = new ArrayList<>();

    private ModuleSettingManager() {
    }

    public static ModuleSettingManager getInstance() {
        return instance;
    }

    /**
     * 設定ファイルを読み込む
     */
    public void init(Context context) throws Exception {
        // getString, getJSONObject and getJSONArray throw when a key is missing, so "version",
        // "constants", "tab_bar" and "module" are all required. An exception stops init part way:
        // values already assigned, such as the version, keep their new contents, while later
        // fields keep their old ones.
        JSONObject root = new JSONObject(LocalStorage.readFile(context, FILE_NAME));
        mSettingFileVersion = root.getString("version");

        JSONObject constants = root.getJSONObject("constants");
        // ModuleSettingData is used here only to list the keys of "constants". The null target in
        // set works because every field written is static.
        for (String key : new ModuleSettingData(constants).getKeys()) {
            ModuleSettingManager.class.getField(key).set(null, constants.getString(key));
        }

        List<TabBarItemData> tabBarItemDataList = new ArrayList<>();
        // order, title, base_window_id and reflection_method_name are required, because getInt and
        // getString throw when they are absent. badge and ga_event_name use optString, which gives
        // "" when they are absent.
        JSONArray tabs = root.getJSONArray("tab_bar");
        for (int i = 0; i < tabs.length(); i++) {
            JSONObject tab = tabs.getJSONObject(i);
            tabBarItemDataList.add(new TabBarItemData(
                    tab.getInt("order"),
                    tab.getString("title"),
                    tab.getString("base_window_id"),
                    tab.getString("reflection_method_name"),
                    tab.optString("badge"),
                    tab.optString("ga_event_name")));
        }
        // TabBarController adds the items in list order and indexes them by order - 1
        tabBarItemDataList.sort(Comparator.comparingInt(TabBarItemData::getOrder));
        // The list is built and sorted locally before it is assigned, so getTabBarItemDataList
        // never returns a half-built list. For example, orders 3, 1, 2 are stored as 1, 2, 3.
        // List.sort is stable, so items with the same order keep their file order.
        mTabBarItemDataList = tabBarItemDataList;

        mModules = new ModuleSettingData(root.getJSONObject("module"));
    }

    public String getSettingFileVersion() {
        return mSettingFileVersion;
    }

    /**
     * Returns the stored list itself, so a caller that changes it changes what every later caller
     * sees.
     */
    public List<TabBarItemData> getTabBarItemDataList() {
        return mTabBarItemDataList;
    }

    /**
     * モジュール設定を取得する
     *
     * @return the section, or null when the file has none of that name
     */
    public ModuleSettingData getModuleSetting(String name) {
        // Null both before init and when "module" has no section of that name.
        return mModules == null ? null : mModules.getData(name);
    }

    /**
     * This getter and the ones below it are getModuleSetting with a fixed section name, so they
     * return null in the same cases.
     */
    public ModuleSettingData getOpening() {
        return getModuleSetting("opening");
    }

    public ModuleSettingData getDirectLaunchSetting() {
        return getModuleSetting("direct_launch");
    }

    public ModuleSettingData getShopCouponSearchSetting() {
        return getModuleSetting("shop_coupon_search");
    }

    public ModuleSettingData getCommonCouponList() {
        return getModuleSetting("common_coupon_list");
    }

    public ModuleSettingData getGaScreenOverWriteName() {
        return getModuleSetting("ga_screen_over_write_name");
    }

    public ModuleSettingData getMultipurpose1() {
        return getModuleSetting("multipurpose1");
    }

    public ModuleSettingData getTransWebContentsTabBar1() {
        return getModuleSetting("trans_web_contents_tab_bar1");
    }

    public ModuleSettingData getTransWebContentsTabBar2() {
        return getModuleSetting("trans_web_contents_tab_bar2");
    }

    public ModuleSettingData getTransWebContentsTabBar3() {
        return getModuleSetting("trans_web_contents_tab_bar3");
    }

    public ModuleSettingData getTransWebContentsTabBar4() {
        return getModuleSetting("trans_web_contents_tab_bar4");
    }

    public ModuleSettingData getTransWebContentsTabBar5() {
        return getModuleSetting("trans_web_contents_tab_bar5");
    }
}
