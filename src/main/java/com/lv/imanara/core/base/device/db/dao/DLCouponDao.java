/*
 * Keeps downloaded shop coupons in SQLite keyed by coupon id, storing the discount word, the
 * cipher code and the whole Shop as Gson JSON. The single read and the full read share one query
 * helper, which turns the JSON back into Shop objects in rowid order. The discount word and cipher
 * code columns are written but never read in this class.
 */
package com.lv.imanara.core.base.device.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.lv.imanara.core.base.device.db.helper.DatabaseHelper;
import com.lv.imanara.core.maapi.result.entity.Shop;

import java.util.ArrayList;
import java.util.List;

/**
 * ダウンロードした店舗クーポン, keyed by the shop's coupon id.
 */
public class DLCouponDao {

    private static final String TABLE = DatabaseHelper.TABLE_DL_COUPON;

    private final SQLiteDatabase mDb;
    private final Gson mGson = new Gson();

    public DLCouponDao(Context context) {
        mDb = DatabaseHelper.getInstance(context).getWritableDatabase();
    }

    /**
     * A coupon already stored under the same id is replaced.
     */
    public void insertDLCoupon(Shop shop, String discountWord, String cipherCode) {
        ContentValues values = new ContentValues();
        values.put("coupon_id", shop.getCouponId());
        values.put("discount_word", discountWord);
        values.put("cipher_code", cipherCode);
        values.put("shop", mGson.toJson(shop));
        // REPLACE deletes the row with the same coupon_id and inserts the new one, so a replaced
        // coupon gets a new rowid and moves to the end of selectDLCouponAll's order.
        mDb.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * @return the coupon's shop, or null when it is not stored
     */
    public Shop selectDLCoupon(String couponId) {
        List<Shop> list = select("coupon_id = ?", new String[]{couponId});
        // coupon_id is the primary key, so the list holds at most one shop.
        return list.isEmpty() ? null : list.get(0);
    }

    public List<Shop> selectDLCouponAll() {
        return select(null, null);
    }

    public void deleteDLCoupon(String couponId) {
        mDb.delete(TABLE, "coupon_id = ?", new String[]{couponId});
    }

    private List<Shop> select(String selection, String[] selectionArgs) {
        List<Shop> list = new ArrayList<>();
        // Ordering by rowid returns coupons in the order they were last inserted or replaced.
        try (Cursor cursor = mDb.query(TABLE, new String[]{"shop"}, selection, selectionArgs, null, null, "rowid")) {
            while (cursor.moveToNext()) {
                list.add(mGson.fromJson(cursor.getString(0), Shop.class));
            }
        }
        return list;
    }
}
