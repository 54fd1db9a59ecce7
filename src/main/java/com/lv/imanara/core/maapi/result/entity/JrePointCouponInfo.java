/*
 * The coupon info of a lottery result, holding one required coupon image string.
 */
package com.lv.imanara.core.maapi.result.entity;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "coupon_info", strict = false)
public class JrePointCouponInfo {

    /**
     * Jre共通ポイント用パラメータ:クーポンイメージ
     */
    @Element(name = "coupon_image")
    public String couponImage;
}
