package com.lv.imanara.core.maapi.result;

import com.lv.imanara.core.maapi.result.entity.Shop;

import java.util.List;

import org.simpleframework.xml.ElementList;

/**
 * Shops found, inline; nearest first when a position was sent.
 */
public class MaBaasApiShopListResult extends MaBaasApiBaseResult {

    // 店舗リスト
    @ElementList(name = "shop", inline = true, required = false)
    public List<Shop> shopList;

    /**
     * Returns the field itself; null when the response held no shop elements.
     */
    public List<Shop> getShopList() {
        return shopList;
    }
}
