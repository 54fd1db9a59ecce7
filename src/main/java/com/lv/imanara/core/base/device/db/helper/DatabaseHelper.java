/*
 * Opens the app's SQLite database imanara.db through one shared SQLiteOpenHelper and creates its
 * four tables the first time the database is opened. The DAOs get their database from getInstance,
 * and createDatabase forces that first open early. The table name constants tie the DAOs' queries
 * to the schema built in onCreate.
 */
package com.lv.imanara.core.base.device.db.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * アプリのデータベース: favourite shops, downloaded shop coupons, downloaded common coupons and the
 * member-attribute brand master. Whole entities are kept as JSON (Gson) next to their key columns.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "imanara.db";
    private static final int DB_VERSION = 1;

    public static final String TABLE_FAVORITE = "favorite";
    public static final String TABLE_DL_COUPON = "dl_coupon";
    public static final String TABLE_DL_COMMON_COUPON = "dl_common_coupon";
    public static final String TABLE_MEMBER_ATTRIBUTE_BRAND_MASTER = "member_attribute_brand_master";

    private static DatabaseHelper instance;

    private DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public static synchronized DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            // Holding the application context lets the single instance outlive the activity that
            // first asked for it.
            instance = new DatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * データベースを作成する (opens it, creating the tables on first use)
     */
    public static void createDatabase() {
        // This uses the stored instance, so getInstance must already have run.
        instance.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // With shop_id as the primary key, FavoriteDao's CONFLICT_IGNORE keeps each shop only
        // once.
        db.execSQL("CREATE TABLE " + TABLE_FAVORITE + " (shop_id TEXT PRIMARY KEY)");
        db.execSQL("CREATE TABLE " + TABLE_DL_COUPON + " (coupon_id TEXT PRIMARY KEY, discount_word TEXT,"
                + " cipher_code TEXT, shop TEXT NOT NULL)");
        // Unlike dl_coupon, this table has no unique key on its coupon columns; its rows are told
        // apart only by _id.
        db.execSQL("CREATE TABLE " + TABLE_DL_COMMON_COUPON + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " common_coupon_id TEXT NOT NULL, coupon_type TEXT NOT NULL, exchange_id TEXT NOT NULL,"
                + " status INTEGER NOT NULL, coupon TEXT NOT NULL)");
        db.execSQL("CREATE TABLE " + TABLE_MEMBER_ATTRIBUTE_BRAND_MASTER + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " brand TEXT NOT NULL)");
    }

    /**
     * Raising DB_VERSION runs this method, which changes nothing in the existing tables.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // only version 1 exists
    }
}
