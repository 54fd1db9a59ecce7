package com.lv.imanara.core.maapi.result;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Current point balance, and the points that expire first (absent when none expire).
 */
public class MaBaasApiGetPointHistoryTotalResult extends MaBaasApiBaseResult {

    // ポイント残高
    @Element(name = "point_balance", required = false)
    public String pointBarance;

    // 有効期限の近いポイント
    @Element(name = "point_newest_expiration", required = false)
    public PointNewestExpiration pointNewestExpiration;

    /**
     * Both children are optional, so an empty element leaves both fields null; strict = false
     * skips unknown children instead of failing.
     */
    @Root(name = "point_newest_expiration", strict = false)
    public static class PointNewestExpiration {

        // 失効ポイント数
        @Element(name = "point_count", required = false)
        public String pointCount;

        // 有効期限（yyyyMMddHHmmss）
        @Element(name = "point_expiration_date", required = false)
        public String pointExpirationDate;
    }
}
