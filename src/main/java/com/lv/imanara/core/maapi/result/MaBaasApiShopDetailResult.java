package com.lv.imanara.core.maapi.result;

import com.lv.imanara.core.maapi.result.entity.Shop;

import java.util.List;

import org.simpleframework.xml.ElementList;

/**
 * The shops asked for, inline, in the order of the ids sent.
 */
public class MaBaasApiShopDetailResult extends MaBaasApiBaseResult {

    // 店舗リスト
    @ElementList(name = "shop", inline = true, required = false)
    public List<Shop> shopList;
}
