/*
 * Draws each Shop as a row: name, address, distance (shown only when the shop gives one) and
 * coupon expiry (shown only for a shop with a coupon). It works directly on the list the caller
 * passes, so the caller's own list edits followed by notifyDataSetChanged decide what is drawn.
 */
package com.lv.imanara.module.coupon.shop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.dortalor.databinding.CardviewShopForVerticalListBinding;
import com.lv.imanara.core.base.util.MADateTimeUtil;
import com.lv.imanara.core.maapi.result.entity.Shop;

import java.util.List;

/**
 * Shop rows (cardview_shop_for_vertical_list) of the shop screens' list views. The list is held by
 * reference, so the caller changes it and calls notifyDataSetChanged.
 */
class ShopListAdapter extends ArrayAdapter<Shop> {

    ShopListAdapter(Context context, List<Shop> shops) {
        // Resource id 0 is never used, because getView is overridden and builds the row itself;
        // the list passed in is kept as the adapter's data.
        super(context, 0, shops);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is rebound instead of inflated again; inflate gets the parent only for
        // layout parameters and attach false, because the ListView adds the row itself.
        CardviewShopForVerticalListBinding row = convertView == null
                ? CardviewShopForVerticalListBinding.inflate(LayoutInflater.from(getContext()), parent, false)
                : CardviewShopForVerticalListBinding.bind(convertView);
        Shop shop = getItem(position);
        row.shopName.setText(shop.getCompanyName());
        row.shopAddress.setText(shop.getAddress());
        // A shop farther than 20 km, or without a position, shows no distance.
        String distance = shop.getDistanceForPresentation();
        row.distance.setText(distance);
        // Both the distance text and its icon are toggled on every bind, so a recycled row never
        // keeps the previous shop's distance visibility.
        row.distance.setVisibility(distance == null ? View.GONE : View.VISIBLE);
        row.distanceIcon.setVisibility(distance == null ? View.GONE : View.VISIBLE);
        // A coupon needs both a positive discount division and an end time; for example discount
        // division 0, or a null end time, hides the coupon block.
        boolean hasCoupon = shop.getIntDiscountDiv() > 0 && shop.getCouponTo() != null;
        row.couponLayout.setVisibility(hasCoupon ? View.VISIBLE : View.GONE);
        if (hasCoupon) {
            // The end time is read as JST yyyyMMddHHmmss and reformatted for display; without a
            // coupon the text is left as it was, but its layout is hidden.
            row.couponLimit.setText(MADateTimeUtil.convertToJSTPresentationDateString(
                    MADateTimeUtil.convertFromJSTyyyyMMddHHmmss(shop.getCouponTo())));
        }
        return row.getRoot();
    }
}
