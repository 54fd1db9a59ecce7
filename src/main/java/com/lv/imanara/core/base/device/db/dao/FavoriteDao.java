package com.lv.imanara.core.base.device.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lv.imanara.core.base.device.db.helper.DatabaseHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * お気に入り店舗 (shop ids).
 */
public class FavoriteDao {

    private static final String TABLE = DatabaseHelper.TABLE_FAVORITE;

    private final SQLiteDatabase mDb;

    public FavoriteDao(Context context) {
        mDb = DatabaseHelper.getInstance(context).getWritableDatabase();
    }

    /**
     * A shop already in the favourites stays once.
     */
    public void insertFavorite(String shopId) {
        ContentValues values = new ContentValues();
        values.put("shop_id", shopId);
        // IGNORE leaves the existing row and its rowid unchanged, so re-adding a shop does not
        // move it in the list.
        mDb.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    public void deleteFavorite(String shopId) {
        mDb.delete(TABLE, "shop_id = ?", new String[]{shopId});
    }

    /**
     * @return the shop id, or null when the shop is not a favourite
     */
    public String selectFavorite(String shopId) {
        List<String> list = select("shop_id = ?", new String[]{shopId});
        // shop_id is the primary key, so at most one row matches. The result equals the argument.
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * @return the favourite shop ids in the order they were added
     */
    public List<String> selectFavoriteALL() {
        return select(null, null);
    }

    private List<String> select(String selection, String[] selectionArgs) {
        List<String> list = new ArrayList<>();
        // Ordering by rowid gives the order the shops were first added.
        try (Cursor cursor = mDb.query(TABLE, new String[]{"shop_id"}, selection, selectionArgs, null, null, "rowid")) {
            while (cursor.moveToNext()) {
                list.add(cursor.getString(0));
            }
        }
        return list;
    }
}
