package com.lv.imanara.core.base.logic;

import androidx.databinding.BaseObservable;

/**
 * One nearby shop row of the favourite induction dialog (layout nearest_shop_item).
 */
public class InductionAddFavoritesData extends BaseObservable {

    private final String shopName;
    private String shopDistance;

    public InductionAddFavoritesData(String shopName, String shopDistance) {
        this.shopName = shopName;
        this.shopDistance = shopDistance;
    }

    public String getShopName() {
        return shopName;
    }

    public String getShopDistance() {
        return shopDistance;
    }

    public void setShopDistance(String shopDistance) {
        this.shopDistance = shopDistance;
    }
}
