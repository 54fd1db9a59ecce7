/*
 * Builds and drives the app's bottom tab bar for one activity. addTabBar finds the bottom
 * navigation view, adds one item per configured tab, shows or hides the bar and selects the
 * activity's own tab, then installs a tap listener. Taps run through onTappedBottomNavigationItem,
 * which clears some "new" markers and calls the tab's target by reflected method name.
 * refreshAllTabBarBadge sets each tab's badge from stored flags and counts. Tab order values are
 * 1-based and bar positions 0-based, so every call into the view subtracts one. Only addTabBar
 * sets mBottomNavigation; until it finds the view, the other instance methods do nothing to the
 * bar.
 */
package com.lv.imanara.core.base.logic;

import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem;
import com.lv.imanara.core.base.manager.LiteralManager;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.manager.PreferencesManager;
import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.base.util.GoogleAnalyticsUtil;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.model.actor.User;
import com.lv.imanara.core.module.data.TabBarItemData;
import com.lv.imanara.custom.polling.ZonedDateTimeUtil;
import com.lv.imanara.module.coupon.common.CommonCouponUtils;

import java.util.HashMap;
import java.util.List;

import jp.fentevan.R;

public class TabBarController {

    /**
     * Set only by addTabBar and null until then, or when the activity layout has no bottom
     * navigation view.
     */
    private AHBottomNavigation mBottomNavigation;
    private final MAActivity mMAActivity;

    /**
     * Joined with a tab's order to name its icon drawable, e.g. order 3 gives "tab_bar_item_3".
     */
    private static final String TAB_BAR_ITEM_PREFIX = "tab_bar_item_";

    public TabBarController(MAActivity activity) {
        mMAActivity = activity;
    }

    /**
     * Static so it can be called without a controller; it finds the bar again from the activity
     * when it needs it.
     */
    public static void onTappedBottomNavigationItem(TabBarItemData tabBarItemData, MAActivity activity) {
        if (tabBarItemData != null) {
            GoogleAnalyticsUtil.send(activity.getApplicationContext(), tabBarItemData.getGaEventName());
            // Tapping the tab of the window already on screen sends only the analytics event and
            // does not navigate. getBaseWindowId must not be null here, since equals is called on
            // it.
            if (!tabBarItemData.getBaseWindowId().equals(activity.getWindowId())) {
                if (2 == tabBarItemData.getOrder()) {
                    // 最新のクーポンを確認タイムスタンプを保存
                    PreferencesManager.setBadgeNewItemsConfirmTime(ZonedDateTimeUtil.nowTimeMillis());
                    // Looked up from the activity because this static method has no access to the
                    // controller's field. Index 1 is the bar position of order 2.
                    final AHBottomNavigation bottomNavigation = activity.findViewById(R.id.ah_bottom_navigation);
                    // 「new」表示をなくします。
                    bottomNavigation.setNotification("", 1);
                }
                if (4 == tabBarItemData.getOrder()) {
                    PreferencesManager.setNewlyStampFlag(false);
                }
                HashMap<String, String> paramHashMap = new HashMap<>();
                paramHashMap.put("PARAM_TAB_PUSH_FLAG", "true");
                // Opens the tab's screen by calling the method named in its settings. The flag
                // marks the call as coming from a tab tap.
                CoreUtil.CallFunction(tabBarItemData.getReflectionMethodName(), paramHashMap, activity);
            }
        }
    }

