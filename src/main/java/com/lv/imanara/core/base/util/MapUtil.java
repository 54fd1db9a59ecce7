package com.lv.imanara.core.base.util;

import com.lv.imanara.core.base.manager.ModuleSettingManager;

public class MapUtil {

    /** Earth's circumference in km: the width that zoom level 0 shows. */
    private static final double WORLD_WIDTH_KM = 40075.0;

    /**
     * The zoom level at which the map is as wide as the shop search module's default span
     * (shop_search_map_default_span_longtitude, in km): each level halves the width.
     */
    public static float getDefaultZoomLevel() {
        // Needs the shop_coupon_search section; without it getShopCouponSearchSetting returns null
        // and this throws.
        double spanKm = ModuleSettingManager.getInstance().getShopCouponSearchSetting()
                .getDouble("shop_search_map_default_span_longtitude");
        // log2(40075 / span). With a 10 km span: log2(4007.5) ≈ 11.97. The span must be positive:
        // 0 gives infinity, a negative span NaN.
        return (float) (Math.log(WORLD_WIDTH_KM / spanKm) / Math.log(2));
    }
}
