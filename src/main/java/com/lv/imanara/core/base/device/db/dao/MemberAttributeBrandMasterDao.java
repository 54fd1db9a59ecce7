/*
 * Keeps the member-attribute brand master in SQLite, one Gson JSON row per Brand.
 * insertMemberAttributeMaster replaces the whole stored list with a new one inside a transaction,
 * and selectBrandAll reads it back in insertion order.
 */
package com.lv.imanara.core.base.device.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.lv.imanara.core.base.device.db.helper.DatabaseHelper;
import com.lv.imanara.core.maapi.result.entity.Brand;

import java.util.ArrayList;
import java.util.List;

/**
 * 会員属性のブランドマスタ (the brand_list result, choices of "attribute_brand").
 */
public class MemberAttributeBrandMasterDao {

    private static final String TABLE = DatabaseHelper.TABLE_MEMBER_ATTRIBUTE_BRAND_MASTER;

    private final SQLiteDatabase mDb;
    private final Gson mGson = new Gson();

    public MemberAttributeBrandMasterDao(Context context) {
        mDb = DatabaseHelper.getInstance(context).getWritableDatabase();
    }

    /**
     * The given list replaces the stored master.
     */
    public void insertMemberAttributeMaster(List<Brand> brandList) {
        mDb.beginTransaction();
        try {
            // Clearing the table first makes the insert a full replacement; an empty list leaves
            // the table empty.
            mDb.delete(TABLE, null, null);
            for (Brand brand : brandList) {
                ContentValues values = new ContentValues();
                values.put("brand", mGson.toJson(brand));
                mDb.insert(TABLE, null, values);
            }
            // If the delete, any insert or any JSON step throws before this line, endTransaction
            // rolls everything back and the old master stays.
            mDb.setTransactionSuccessful();
        } finally {
            mDb.endTransaction();
        }
    }

    public List<Brand> selectBrandAll() {
        List<Brand> list = new ArrayList<>();
        // _id is AUTOINCREMENT, so it keeps growing across replacements and still sorts rows in
        // the order the latest list was inserted.
        try (Cursor cursor = mDb.query(TABLE, new String[]{"brand"}, null, null, null, null, "_id")) {
            while (cursor.moveToNext()) {
                list.add(mGson.fromJson(cursor.getString(0), Brand.class));
            }
        }
        return list;
    }
}
