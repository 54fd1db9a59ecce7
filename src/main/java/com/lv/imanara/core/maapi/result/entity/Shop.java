/*
 * Holds one shop read from a shop element; elements not mapped here are skipped, and shop_id must
 * be present. distance has no XML mapping and is set only by calculateDistance.
 * getDistanceForPresentation formats that value for display, and toMap and the getters hand the
 * shop's text fields to callers. Because distance starts as null, calculateDistance must run
 * before a formatted distance can reflect the current position.
 */
package com.lv.imanara.core.maapi.result.entity;

import android.location.Location;
import android.text.TextUtils;

import com.lv.imanara.core.base.util.DistanceUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/*
 * 店舗（クーポン付き店舗）データ
 */
@Root(name = "shop", strict = false)
public class Shop implements Serializable {
    /* 店舗ID */ @Element(name = "shop_id") public String shopId;
    /* 店舗名 */ @Element(name = "company_name", required = false) public String companyName;
    /* 住所 */ @Element(name = "address", required = false) public String address;
    /* 電話番号 */ @Element(name = "tel", required = false) public String tel;
    /* 緯度 */ @Element(name = "lat", required = false) public String lat;
    /* 経度 */ @Element(name = "lon", required = false) public String lon;
    /* クーポンID */ @Element(name = "coupon_id", required = false) public String couponId;
    // クーポン有効期限（yyyyMMddHHmmss）
    /* クーポン有効期限 */ @Element(name = "coupon_to", required = false) public String couponTo;
    // 0以下はクーポン無し
    /* 割引区分 */ @Element(name = "discount_div", required = false) public String discountDiv;

    // 現在地からの距離（m）。calculateDistanceで設定する
    public String distance;

    public String getShopId() {
        return shopId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getAddress() {
        return address;
    }

    public String getTel() {
        return tel;
    }

    public String getCouponId() {
        return couponId;
    }

    public String getCouponTo() {
        return couponTo;
    }

    /**
     * Falls back to 0 when discount_div is absent or not an integer. For example "3" gives 3,
     * while null, "" or "3.5" all make parseInt throw, and the catch returns 0.
     */
    public int getIntDiscountDiv() {
        try {
            return Integer.parseInt(discountDiv);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Sets distance (metres) from the given point; a shop without a position keeps none.
     */
    public void calculateDistance(double fromLat, double fromLon) {
        // A shop with a missing or empty coordinate gets distance null. A non-numeric lat or lon
        // is not caught, so parseDouble below throws NumberFormatException.
        if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lon)) {
            distance = null;
            return;
        }
        // distanceBetween writes the distance in metres into result[0], so one slot is enough. The
        // float becomes text, e.g. 1234.5 becomes "1234.5".
        float[] result = new float[1];
        Location.distanceBetween(fromLat, fromLon, Double.parseDouble(lat), Double.parseDouble(lon), result);
        distance = String.valueOf(result[0]);
    }

    public String getDistanceForPresentation() {
        return DistanceUtil.Companion.toDistanceForPresentation(distance);
    }

    /**
     * Builds a new map on each call, with keys that match the XML element names. The distance
     * entry holds the display string rather than the raw metres.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("shop_id", shopId);
        map.put("company_name", companyName);
        map.put("address", address);
        map.put("tel", tel);
        map.put("distance", getDistanceForPresentation());
        return map;
    }

    /**
     * String concatenation writes a null field as the text "null" on its line.
     */
    public String toShareString() {
        return companyName + "\n" + address + "\n" + tel;
    }
}
