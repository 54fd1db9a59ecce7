package com.lv.imanara.core.maapi.result;

import com.lv.imanara.core.maapi.result.entity.CommonCoupon;

import java.util.List;

import org.simpleframework.xml.ElementList;

/**
 * The coupon list is inline and optional, so it stays null when the response has no coupons.
 */
public class MaBaasApiExchangeStampPrizeResult extends MaBaasApiBaseResult {

    //共通クーポンリスト
    @ElementList(name = "common_coupon", inline = true, required = false)
    public List<CommonCoupon> commonCouponList;

}
