/*
 * A lottery outcome bound from a lottery_result element. It holds a required integer rank,
 * optional coupon info and an optional lose image string. Parsing fails if rank is missing or is
 * not an integer.
 */
package com.lv.imanara.core.maapi.result.entity;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "lottery_result", strict = false)
public class JrePointLotteryResult {

    /**
     * ランク
     */
    @Element(name = "rank")
    public int rank;

    /**
     * クーポン
     */
    @Element(name = "coupon_info", required = false)
    public JrePointCouponInfo couponInfo;

    /**
     * 残念イメージ
     */
    @Element(name = "lose_image", required = false)
    public String loseImage;
}
