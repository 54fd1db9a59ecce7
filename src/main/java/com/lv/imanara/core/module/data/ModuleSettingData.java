package com.lv.imanara.core.module.data;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * One section of the module setting file (a JSON object). An absent key reads as null, false or 0.
 */
public class ModuleSettingData {

    private final JSONObject mData;

    public ModuleSettingData(JSONObject data) {
        mData = data;
    }

    public String getString(String key) {
        return mData.isNull(key) ? null : mData.optString(key);
    }

    public boolean getBoolean(String key) {
        return mData.optBoolean(key);
    }

    public double getDouble(String key) {
        return mData.optDouble(key, 0);
    }

    /**
     * モジュールを利用するか
     */
    public boolean getUse() {
        return getBoolean("use");
    }

    /**
     * Nested section, or null when the key holds no object.
     */
    public ModuleSettingData getData(String key) {
        JSONObject data = mData.optJSONObject(key);
        return data == null ? null : new ModuleSettingData(data);
    }

    /**
     * The section's keys in file order.
     */
    public List<String> getKeys() {
        List<String> keys = new ArrayList<>();
        for (Iterator<String> it = mData.keys(); it.hasNext(); ) {
            keys.add(it.next());
        }
        return keys;
    }
}
