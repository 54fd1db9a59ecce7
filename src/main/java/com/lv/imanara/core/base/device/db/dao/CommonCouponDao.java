/*
 * Stores received and used common coupons in SQLite; each row holds the key columns, a status and
 * the whole coupon as Gson JSON. Reads rebuild each coupon from its JSON and then overwrite its
 * status with the column value. The exchange update and the delete match rows by the three-part
 * key, with null parts turned into empty strings, the same way insert stores a null exchange id.
 */
package com.lv.imanara.core.base.device.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.lv.imanara.core.base.device.db.helper.DatabaseHelper;
import com.lv.imanara.core.maapi.result.entity.CommonCoupon;

import java.util.ArrayList;
import java.util.List;

/**
 * 受取済み・利用済みの共通クーポン. A row is keyed by common coupon id, coupon type and exchange id
 * (a null exchange id is kept as ""); its status column holds CommonCoupon.STATUS_*.
 */
public class CommonCouponDao {

    private static final String TABLE = DatabaseHelper.TABLE_DL_COMMON_COUPON;
    /**
     * The table has no unique constraint on these columns, so every row that matches the key is
     * updated or deleted together.
     */
    private static final String WHERE_KEY = "common_coupon_id = ? AND coupon_type = ? AND exchange_id = ?";

    private final SQLiteDatabase mDb;
    private final Gson mGson = new Gson();

    public CommonCouponDao(Context context) {
        // Every DAO takes its database from the one shared helper, so all of them use the same
        // writable connection.
        mDb = DatabaseHelper.getInstance(context).getWritableDatabase();
    }

    /**
     * @return the stored coupons in the order they were inserted
     */
    public List<CommonCoupon> selectDLCommonCouponAll() {
        List<CommonCoupon> list = new ArrayList<>();
        // Ordering by the autoincrement _id returns the rows in insertion order.
        try (Cursor cursor = mDb.query(TABLE, new String[]{"status", "coupon"}, null, null, null, null, "_id")) {
            while (cursor.moveToNext()) {
                CommonCoupon coupon = mGson.fromJson(cursor.getString(1), CommonCoupon.class);
                // The status column overrides the status in the JSON, because
                // updateExchangeCommonCoupon changes only the column and leaves the JSON as it was
                // inserted.
                coupon.status = cursor.getInt(0);
                list.add(coupon);
            }
        }
        return list;
    }

    public void insertDLCommonCoupon(CommonCoupon coupon) {
        ContentValues values = new ContentValues();
        values.put("common_coupon_id", coupon.commonCouponId);
        values.put("coupon_type", coupon.couponType);
        // exchange_id is NOT NULL, so a null id is stored as ""; keyArgs maps null the same way,
        // so later lookups still match.
        values.put("exchange_id", orEmpty(coupon.exchangeId));
        values.put("status", coupon.status);
        values.put("coupon", mGson.toJson(coupon));
        // Inserting the same key a second time adds another row instead of replacing the first.
        mDb.insert(TABLE, null, values);
    }

    public void deleteDLCommonCoupon(String commonCouponId, String couponType, String exchangeId) {
        mDb.delete(TABLE, WHERE_KEY, keyArgs(commonCouponId, couponType, exchangeId));
    }

    /**
     * 利用済みにする
     */
    public void updateExchangeCommonCoupon(String commonCouponId, String couponType, String exchangeId) {
        ContentValues values = new ContentValues();
        values.put("status", CommonCoupon.STATUS_EXCHANGED);
        mDb.update(TABLE, values, WHERE_KEY, keyArgs(commonCouponId, couponType, exchangeId));
    }

    private static String[] keyArgs(String commonCouponId, String couponType, String exchangeId) {
        return new String[]{orEmpty(commonCouponId), orEmpty(couponType), orEmpty(exchangeId)};
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }
}
