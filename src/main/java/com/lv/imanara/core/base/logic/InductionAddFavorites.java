/*
 * Prompts the user to register a nearby shop as a favorite. searchShops checks the prompt
 * conditions and whether the favorite and shop search module settings are enabled, then asks a
 * ShopSearchExecutor for nearby shops; its callback hands the result to
 * showInductionAddFavoritesDialog. That method builds a non-cancelable dialog whose list comes
 * from InductionAddFavoritesRecyclerAdapter, and it turns the stored prompt flag off. A tapped row
 * comes back through onSelected, which saves the favorite, sends the favorites to the server,
 * refreshes benefits and then confirms. When the prompt conditions fail, and after cancel or
 * confirmation, the activity's floating dialog is shown instead.
 */
package com.lv.imanara.core.base.logic;

import android.location.Location;
import android.os.Handler;
import android.view.LayoutInflater;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.manager.PreferencesManager;
import com.lv.imanara.core.base.manager.ShopSearchConditionUtil;
import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.base.util.DialogUtil;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.maapi.result.entity.Shop;
import com.lv.imanara.core.model.actor.User;
import com.lv.imanara.core.module.data.LVLocation;
import com.lv.imanara.core.module.data.ModuleSettingData;
import com.lv.imanara.module.benefits.BenefitRepositoryImpl;
import com.dortalor.databinding.RecyclerInductionAddFavoriteBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.fentevan.R;

public class InductionAddFavorites implements InductionAddFavoritesRecyclerAdapter.ShopSelectCallback {

    /**
     * Boolean key read from the "opening" module setting; it is one of the three conditions in
     * shouldShowInductionAddFavoritesDialog.
     */
    private static final String SHOW_FAVORITE_INDUCTION = "show_favorite_induction";
    /**
     * Passed to fetch as the limit argument for the nearby shop search.
     */
    private static final int DISPLAY_SHOP_LIST_LIMIT = 4;
    /**
     * Hosts every dialog, supplies localized strings through getStr and is the context for the
     * search and for favorite registration.
     */
    private final MAActivity mMAActivity;
    //表示した店舗一覧データ
    private List<Shop> mShopList;

    /**
     * Kept so onSelected can dismiss the prompt once a shop is chosen.
     */
    private AlertDialog mAlertDialog;
    /**
     * Replaced on each qualifying searchShops call and kept so cancel() can stop that search.
     */
    private ShopSearchExecutor mInductionAddFavoritesShopSearchExecutor;

    public InductionAddFavorites(final MAActivity activity) {
        this.mMAActivity = activity;
    }

    /**
     * 位置情報から店舗検索実行
     *
     * @param location 位置情報
     */
    public void searchShops(Location location) {
        // When the prompt is not wanted, the floating dialog is shown at once. When the prompt is
        // wanted but either module setting is missing or disabled, nothing is shown at all.
        if (shouldShowInductionAddFavoritesDialog()) {
            ModuleSettingData favoriteMs = ModuleSettingManager.getInstance().getModuleSetting("favorite");
            ModuleSettingData shopSearchMs = ModuleSettingManager.getInstance().getShopCouponSearchSetting();
            if (favoriteMs != null && favoriteMs.getUse()
                    && shopSearchMs != null && shopSearchMs.getUse()) {
                // LVLocation takes its coordinates as strings, so the doubles are converted with
                // String.valueOf.
                final String lat = String.valueOf(location.getLatitude());
                final String lon = String.valueOf(location.getLongitude());
                final LVLocation currentLocation = new LVLocation(lat, lon);
                // The span is scaled by 1000 and truncated to int for fetch. For example, 0.0125
                // becomes 12.5, which is cast to 12.
                final double spanLongtitude = ModuleSettingManager.getInstance().getShopCouponSearchSetting().getDouble("shop_search_map_default_span_longtitude");
                mInductionAddFavoritesShopSearchExecutor = new ShopSearchExecutor(mMAActivity);
                // Offset 0, no extra filters and the current time are passed. The callback ignores
                // totalCount and forwards only the shops.
                mInductionAddFavoritesShopSearchExecutor.fetch(
                        currentLocation,
                        (int) (spanLongtitude * 1000),
                        ShopSearchConditionUtil.getCurrentShopSearchCondition(),
                        InductionAddFavorites.DISPLAY_SHOP_LIST_LIMIT,
                        0,
                        null,
                        null,
                        System.currentTimeMillis(),(shops,totalCount)->this.showInductionAddFavoritesDialog(shops));
            }
        } else {
            mMAActivity.showFloatingDialog();
        }
    }

