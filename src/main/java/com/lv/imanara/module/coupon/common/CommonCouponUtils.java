/*
 * Renders coupon data into Android views and reads stored coupons through CommonCouponDao. The
 * render methods each take a CommonCoupon and set text, colour, visibility or an image on the
 * views passed in. Several of them build a countdown key from the coupon type and an id, and ask
 * NDCouponCountDownManager whether that coupon is counting down; a coupon that is counting down
 * takes precedence over the exchanged, sold and downloaded states. The DB helpers return the DAO's
 * downloaded coupons in reverse order, and sortCouponList groups a list by coupon type. All state
 * lives in the views, the DAO and the singleton managers, since the class holds no instance data.
 */
package com.lv.imanara.module.coupon.common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lv.imanara.core.base.device.db.dao.CommonCouponDao;
import com.lv.imanara.core.base.manager.LiteralManager;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.base.util.MADateTimeUtil;
import com.lv.imanara.core.maapi.result.entity.CommonCoupon;
import com.lv.imanara.core.module.data.ModuleSettingData;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import jp.fentevan.R;
import jp.fentevan.coupon.NDCouponCountDownManager;

public class CommonCouponUtils implements Serializable {

    /**
     * Selects the branch in initCommonCouponTitle; any other value makes that method throw
     * IllegalArgumentException.
     */
    public static final int VIEW_TYPE_CELL = 0;
    public static final int VIEW_TYPE_DIALOG = 1;

    /**
     * 表示可能なクーポンが存在するか
     *
     * @param context コンテキスト
     * @return 存在する場合 true
     */
    public static boolean existsActiveCouponsInDB(Context context) {
        // Builds the whole reversed list only to test its size, so an empty DAO result gives
        // false.
        return getActiveCouponsFromDB(context).size() > 0;
    }

    /**
     * 未消費のクーポン（クーポン状態が利用済以外のクーポン）が存在するか
     *
     * @param context コンテキスト
     * @return 存在する場合 true
     */
    public static boolean existsUnusedCouponsInDB(Context context) {
        // True when at least one stored coupon has a status other than 2, as filtered in
        // getUnusedCouponsFromDB.
        return getUnusedCouponsFromDB(context).size() > 0;
    }

