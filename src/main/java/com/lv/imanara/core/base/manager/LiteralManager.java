package com.lv.imanara.core.base.manager;

import android.content.Context;

import com.lv.imanara.core.base.device.LocalStorage;

import org.json.JSONObject;

/**
 * 文言ファイル(literal.json)の文言を保持する
 * The file ({"version": ..., "literal": {key: text}}) is copied from the assets into the app's files
 * at first start (LocalStorage.copyFromAssets).
 */
public class LiteralManager {

    /**
     * Both init and LocalStorage.readFile use this name, so renaming it means renaming the copied
     * asset as well.
     */
    public static final String FILE_NAME = "literal.json";

    private static final LiteralManager instance = new LiteralManager();

    private String mLiteralFileVersion;
    /**
     * Starts as an empty object so that getStr before init, or after a failed init, returns ""
     * instead of throwing.
     */
    private JSONObject mLiterals = new JSONObject();

    private LiteralManager() {
    }

    public static LiteralManager getInstance() {
        return instance;
    }

    /**
     * 文言ファイルを読み込む
     */
    public void init(Context context) throws Exception {
        // Throws when "version" or "literal" is missing. If only "literal" fails, the new version
        // is kept beside the old texts.
        JSONObject root = new JSONObject(LocalStorage.readFile(context, FILE_NAME));
        mLiteralFileVersion = root.getString("version");
        mLiterals = root.getJSONObject("literal");
    }

    public String getLiteralFileVersion() {
        return mLiteralFileVersion;
    }

    /**
     * 文言を取得する
     *
     * @return the text, or "" when the file has no such key
     */
    public String getStr(String key) {
        return mLiterals.optString(key);
    }
}
