/*
 * An ArrayAdapter that shows each name string in a rowdata_category row and reuses recycled row
 * views through view binding.
 */
package com.lv.imanara.module.coupon.shop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.dortalor.databinding.RowdataCategoryBinding;

import java.util.List;

/**
 * Name rows (rowdata_category) of the prefecture and municipality pickers.
 */
class CategoryListAdapter extends ArrayAdapter<String> {

    CategoryListAdapter(Context context, List<String> names) {
        // The resource id is 0 because getView inflates the row itself and never uses the base
        // adapter's layout.
        super(context, 0, names);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is bound again rather than inflated, so only the text changes on scroll.
        RowdataCategoryBinding row = convertView == null
                ? RowdataCategoryBinding.inflate(LayoutInflater.from(getContext()), parent, false)
                : RowdataCategoryBinding.bind(convertView);
        row.categoryText.setText(getItem(position));
        return row.getRoot();
    }
}
