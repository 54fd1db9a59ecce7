package com.lv.imanara.core.module.data;

/**
 * One tab of the bottom tab bar, as listed in the module setting file ("tab_bar").
 */
public class TabBarItemData {

    /** 1-based position in the tab bar; the icon is drawable tab_bar_item_&lt;order&gt; */
    private final int order;
    private final String title;
    /** window id of the screen the tab opens */
    private final String baseWindowId;
    /** public Logic method (taking a HashMap) that the tab calls */
    private final String reflectionMethodName;
    /** badge rule: mycoupon, benefits, common_coupon, pushbox, lastpos, news, favorite or empty */
    private final String badge;
    private final String gaEventName;

    public TabBarItemData(int order, String title, String baseWindowId, String reflectionMethodName,
                          String badge, String gaEventName) {
        this.order = order;
        this.title = title;
        this.baseWindowId = baseWindowId;
        this.reflectionMethodName = reflectionMethodName;
        this.badge = badge;
        this.gaEventName = gaEventName;
    }

    public int getOrder() {
        return order;
    }

    public String getTitle() {
        return title;
    }

    public String getBaseWindowId() {
        return baseWindowId;
    }

    public String getReflectionMethodName() {
        return reflectionMethodName;
    }

    public String getBadge() {
        return badge;
    }

    public String getGaEventName() {
        return gaEventName;
    }

    @Override
    public String toString() {
        return "TabBarItemData{order=" + order + ", baseWindowId=" + baseWindowId
                + ", reflectionMethodName=" + reflectionMethodName + "}";
    }
}
