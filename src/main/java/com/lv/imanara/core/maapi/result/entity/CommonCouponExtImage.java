/*
 * One extra image of a common coupon, read from a common_coupon_ext_image element. sort_no must be
 * present, the image URL may be absent, and getSortNo returns the order value as the raw string.
 */
package com.lv.imanara.core.maapi.result.entity;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/*
 * 共通クーポン拡張画像（sort_no "2" はQRイメージ）
 */
@Root(name = "common_coupon_ext_image", strict = false)
public class CommonCouponExtImage implements Serializable {
    /* 画像URL */ @Element(name = "common_coupon_image", required = false) public String commonCouponImage;
    /* 並び順 */ @Element(name = "sort_no") public String sortNo;

    public String getSortNo() {
        return sortNo;
    }
}