    /**
     * お気に入り店舗登録の為のダイアログを表示する
     *
     * @param shopList 周辺の店舗一覧データ
     */
    public void showInductionAddFavoritesDialog(final List<Shop> shopList) {
        // Checked again because this public method can also be called directly, not only from the
        // search callback.
        if (shouldShowInductionAddFavoritesDialog()) {
            LayoutInflater inflater = LayoutInflater.from(mMAActivity);
            RecyclerInductionAddFavoriteBinding binding = DataBindingUtil.inflate(inflater, R.layout.recycler_induction_add_favorite, null, false);
            binding.dialogMessage.setText(mMAActivity.getStr("label_favorite_induction_message"));
            if (shopList != null) {
                //現在地からの距離を計算
                List<Shop> sortedShopList = new ArrayList<>();
                // Distance is computed from the User's stored current location, not from the
                // location given to searchShops. Each Shop is updated in place, and the copy keeps
                // the same order as shopList.
                for (Shop shop : shopList) {
                    shop.calculateDistance(User.getInstance().getCurrentLocation().getLatToDouble()
                            , User.getInstance().getCurrentLocation().getLonToDouble());
                    sortedShopList.add(shop);
                }

                // On an empty result no adapter is set, and mShopList keeps its earlier value,
                // which is null on a first call.
                if (sortedShopList.size() > 0) {
                    binding.inductionAddFavoriteRecycler.setLayoutManager(new LinearLayoutManager(mMAActivity));
                    // Because the copy keeps shopList's order, adapter positions index straight
                    // into mShopList in onSelected.
                    binding.inductionAddFavoriteRecycler.setAdapter(new InductionAddFavoritesRecyclerAdapter(sortedShopList, InductionAddFavorites.this));
                    //選択時に参照するためshopList全体を保持
                    mShopList = shopList;
                }
            }

            AlertDialog.Builder dialog = new AlertDialog.Builder(mMAActivity)
                    .setTitle(mMAActivity.getStr("dlg_favorite_induction_title"));
            // Only the button label depends on whether shops were listed. Both labels open the map
            // with the same "From" marker.
            if (mShopList != null && mShopList.size() > 0) {
                dialog.setPositiveButton((mMAActivity.getStr("label_favorite_induction_select_other_from_map")),
                        (dlg, which) -> {
                            // The double-brace initializer creates an anonymous HashMap subclass
                            // holding a single entry that tells the map screen where it was opened
                            // from.
                            new Logic(mMAActivity).transMap(new HashMap<String, String>() {{
                                put("From", "InductionAddFavorites");
                            }});
                        });
            } else {
                dialog.setPositiveButton((mMAActivity.getStr("label_favorite_induction_select_from_map")),
                        (dlg, which) -> {
                            new Logic(mMAActivity).transMap(new HashMap<String, String>() {{
                                put("From", "InductionAddFavorites");
                            }});
                        });
            }
            // Only the cancel path shows the floating dialog; the map button just navigates.
            dialog.setNegativeButton(mMAActivity.getStr("button_cancel"),
                    (dialog1, which) -> {
                        dialog1.dismiss();
                        mMAActivity.showFloatingDialog();
                    });
            dialog.setView(binding.getRoot());
            // Back press and outside taps cannot close the dialog, so it ends through a button or
            // a shop tap.
            dialog.setCancelable(false);

            // Stored before show() so a later onSelected can dismiss this same instance.
            mAlertDialog = dialog.create();

            // show処理
            mAlertDialog.show();

            // お気に入り誘導表示フラグをオフ
            setShowInductionAddFavoritesDialog(false);

        } else {
            mMAActivity.showFloatingDialog();
        }
    }

    public boolean shouldShowInductionAddFavoritesDialog() {
        // All three must hold: the module flag is on, the user is not already registering
        // favorites, and the stored preference allows the prompt.
        return ModuleSettingManager.getInstance().getModuleSetting("opening").getBoolean(SHOW_FAVORITE_INDUCTION)
                && !User.getInstance().isRegisteringFavorites(mMAActivity)
                && PreferencesManager.isShowInductionAddFavoritesDialog();
    }

    private void setShowInductionAddFavoritesDialog(final boolean isDisplayed) {
        PreferencesManager.setShowFavoriteDialog(isDisplayed);
    }

    /**
     * Stops the nearby shop search if searchShops started one; otherwise it does nothing.
     */
    public void cancel() {
        if(mInductionAddFavoritesShopSearchExecutor != null){
            mInductionAddFavoritesShopSearchExecutor.stop();
        }
    }

    /**
     * The position comes from the adapter row and indexes mShopList, which was set in the same
     * call that created the adapter.
     */
    @Override
    public void onSelected(int position) {

        final Shop shop = mShopList.get(position);
        LogUtil.e("追加する店舗ID:" + shop.getShopId());
        //選択した店舗をお気に入りに登録
        User.getInstance().addFavorite(mMAActivity.getApplicationContext(),shop.getShopId());
        // サーバへ送信
        User.getInstance().sendCurrentFavoriteShops(mMAActivity.getWindowId(),mMAActivity.getApplicationContext(),new Handler(msg -> {
            BenefitRepositoryImpl.getInstance(mMAActivity).fetchAll(isError -> {
                PreferencesManager.setLastAppBenefitsUpdateDate(null);
                // ダイアログ表示
                DialogUtil.showOKDialog(mMAActivity,
                        mMAActivity.getStr("dlg_favorite_reg_ok"),
                        (dialog,which) -> {
                            dialog.dismiss();
                            mMAActivity.showFloatingDialog();
                        });
            }, mMAActivity);
            // Returning true marks the Handler message as handled.
            return true;
        }), CoreUtil.getUserAgent(mMAActivity));

        // The prompt closes right away, before the server reply or the success dialog arrives.
        if (mAlertDialog != null) mAlertDialog.dismiss();
    }

}
