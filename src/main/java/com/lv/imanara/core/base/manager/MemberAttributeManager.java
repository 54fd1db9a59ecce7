package com.lv.imanara.core.base.manager;

import android.content.Context;

import com.lv.imanara.core.base.device.db.dao.MemberAttributeBrandMasterDao;
import com.lv.imanara.core.base.util.SharedPreferencesUtil;
import com.lv.imanara.core.maapi.result.entity.Brand;
import com.lv.imanara.core.module.data.ModuleSettingData;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 会員属性 (member attributes): the values are kept on the device (preferences, one per key such as
 * "attribute_manage_code"); which attributes exist, and their rules, come from the module setting
 * sections "member_attribute" and "member_attribute_multi_select" ({key: {use, necessary, update}}).
 */
public class MemberAttributeManager {

    private static final String SETTING_ATTRIBUTE = "member_attribute";
    private static final String SETTING_MULTI_SELECT = "member_attribute_multi_select";
    private static final String KEY_BRAND = "attribute_brand";

    private MemberAttributeManager() {
    }

    /**
     * 属性の設定 (the rules of one attribute); an attribute absent from the settings is unused.
     */
    public static class Property {
        private final boolean use;
        private final boolean necessary;
        private final boolean update;

        /**
         * A null data (attribute in neither section) makes all three flags false: unused, optional
         * and not updatable.
         */
        Property(ModuleSettingData data) {
            use = data != null && data.getUse();
            necessary = data != null && data.getBoolean("necessary");
            update = data != null && data.getBoolean("update");
        }

        public boolean isUse() {
            return use;
        }
    }

    public static Property getProperty(String key) {
        ModuleSettingData setting = ModuleSettingManager.getInstance().getModuleSetting(SETTING_ATTRIBUTE);
        // The single-select section wins; the multi-select section is consulted only when the
        // first has no such key. A key present in both gets the single-select rules.
        if (setting == null || setting.getData(key) == null) {
            setting = ModuleSettingManager.getInstance().getModuleSetting(SETTING_MULTI_SELECT);
        }
        // The setting can still be null here when neither section exists in the file.
        return new Property(setting == null ? null : setting.getData(key));
    }

    /**
     * 値を取得する ("" when none is stored)
     */
    public static String getValue(String key) {
        String value = SharedPreferencesUtil.getString(key);
        // Nothing stored and an unused attribute both come back as "". Callers cannot tell them
        // apart.
        return value == null ? "" : value;
    }

    public static void setValue(String key, String value) {
        SharedPreferencesUtil.setString(key, value);
    }

    /**
     * 必須か
     */
    public static boolean isNecessaryFromAttribute(String key) {
        return getProperty(key).necessary;
    }

    /**
     * 上書き可能か
     */
    public static boolean isUpdateFromAttribute(String key) {
        return getProperty(key).update;
    }

    /**
     * 利用する属性のキー (a new list the caller may extend)
     */
    public static List<String> getKeyList() {
        return usedKeys(SETTING_ATTRIBUTE);
    }

    /**
     * 利用する複数選択属性のキー
     */
    public static List<String> getMultiSelectKeyList() {
        return usedKeys(SETTING_MULTI_SELECT);
    }

    public static LinkedHashMap<String, String> getMultiSelectMap() {
        return getMultiSelectValue();
    }

    /**
     * 複数選択属性の値 (key to value, sent as they are with member_info)
     */
    public static LinkedHashMap<String, String> getMultiSelectValue() {
        LinkedHashMap<String, String> values = new LinkedHashMap<>();
        // Only attributes with use true appear. The LinkedHashMap keeps the settings' key order,
        // and unset attributes map to "".
        for (String key : getMultiSelectKeyList()) {
            values.put(key, getValue(key));
        }
        return values;
    }

    /**
     * 選択項目マスタ: the brand master for "attribute_brand", null for the other attributes
     */
    public static List<Brand> getMasterData(Context context, String key) {
        // Callers must handle null for every key except the brand. Each call reads the whole brand
        // master anew.
        return KEY_BRAND.equals(key) ? new MemberAttributeBrandMasterDao(context).selectBrandAll() : null;
    }

    private static List<String> usedKeys(String settingName) {
        List<String> keys = new ArrayList<>();
        ModuleSettingData setting = ModuleSettingManager.getInstance().getModuleSetting(settingName);
        if (setting != null) {
            for (String key : setting.getKeys()) {
                // An attribute listed with use false is left out, just like one that is absent.
                if (new Property(setting.getData(key)).isUse()) {
                    keys.add(key);
                }
            }
        }
        return keys;
    }
}
