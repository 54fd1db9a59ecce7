/*
 * Two process-wide search conditions: the temporary one is replaced while a search condition is
 * being edited, and the current one is the one that getCurrentShopSearchCondition returns.
 */
package com.lv.imanara.core.base.manager;

import com.lv.imanara.core.module.data.ShopSearchCondition;

/**
 * 店舗検索条件を保持する
 * The temporary condition is the one being edited; overwrite... makes it the current one.
 */
public class ShopSearchConditionUtil {

    /**
     * Both start as new empty conditions, so the current one is null only if a null temporary
     * condition was set and then promoted.
     */
    private static ShopSearchCondition sCurrentShopSearchCondition = new ShopSearchCondition();
    private static ShopSearchCondition sTemporaryShopSearchCondition = new ShopSearchCondition();

    private ShopSearchConditionUtil() {
    }

    public static ShopSearchCondition getCurrentShopSearchCondition() {
        return sCurrentShopSearchCondition;
    }

    public static void setTemporaryShopSearchCondition(ShopSearchCondition condition) {
        sTemporaryShopSearchCondition = condition;
    }

    public static void overwriteCurrentShopSearchConditionByTemporaryShopSearchCondition() {
        // Copies the reference, not the contents: afterwards both fields point at one object until
        // setTemporaryShopSearchCondition is given a new one.
        sCurrentShopSearchCondition = sTemporaryShopSearchCondition;
    }
}