    public void addTabBar() {

        // The bar belongs to the activity's layout; activities without it get no tab bar and no
        // listener.
        mBottomNavigation = mMAActivity.findViewById(R.id.ah_bottom_navigation);
        if (mBottomNavigation == null) {
            return;
        }

        final List<TabBarItemData> tabBarItemDataList = ModuleSettingManager.getInstance().getTabBarItemDataList();
        for (final TabBarItemData tabBarItemData : tabBarItemDataList) {

            // The string resource is only a placeholder title; the configured title replaces it on
            // the next line.
            AHBottomNavigationItem item = new AHBottomNavigationItem(
                    R.string.tab_1,
                    CoreUtil.getDrawableIdByDrawableIdString(mMAActivity, TAB_BAR_ITEM_PREFIX + tabBarItemData.getOrder()),
                    android.R.color.transparent);
            item.setTitle(tabBarItemData.getTitle());
            mBottomNavigation.addItem(item);
        }

        // Tab items are added even when the bar will be hidden, so positions still line up with
        // the settings list.
        boolean isIncludedInTabBar = mMAActivity.isIncludedInTabBar();
        int currentOrderOfTabBar = mMAActivity.getCurrentOrderOfTabBar();

        if (isIncludedInTabBar) {
            mBottomNavigation.setVisibility(View.VISIBLE);
            LogUtil.d("TabBarController addTabBar:" + mMAActivity.getWindowId() + " setCurrentItem tabBarOrder:" + currentOrderOfTabBar);
            // An order of 0 or less leaves nothing selected; order 2, for example, selects
            // position 1.
            if(currentOrderOfTabBar > 0) {
                mBottomNavigation.setCurrentItem(currentOrderOfTabBar - 1, false);
            }
        } else {
            // Collapses the bar without animation before removing it from layout.
            mBottomNavigation.hideBottomNavigation(false);
            mBottomNavigation.setVisibility(View.GONE);
        }

        mBottomNavigation.setDefaultBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_TABBAR_BACKGROUND_ANDROID));
        mBottomNavigation.setAccentColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_TABBAR_ACTIVE_ANDROID));
        mBottomNavigation.setInactiveColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_TABBAR_NON_ACTIVE_ANDROID));
        // アクティブとノンアクティブの切り替えを有効にします。
        mBottomNavigation.setForceTint(true);
        // アクティブとノンアクティブのときテキストを表示するようにします。
        mBottomNavigation.setForceTitlesDisplay(true);
        // カラーモードを無効にします。
        mBottomNavigation.setColored(false);

        mBottomNavigation.setNotificationBackgroundColor(
                ResourcesCompat.getColor(
                        mMAActivity.getResources(), R.color.fentevan_base_color_warning, null
                )
        );

        // The list is read again on each tap rather than taken from the loop above.
        mBottomNavigation.setOnTabSelectedListener((position, wasSelected) -> {

            final List<TabBarItemData> tabBarItemDataList1 = ModuleSettingManager.getInstance().getTabBarItemDataList();
            // A position past the end of the list is ignored, so nothing runs for it.
            if (tabBarItemDataList1 != null && tabBarItemDataList1.size() > position) {
                TabBarItemData selectedTabBarItemData = tabBarItemDataList1.get(position);
                // For WT05 always, and for WT01 to WT04 unless their web content setting has
                // browse_type "int", the selection is moved back to the current window's tab
                // before the tap is handled; with "int" the tapped tab stays selected.
                if("WT01".equals(selectedTabBarItemData.getBaseWindowId())){
                    if("int".equals(ModuleSettingManager.getInstance().getTransWebContentsTabBar1().getString("browse_type"))){

                    } else {
                        repositionTabBarFocus(tabBarItemDataList1);
                    }
                } else if ("WT02".equals(selectedTabBarItemData.getBaseWindowId())){
                    if("int".equals(ModuleSettingManager.getInstance().getTransWebContentsTabBar2().getString("browse_type"))){

                    } else {
                        repositionTabBarFocus(tabBarItemDataList1);
                    }
                } else if ("WT03".equals(selectedTabBarItemData.getBaseWindowId())){
                    if("int".equals(ModuleSettingManager.getInstance().getTransWebContentsTabBar3().getString("browse_type"))){

                    } else {
                        repositionTabBarFocus(tabBarItemDataList1);
                    }
                } else if ("WT04".equals(selectedTabBarItemData.getBaseWindowId())){
                    if("int".equals(ModuleSettingManager.getInstance().getTransWebContentsTabBar4().getString("browse_type"))){

                    } else {
                        repositionTabBarFocus(tabBarItemDataList1);
                    }
                } else if ("WT05".equals(selectedTabBarItemData.getBaseWindowId())){
                    repositionTabBarFocus(tabBarItemDataList1);
                }
                onTappedBottomNavigationItem(selectedTabBarItemData, mMAActivity);
            }
            return true;
        });
    }

    /**
     * Finds the first tab whose base window is the current activity's window and selects it; if
     * none matches, the selection is left unchanged.
     */
    private void repositionTabBarFocus(List<TabBarItemData> tabBarItemDataList) {
        for (TabBarItemData temp : tabBarItemDataList) {
            if (mMAActivity.getWindowId().equals(temp.getBaseWindowId())) {
                if (mBottomNavigation != null) {
                    mBottomNavigation.setCurrentItem(temp.getOrder() - 1, false);
                }
                break;
            }
        }
    }

    public void hideTabBar() {
        if (mBottomNavigation != null) {
            mBottomNavigation.setVisibility(View.GONE);
        }
    }

    /**
     * badgeString is shown as the notification on the tab's bar position; an empty string clears
     * it.
     */
    private void showBadge(TabBarItemData tabBarItemData, String badgeString) {
        if (mBottomNavigation != null && tabBarItemData != null) {
            mBottomNavigation.setNotification(badgeString, tabBarItemData.getOrder() - 1);
        }
    }

    private void hideBadge(TabBarItemData tabBarItemData) {
        if (mBottomNavigation != null && tabBarItemData != null) {
            mBottomNavigation.setNotification("", tabBarItemData.getOrder() - 1);
        }
    }

    /**
     * Each tab is matched on its badge key; the first matching key sets its badge and the rest are
     * skipped by continue. Tabs with no known key keep whatever badge they had.
     */
    public void refreshAllTabBarBadge() {
        List<TabBarItemData> tabBarItemDataList = ModuleSettingManager
                .getInstance().getTabBarItemDataList();

        // The list is used without a null check, so the settings must return a list.
        for (final TabBarItemData tabBarItemData : tabBarItemDataList) {

            // Shown when the user has downloaded coupons or unused coupons exist in the local
            // database.
            if ("mycoupon".equals(tabBarItemData.getBadge())) {
                if (User.getInstance().isDLCoupon()
                        || CommonCouponUtils.existsUnusedCouponsInDB(mMAActivity)) {
                    showBadge(tabBarItemData, LiteralManager.getInstance().getStr("label_batch_exist"));
                } else {
                    hideBadge(tabBarItemData);
                }
                continue;
            }

            if ("benefits".equals(tabBarItemData.getBadge())) {
                if (PreferencesManager.getNewlyBenefitsFlag()) {
                    showBadge(tabBarItemData, LiteralManager.getInstance().getStr("label_batch_exist"));
                } else {
                    hideBadge(tabBarItemData);
                }
                continue;
            }

            if ("common_coupon".equals(tabBarItemData.getBadge())) {
                if (PreferencesManager.isCommonCouponBach()) {
                    showBadge(tabBarItemData, LiteralManager.getInstance().getStr("label_batch_exist"));
                } else {
                    hideBadge(tabBarItemData);
                }
                continue;
            }

            if ("pushbox".equals(tabBarItemData.getBadge())) {
                if (PreferencesManager.getNewlyPushHistoryFlag()) {
                    showBadge(tabBarItemData, LiteralManager.getInstance().getStr("label_batch_exist"));
                } else {
                    hideBadge(tabBarItemData);
                }
                continue;
            }

            if ("lastpos".equals(tabBarItemData.getBadge())) {
                // Counts are shown as numbers, e.g. 3 shows "3"; zero or a negative count clears
                // the badge.
                int lastPosBadgeNum = PreferencesManager.getLastPosBadgeNum();
                if (lastPosBadgeNum > 0) {
                    showBadge(tabBarItemData, Integer.toString(lastPosBadgeNum));
                } else {
                    hideBadge(tabBarItemData);
                }
                continue;
            }

            if ("news".equals(tabBarItemData.getBadge())) {
                int newsBadgeNum = PreferencesManager.getNewsBadgeNum();
                if (newsBadgeNum > 0) {
                    showBadge(tabBarItemData, Integer.toString(newsBadgeNum));
                } else {
                    hideBadge(tabBarItemData);
                }
                continue;
            }

            if ("favorite".equals(tabBarItemData.getBadge())) {
                int favoriteBadgeNum = PreferencesManager.getFavoriteCount();
                if (favoriteBadgeNum > 0) {
                    showBadge(tabBarItemData, Integer.toString(favoriteBadgeNum));
                } else {
                    hideBadge(tabBarItemData);
                }
            }
        }

        // showBadge and hideBadge already skip a missing bar; this check is needed only for the
        // direct calls below.
        if (null == mBottomNavigation) {
            return;
        }
        // These run after the loop, so the texts at positions 2 and 3 (the third and fourth tabs)
        // replace any badge the loop set there.
        if (PreferencesManager.getNewlyCouponFlag()) {
            mBottomNavigation.setNotification("NEW", 2);
        } else {
            mBottomNavigation.setNotification("", 2);
        }
        if (PreferencesManager.getNewlyStampFlag()) {
            mBottomNavigation.setNotification("NEW", 3);
        } else {
            mBottomNavigation.setNotification("", 3);
        }
    }

    /**
     * tabBarItemData must not be null when the bar exists, since its order is read to find the
     * position.
     */
    public void setFocus(TabBarItemData tabBarItemData) {
        LogUtil.d("TabBarController setFocus: " + tabBarItemData);
        if (mBottomNavigation != null) {
            mBottomNavigation.setForceTint(true);
            mBottomNavigation.setCurrentItem(tabBarItemData.getOrder() - 1, false);
        }
    }
}
