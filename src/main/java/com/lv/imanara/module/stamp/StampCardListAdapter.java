/*
 * Backs a ListView of stamp cards, inflating one row layout per card and reusing rows through a
 * ViewHolder stored in the view tag. Each bound row gets the module's normal background color and
 * the card's header image, loaded with Picasso.
 */
package com.lv.imanara.module.stamp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.maapi.result.entity.StampCard;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import jp.fentevan.R;

/**
 * スタンプカードリストアダプタークラス
 */
public class StampCardListAdapter extends BaseAdapter {

    /**
     * Caches the row's child views so recycled rows skip findViewById.
     */
    static class ViewHolder {
        TextView stampcardTitle; //タイトル
        LinearLayout stampcardListItemLayout; //レイアウト
        ImageView stampCardImage;
    }

    private final LayoutInflater layoutInflater;
    /**
     * Held by reference, not copied. It must not be null, because getCount reads its size.
     */
    private final ArrayList<StampCard> listData; //リストデータ

    /** コンストラクタ */
    public StampCardListAdapter(final Context context, final ArrayList<StampCard> data) {
        this.listData = data;
        this.layoutInflater = LayoutInflater.from(context);
    }

    /** リストアイテム数を返す */
    public int getCount() { return listData.size(); }

    /** リストアイテムを返す */
    public Object getItem(int position) { return listData.get(position); }

    /** リストアイテムIDを返す */
    public long getItemId(int position) { return position; }

    @Override
    /** リストアイテム分のビューを返す */
    public View getView(int position, View view, ViewGroup parent) {

        ViewHolder holder;
        // A null entry still returns a row, with no binding applied.
        StampCard stampcard = listData.get(position);

        //スタンプカードリストアイテムを生成する
        if (view == null) {
            // Inflated without a parent, and the ListView attaches the returned row itself.
            view = layoutInflater.inflate(R.layout.rowdata_stampcard_list, null);
            holder = new ViewHolder();
            holder.stampcardTitle = view.findViewById(R.id.stampcard_title);
            holder.stampCardImage = view.findViewById(R.id.stampcard_image);
            holder.stampcardListItemLayout = view.findViewById(R.id.stampcard_list_item_layout);
            // Stored in the tag so the else branch can recover the holder when the row is
            // recycled.
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        //スタンプカードリストアイテムを表示する
        if (stampcard != null) {
            // Reset on every bind, so recycled rows take the current module color.
            holder.stampcardListItemLayout.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BACKGROUND));
            // Picasso loads headerImage into the recycled ImageView and replaces any earlier
            // request for that view.
            Picasso.with(view.getContext()).load(stampcard.headerImage).into(holder.stampCardImage);
        }

        return view;
    }
}