    /**
     * クーポンのイメージを描画する
     *
     * @param context     コンテクスト
     * @param commonCoupon 共通クーポン情報
     */
    public static void initCommonCouponImage(final Context context,
                                             final ImageView targetImageView,
                                             final FrameLayout layout,
                                             final ProgressBar progressBar,
                                             final CommonCoupon commonCoupon) {
        // With no URL, nothing is fetched, so the spinner is hidden at once and the local fallback
        // drawable is shown.
        if (TextUtils.isEmpty(commonCoupon.commonCouponImageUrl)) {
            progressBar.setVisibility(View.GONE);
            Picasso.with(context)
                    .load(R.drawable.no_image_common_coupon)
                    .into(targetImageView);
        } else {
            // Both placeholder and error use the same fallback drawable, so the view shows it
            // while loading and also when the load fails.
            Picasso.with(context)
                    .load(commonCoupon.commonCouponImageUrl)
                    .placeholder(R.drawable.no_image_common_coupon)
                    .error(R.drawable.no_image_common_coupon)
                    .into(targetImageView, new Callback() {
                        @Override
                        public void onSuccess() {
                            // On success the spinner is hidden and the same URL is loaded into the
                            // view a second time, this time with only a placeholder and no
                            // callback.
                            progressBar.setVisibility(View.GONE);
                            Picasso.with(context)
                                    .load(commonCoupon.commonCouponImageUrl)
                                    .placeholder(R.drawable.no_image_common_coupon)
                                    .into(targetImageView);
                        }

                        @Override
                        public void onError() {
                            // On failure the fallback is set directly as well as through error(),
                            // and the spinner is hidden.
                            progressBar.setVisibility(View.GONE);
                            targetImageView.setImageResource(R.drawable.no_image_common_coupon);
                        }
                    });
        }

        // カウントダウン判定用のクーポンキー
        String id = "";
        // Types "5" and "7" are keyed by exchangeId and type "8" by commonCouponId, each with the
        // type as a prefix; all other types use commonCouponId unchanged. For example, type "5"
        // with exchangeId "12" gives "5_12". The same construction is repeated in the two
        // download-count methods, so a change here must be mirrored there to keep the keys
        // matching.
        if ("5".equals(commonCoupon.couponType)) {
            id = "5" + "_" + commonCoupon.exchangeId;
        } else if ("7".equals(commonCoupon.couponType)) {
            id = "7" + "_" + commonCoupon.exchangeId;
        } else if ("8".equals(commonCoupon.couponType)) {
            id = "8" + "_" + commonCoupon.commonCouponId;
        } else {
            id = commonCoupon.commonCouponId;
        }

        // The light filter colour is applied only when the coupon is not counting down and is
        // exchanged or sold. Otherwise the background is set fully transparent, which also clears
        // a filter left on this layout by an earlier call.
        if (!NDCouponCountDownManager.Companion.getInstance().isNowCountDownCoupon(new NDCouponCountDownManager.CouponKey(id, commonCoupon.couponType)) &&
                (commonCoupon.isExchanged() || commonCoupon.isSold())) {
            layout.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_FILTER_LIGHT));
        } else {
            layout.setBackgroundColor(Color.argb(0, 0, 0, 0));
        }
    }

    /**
     * クーポンのタイトルを描画する
     *
     * @param view        View
     */
    public static void initCommonCouponTitle(int viewType, final TextView view, final CommonCoupon commonCoupon) {
        // The title is taken from commonCouponTitle while the coupon is active and from
        // inactiveTitle otherwise. Either can be empty, which hides the view below.
        String title = "";
        if (commonCoupon.isActiveAsBoolean()) {
            // クーポンの表示時間
            title = commonCoupon.commonCouponTitle;
        } else {
            // 非稼働時間
            title = commonCoupon.inactiveTitle;
        }

        // In a cell, the title is white text over a gradient background. The gradient is dropped
        // (empty drawable) for exchanged or sold coupons, whether or not the title is shown.
        if (viewType == VIEW_TYPE_CELL) {
            if (!TextUtils.isEmpty(title)) {
                view.setVisibility(View.VISIBLE);
                view.setText(title);
                view.setTextColor(Color.WHITE);
            } else {
                view.setVisibility(View.GONE);
            }

            if (commonCoupon.isExchanged() || commonCoupon.isSold()) {
                view.setBackgroundResource(R.drawable.empty);
            } else {
                view.setBackgroundResource(R.drawable.grad_1);
            }
        } else if (viewType == VIEW_TYPE_DIALOG) {
            // In a dialog, no background is set; only the text colour changes, to the secondary
            // colour for exchanged or sold coupons.
            if (!TextUtils.isEmpty(title)) {
                view.setVisibility(View.VISIBLE);
                view.setText(title);
                if (commonCoupon.isExchanged() || commonCoupon.isSold()) {
                    view.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT_SUB));
                } else {
                    view.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT));
                }
            } else {
                view.setVisibility(View.GONE);
            }
        } else {
            throw new IllegalArgumentException();
        }
    }

    /**
     * クーポンの枚数を描画する
     *
     * @param view        View
     */
    public static void initCommonCouponDownloadCount(final TextView view, final CommonCoupon commonCoupon) {
        // The count text is set up front, so the remaining-count branch below keeps it and only
        // recolours. The other branches replace the text or hide the view.
        view.setText(getRestCouponNum(commonCoupon));
        view.setVisibility(View.VISIBLE);

        String id = "";
        if ("5".equals(commonCoupon.couponType)) {
            id = "5" + "_" + commonCoupon.exchangeId;
        } else if ("7".equals(commonCoupon.couponType)) {
            id = "7" + "_" + commonCoupon.exchangeId;
        } else if ("8".equals(commonCoupon.couponType)) {
            id = "8" + "_" + commonCoupon.commonCouponId;
        } else {
            id = commonCoupon.commonCouponId;
        }
        final NDCouponCountDownManager.CouponKey couponKey = new NDCouponCountDownManager.CouponKey(id, commonCoupon.couponType);
        // 現在利用中クーポン情報の表示枚数表示
        if (NDCouponCountDownManager.Companion.getInstance().isNowCountDownCoupon(couponKey)) {
            view.setText(R.string.fentevan_countdown_coupon_status_label);
            view.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BACKGROUND));
            view.setBackgroundColor(view.getContext().getResources().getColor(R.color.fentevan_text_using_coupon));
        } else if (commonCoupon.isExchanged()) {
            // 利用済
            view.setText(LiteralManager.getInstance().getStr("common_coupon_exchange_status_label"));
            view.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BACKGROUND));
            view.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT_SUB));
        } else if (commonCoupon.isDownloaded()) {

            // INVISIBLE keeps the label's space in the layout, unlike GONE.
            view.setVisibility(View.INVISIBLE);
        } else if (commonCoupon.isSold()) {

            view.setText(LiteralManager.getInstance().getStr("common_coupon_sold_out"));
            view.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BACKGROUND));
            view.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT_SUB));
        } else if (commonCoupon.exchangeType != 0 && commonCoupon.maxSheet != 0) {
            // 残り枚数描画
            view.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_ACCENT));
            view.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_ACCENT_OPPOSITE));
        } else {
            // Reached when exchangeType is 0 or maxSheet is 0, so the fixed labels from
            // getRestCouponNum are set but never shown.
            view.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * ホルダー用のクーポンステータスを描画する
     * @param couponCountView ステータス表示View
     * @param coupon 共通クーポン情報
     */
    public static void initHolderCommonCouponDownloadCount(final TextView couponCountView, final CommonCoupon coupon) {
        // Matches initCommonCouponDownloadCount except that exchanged coupons are hidden together
        // with downloaded ones instead of getting a used label.
        couponCountView.setText(getRestCouponNum(coupon));
        couponCountView.setVisibility(View.VISIBLE);
        String id = "";
        if ("5".equals(coupon.couponType)) {
            id = "5" + "_" + coupon.exchangeId;
        } else if ("7".equals(coupon.couponType)) {
            id = "7" + "_" + coupon.exchangeId;
        } else if ("8".equals(coupon.couponType)) {
            id = "8" + "_" + coupon.commonCouponId;
        } else {
            id = coupon.commonCouponId;
        }
        final NDCouponCountDownManager.CouponKey couponKey = new NDCouponCountDownManager.CouponKey(id, coupon.couponType);
        // 現在利用中のクーポンの場合

        if (NDCouponCountDownManager.Companion.getInstance().isNowCountDownCoupon(couponKey)) {
            couponCountView.setText(R.string.fentevan_countdown_coupon_status_label);
            couponCountView.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BACKGROUND));
            couponCountView.setBackgroundColor(couponCountView.getContext()
                    .getResources().getColor(R.color.fentevan_text_using_coupon));
            // 利用済 または ダウンロード済の場合
        } else if (coupon.isDownloaded() || coupon.isExchanged()) {
            couponCountView.setVisibility(View.INVISIBLE);
            // 完売の場合
        } else if (coupon.isSold()) {
            couponCountView.setText(LiteralManager.getInstance().getStr("common_coupon_sold_out"));
            couponCountView.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BACKGROUND));
            couponCountView.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT_SUB));
            // 枚数制限あり
        } else if (coupon.exchangeType != 0 && coupon.maxSheet != 0) {
            // 残り枚数描画
            couponCountView.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_ACCENT));
            couponCountView.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_ACCENT_OPPOSITE));
        } else {
            // 不明な場合の処理
            couponCountView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * クーポンの有効期限を描画する。
     *
     * @param view        View
     * @param commonCoupon 共通クーポン情報
     */
    public static void initCommonCouponCloseDate(final TextView view, final CommonCoupon commonCoupon, Boolean isDialog) {
        // A null coupon or an empty closeDate hides the view but keeps its space, and the date
        // string is not built, so closeDate is never parsed when empty.
        if (commonCoupon == null || TextUtils.isEmpty(commonCoupon.closeDate)) {
            view.setVisibility(View.INVISIBLE);
        } else {
            // In a dialog the view is GONE, yet its text, colour and size are still set below.
            if (isDialog) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
            }
            view.setText(getCloseDateString(commonCoupon));
            // カウントダウン中のクーポン
            if (NDCouponCountDownManager.Companion.getInstance().isNowCountDownCoupon(commonCoupon.getCouponUniqueKey())) {
                // A counting-down coupon gets secondary colour at size 12. Exchanged coupons get
                // secondary colour at size 15, and all others red at size 15.
                setDialogCountDownCloseDate(view, commonCoupon);
            } else if (commonCoupon.isExchanged()) {
                view.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT_SUB));
                view.setTextSize(15);
            } else {
                view.setTextSize(15);
                view.setTextColor(ContextCompat.getColor(view.getContext(), R.color.fentevan_coupon_date_red));
            }
        }
    }

    /**
     * カウントダウン中のクーポンの有効期限の表示を設定する
     *
     * @param view View
     * @param commonCoupon 共通クーポン情報
     */
    public static void setDialogCountDownCloseDate(final TextView view, final CommonCoupon commonCoupon) {
        // Only the view is changed; the coupon argument is not read.
        view.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT_SUB));
        view.setTextSize(12);
    }

    /**
     * クーポンの有効期限を描画する。
     *
     * @param couponCloseDate        View
     * @param coupon 共通クーポン情報
     */
    public static void initHolderCommonCouponCloseDate(final TextView couponCloseDate, final CommonCoupon coupon) {
        // Same null and empty handling as initCommonCouponCloseDate, but with no colour or size
        // changes and the label on its own line.
        if (coupon == null || TextUtils.isEmpty(coupon.closeDate)) {
            couponCloseDate.setVisibility(View.INVISIBLE);
        } else {
            couponCloseDate.setVisibility(View.VISIBLE);
            couponCloseDate.setText(getHolderCloseDateString(coupon));
        }
    }
    /**
     * クーポン種別のアイコンを描画する。
     *
     * @param view        View
     * @param commonCoupon 共通クーポン情報
     */
    public static void initCommonCouponIndividualIcon(ImageView view,
                                                      CommonCoupon commonCoupon) {
        // A null view returns silently, while a null coupon or type hides the icon.
        if (view == null) {
            return;
        }

        if (commonCoupon == null || commonCoupon.couponType == null) {
            view.setVisibility(View.INVISIBLE);
            return;
        }

        // Types "2", "5" and "6" always show their icon, while "3" and "4" show the same welcome
        // icon only while active. Type "1" and any other value hide it.
        if ("1".equals(commonCoupon.couponType)) {
            view.setVisibility(View.INVISIBLE);
        } else if ("2".equals(commonCoupon.couponType)) {
            view.setImageResource(R.drawable.foryou);
            view.setVisibility(View.VISIBLE);
        } else if ("3".equals(commonCoupon.couponType)) {
            if (commonCoupon.isActiveAsBoolean()) {
                view.setImageResource(R.drawable.welcome);
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.INVISIBLE);
            }
        } else if ("4".equals(commonCoupon.couponType)) {
            // For type 4 only the active case sets the drawable and shows the icon; an inactive
            // coupon hides it.
            if (commonCoupon.isActiveAsBoolean()) {
                view.setImageResource(R.drawable.welcome);
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.INVISIBLE);
            }
        } else if ("5".equals(commonCoupon.couponType)) {
            view.setImageResource(R.drawable.win);
            view.setVisibility(View.VISIBLE);
        } else if ("6".equals(commonCoupon.couponType)) {
            view.setImageResource(R.drawable.win_point);
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * バーコードを描画する
     *
     * @param view        View
     */
    public static void initCommonCouponBarcode(Context context, final ImageView view,
                                               final CommonCoupon commonCoupon) {
        // The view is shown at once with the no_image drawable, and the barcode is fetched
        // asynchronously by CommonCouponImageDownloadTask, which receives the coupon through
        // execute. No progress bar is passed, only the drawable.
        if (!TextUtils.isEmpty(commonCoupon.barcodeImageUrl)) {
            view.setVisibility(View.VISIBLE);
            Drawable progress = context.getResources().getDrawable(R.drawable.no_image, null);
            view.setImageResource(R.drawable.no_image);
            // バーコード画像を非同期で取得
            new CommonCouponImageDownloadTask(1,
                    view,
                    null,
                    progress).execute(commonCoupon);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * 表示可能なクーポンリストを取得する
     *
     * @param context コンテキスト
     * @return クーポンリスト
     */
    public static List<CommonCoupon> getActiveCouponsFromDB(Context context) {

        List<CommonCoupon> resultList = new ArrayList<>();
        CommonCouponDao commonCouponDao = new CommonCouponDao(context);
        // All coupons come from selectDLCommonCouponAll with no filtering, despite the method
        // name.
        List<CommonCoupon> dbCouponList = commonCouponDao.selectDLCommonCouponAll();

        // Starting the iterator at size() and walking backwards copies the DAO list in reverse, so
        // the last row returned becomes the first element. The DAO list itself is left unchanged.
        ListIterator<CommonCoupon> it = dbCouponList.listIterator(dbCouponList.size());
        while (it.hasPrevious()) {
            resultList.add(it.previous());
        }
        return resultList;
    }

    /**
     * 未使用のクーポンリストを取得する
     *
     * @param context コンテキスト
     * @return クーポンリスト
     */
    private static List<CommonCoupon> getUnusedCouponsFromDB(Context context) {

        List<CommonCoupon> unusedCommonCoupons = new ArrayList<>();

        CommonCouponDao commonCouponDao = new CommonCouponDao(context);
        List<CommonCoupon> dbCouponList = commonCouponDao.selectDLCommonCouponAll();

        ListIterator<CommonCoupon> it = dbCouponList.listIterator(dbCouponList.size());
        // Same reverse walk as getActiveCouponsFromDB, keeping only coupons whose status is not 2.
        while (it.hasPrevious()) {

            CommonCoupon coupon = it.previous();
            //　未消費のクーポン（クーポン状態が利用済以外のクーポン）
            if (coupon.status != 2) {
                unusedCommonCoupons.add(coupon);
            }
        }

        return unusedCommonCoupons;
    }

    private static String getRestCouponNum(CommonCoupon commonCoupon) {
        // exchangeType 0 wins over maxSheet: such a coupon gets the show-coupon label even when
        // maxSheet is set. For example, maxSheet 10 and downloadCount 3 give "残り 7枚"; the result
        // can go negative if downloadCount exceeds maxSheet.
        if (commonCoupon.exchangeType == 0) {
            return "見せるクーポン";
        } else if (commonCoupon.maxSheet == 0) {
            return "枚数無制限";
        }

        return "残り " + (commonCoupon.maxSheet - commonCoupon.downloadCount) + "枚";
    }

    private static String getCloseDateString(CommonCoupon commonCoupon) {
        // closeDate is parsed as a JST yyyyMMddHHmmss string by MADateTimeUtil and reformatted for
        // display after the label.
        return "有効期限：" +
                MADateTimeUtil.convertToCouponCloseDateFormat(MADateTimeUtil.convertFromJSTyyyyMMddHHmmss(commonCoupon.closeDate));
    }

    private static String getHolderCloseDateString(CommonCoupon commonCoupon) {
        // Same conversion as getCloseDateString, but with a line break between the label and the
        // date for the holder layout.
        return "有効期限" + "\n" +
                MADateTimeUtil.convertToCouponCloseDateFormat(MADateTimeUtil.convertFromJSTyyyyMMddHHmmss(commonCoupon.closeDate));
    }

    public static int getDialogContentsTextColor(CommonCoupon coupon) {

        // Uses the same exchanged-or-sold rule as the dialog title colour in
        // initCommonCouponTitle.
        if (coupon.isExchanged() || coupon.isSold()) {
            return CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT_SUB);
        } else {
            return CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT);
        }
    }

    /**
     * クーポンの種類ごとにリストをソートします
     * 並び順:6,5,4,3,2,1
     *
     * @param list クーポンリスト
     * @return 種類順に並べたクーポンリスト
     */
    public static List<CommonCoupon> sortCouponList(List<CommonCoupon> list) {

        // A null input gives null rather than an empty list, so callers must handle null.
        if (list == null) {
            return null;
        }
        List<CommonCoupon> couponList = new ArrayList<>();
        List<CommonCoupon> type1List = new ArrayList<>();
        List<CommonCoupon> type2List = new ArrayList<>();
        List<CommonCoupon> type3List = new ArrayList<>();
        List<CommonCoupon> type4List = new ArrayList<>();
        List<CommonCoupon> type5List = new ArrayList<>();
        List<CommonCoupon> type6List = new ArrayList<>();

        // The grouping is stable: coupons keep their input order within each type. Types "6" to
        // "2" get their own groups, and everything else, including "1", null and other codes, goes
        // into the last group. For example, types [1,6,3,6] come out as [6,6,3,1].
        for (CommonCoupon data : list) {
            if ("6".equals(data.couponType)) {
                type6List.add(data);
            } else if ("5".equals(data.couponType)) {
                type5List.add(data);
            } else if ("4".equals(data.couponType)) {
                type4List.add(data);
            } else if ("3".equals(data.couponType)) {
                type3List.add(data);
            } else if ("2".equals(data.couponType)) {
                type2List.add(data);
            } else {
                type1List.add(data);
            }
        }
        couponList.addAll(type6List);
        couponList.addAll(type5List);
        couponList.addAll(type4List);
        couponList.addAll(type3List);
        couponList.addAll(type2List);
        couponList.addAll(type1List);
        return couponList;
    }

    public static boolean isAppendDownloadList() {
        // A missing module setting counts as false; otherwise the
        // append_list_download_common_coupon flag is read from the common coupon list settings.
        ModuleSettingData moduleSettingData = ModuleSettingManager.getInstance().getCommonCouponList();
        if (moduleSettingData == null) {
            return false;
        } else {
            return moduleSettingData.getBoolean("append_list_download_common_coupon");
        }
    }
}
