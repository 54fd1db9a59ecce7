/*
 * Backs a ListView of stamp rallies using the same row layout and view ids as the stamp card list.
 * Rows are recycled through a ViewHolder kept in the view tag. Each bind sets the module's normal
 * background, loads the rally header image with Picasso and sets the rally title.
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
import com.lv.imanara.core.maapi.result.entity.StampRally;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import jp.fentevan.R;

/**
 * スタンプラリーリストアダプタークラス
 */
public class StampRallyListAdapter extends BaseAdapter {

    /**
     * Caches the row's child views so recycled rows skip findViewById. The field names follow the
     * shared stamp card row layout.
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
    private final ArrayList<StampRally> listData; //リストデータ

    /** コンストラクタ */
    public StampRallyListAdapter(final Context context, final ArrayList<StampRally> data) {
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
        StampRally stamprally = listData.get(position);

        //スタンプカードリストアイテムを生成する
        if (view == null) {
            // Reuses the stamp card row layout. It is inflated without a parent, and the ListView
            // attaches the row.
            view = layoutInflater.inflate(R.layout.rowdata_stampcard_list, null);
            holder = new ViewHolder();
            holder.stampcardTitle = view.findViewById(R.id.stampcard_title);
            holder.stampCardImage = view.findViewById(R.id.stampcard_image);
            holder.stampcardListItemLayout = view.findViewById(R.id.stampcard_list_item_layout);
            view.setTag(holder);
        } else {
            // A recycled row already carries its holder in the tag.
            holder = (ViewHolder) view.getTag();
        }

        //スタンプカードリストアイテムを表示する
        if (stamprally != null) {
            // Reset on every bind, so recycled rows take the current module color.
            holder.stampcardListItemLayout.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BACKGROUND));
            // Picasso loads headerImage into the recycled ImageView and replaces any earlier
            // request for that view.
            Picasso.with(view.getContext()).load(stamprally.headerImage).into(holder.stampCardImage);
            // Set on every bind, replacing text left by the row's previous rally.
            holder.stampcardTitle.setText(stamprally.rallyTitle);
        }

        return view;
    }
}
