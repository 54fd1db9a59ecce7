/*
 * Keeps one in-memory list of coupons, refreshes it from the server, and merges it with coupons
 * stored in the local DB for display. executeRefresh cancels any earlier request, replaces the
 * list with the server's, marks each coupon's status, and rewrites the downloaded-coupon table to
 * match. getListByCategory, the getCouponsForView variants and getCommonCouponListMergeDLCoupon
 * combine that list with CommonCouponUtils.getActiveCouponsFromDB and drop expired coupons.
 * getCategoryList builds the category tabs. Everything goes through the singleton from
 * getInstance; clear cancels the request and drops the instance, so the next getInstance starts
 * with an empty list.
 */
package com.lv.imanara.module.coupon.common;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;

import com.lv.imanara.core.base.device.db.dao.CommonCouponDao;
import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.manager.LiteralManager;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.base.util.SharedPreferencesUtil;
import com.lv.imanara.core.maapi.MaBaasApiUtil;
import com.lv.imanara.core.maapi.result.MaBaasApiGetUserIndividualCouponResult;
import com.lv.imanara.core.maapi.result.entity.CommonCoupon;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import jp.fentevan.R;
import jp.fentevan.api.PointPrizeRepository;
import jp.fentevan.api.VisionaryCredentialManager;
import jp.fentevan.basic.NDDateTimeUtil;
import jp.fentevan.coupon.NDCouponActivity;
import jp.fentevan.coupon.NDCouponCountDownManager;
import jp.fentevan.jr_cross.NDStaffType;

import org.joda.time.DateTime;

import rx.Observable;
import rx.Observer;
import rx.Subscription;

/**
 * 全クーポンリスト管理クラス
 * mCommonCouponList の null チェックしなくてすむようにインスタンス化時に new ArrayList する。
 */
public class CommonCouponRepository {
    private static final String TAG = "CommonCouponRepository";
    /**
     * Replaced wholesale by executeRefresh rather than appended to; the read methods iterate it
     * directly.
     */
    private List<CommonCoupon> mCommonCouponList;
    /**
     * The current API call, kept so that a new refresh or clear can unsubscribe it first.
     */
    private Subscription mCouponListSubscription;
    /**
     * Created lazily by getInstance and set back to null by clear.
     */
    private static CommonCouponRepository INSTANCE = null;

    /**
     * Id of the default category; it is also passed as the name of the catch-all category in
     * getCommonCouponListMergeDLCoupon.
     */
    public static final String NO_CATEGORY_ID = "0";
    /**
     * Pseudo-category for downloaded coupons, added to the tab list only when
     * CommonCouponUtils.isAppendDownloadList() is true.
     */
    public static final String DOWNLOAD_CATEGORY_ID = "-1";
    /**
     * Pseudo-category added by getCategoryList only when PointPrizeRepository holds prize coupons.
     */
    public static final String JRE_POINT_CATEGORY_ID = "9998";
    public static final String JRE_POINT_CATEGORY_NAME = "JRE POINT交換";

    /**
     * 取得完了リスナー
     */
    public interface OnAllFetchFinishListener {
        void onAllFetchFinished(boolean isSuccess);
    }

    private CommonCouponRepository() {
        if (mCommonCouponList == null) {
            mCommonCouponList = new ArrayList<>();
        }
    }

    public static CommonCouponRepository getInstance() {
        if (INSTANCE == null) {
            LogUtil.e("mCommonCouponList:newInstance");
            INSTANCE = new CommonCouponRepository();
        }
        return INSTANCE;
    }

    /**
     * Cancels first so that a late response cannot write into the list after the reset; nulling
     * INSTANCE makes the next getInstance build a fresh repository.
     */
    public void clear () {
        this.cancel();
        mCommonCouponList = null;
        mCommonCouponList = new ArrayList<>();
        INSTANCE = null;
    }

    public List<CommonCoupon> getCommonCouponList() {
        return mCommonCouponList;
    }

    /**
     * unsubscribe stops the old request's Observer from receiving a response, so an older request
     * cannot overwrite a newer one's list.
     */
    private void cancel() {
        if (mCouponListSubscription != null) {
            mCouponListSubscription.unsubscribe();
        }
    }

    /**
     * excludeCategoryId is passed straight to the API call; the six leading nulls leave the other
     * API parameters unset.
     */
    public void executeRefresh(final MAActivity activity, String excludeCategoryId, OnAllFetchFinishListener onAllFetchFinishListener) {
        cancel();

        mCouponListSubscription = MaBaasApiUtil.execGetUserIndividualCoupon(
                null,
                null,
                null,
                null,
                null,
                null,
                activity.getWindowId(),
                activity.getUserAgent(),
                excludeCategoryId,
                new Observer<MaBaasApiGetUserIndividualCouponResult>() {
                    @Override
                    public void onCompleted() {
                        LogUtil.d(activity.getClass().getName() + " onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.d(activity.getClass().getName() + " onError: " + e.getMessage());

                        // After an error the failure is handed to checkApiFailure, and the
                        // listener is still called with true.
                        MaBaasApiUtil.checkApiFailure(null, activity, null);
                        onAllFetchFinishListener.onAllFetchFinished(true);
                    }

                    @Override
                    public void onNext(MaBaasApiGetUserIndividualCouponResult response) {
                        // Only a non-null response with stat "ok" is handled as data; any other
                        // response takes the else branch below.
                        if (response != null && "ok".equals(response.stat)) {
                            LogUtil.d(activity.getClass().getName() + "CommonCouponListFragment onNext 1");
                            // An ok response with a null list keeps the previous list but still
                            // reports true to the listener.
                            if (response.commonCouponList != null) {
                                mCommonCouponList = response.commonCouponList;

                                // Without a ukey from VisionaryCredentialManager, coupons of
                                // couponType "7" are filtered out of the stored list.
                                if (VisionaryCredentialManager.INSTANCE.getUkey() == null) {
                                    ArrayList<CommonCoupon> commonCouponList = new ArrayList<>();
                                    for (CommonCoupon coupon : response.commonCouponList) {
                                        if (!TextUtils.equals(coupon.couponType, "7")) {
                                            commonCouponList.add(coupon);
                                        }
                                    }

                                    mCommonCouponList = commonCouponList;
                                }

                                // All downloaded coupons in the DB are deleted before the loop
                                // below reinserts the ones the server reports, so the table ends
                                // up mirroring this response.
                                final CommonCouponDao commonCouponDao = new CommonCouponDao(activity);
                                List<CommonCoupon> DBcommonCouponArrayList = commonCouponDao.selectDLCommonCouponAll();
                                for (CommonCoupon c : DBcommonCouponArrayList) {
                                    commonCouponDao.deleteDLCommonCoupon(c.commonCouponId, c.couponType, c.exchangeId);
                                }

                                NDCouponCountDownManager couponCountDownManager = NDCouponCountDownManager.Companion.getInstance();
                                // Each coupon gets a status: 2 exchanged, 3 exchanged and counting
                                // down, 1 downloaded, 0 otherwise; statuses 1, 2 and 3 are also
                                // written to the DB.
                                for (CommonCoupon c: mCommonCouponList) {
                                    if (c.commonCouponExchangeId != null) {
                                        // 交換済みクーポン  → 交換済クーポンにする
                                        c.status = 2;

                                        // The countdown key depends on the type: for example type
                                        // "5" with exchangeId "12" becomes "5_12", type "8" uses
                                        // "8_" plus the coupon id, and other types keep the plain
                                        // commonCouponId.
                                        String couponId = c.commonCouponId;
                                        if ("5".equals(c.couponType)) {
                                            couponId = "5_" + c.exchangeId;
                                        } else if ("7".equals(c.couponType)) {
                                            couponId = "7_" + c.exchangeId;
                                        } else if ("8".equals(c.couponType)) {
                                            couponId = "8_" + c.commonCouponId;
                                        }
                                        NDCouponCountDownManager.CouponKey key = new NDCouponCountDownManager.CouponKey(couponId, c.couponType);
                                        if (couponCountDownManager.isNowCountDownCoupon(key)) {
                                            // カウントダウンクーポン  → カウントダウンクーポンにする
                                            c.status = 3;
                                        }
                                        commonCouponDao.insertDLCommonCoupon(c);
                                        // Pending exchange timers are resumed only while the
                                        // screen is an NDCouponActivity.
                                        if (activity instanceof NDCouponActivity) {
                                            checkExchangeScheduleCoupon(key);
                                        }
                                    } else if (c.downloadId != null) {
                                        // 交換前クーポン  → ダウンロード済クーポンにする
                                        c.status = 1;
                                        commonCouponDao.insertDLCommonCoupon(c);
                                    } else {
                                        // クーポン  → 通常クーポンにする
                                        c.status = 0;
                                    }
                                }
                            }
                            // The listener is told after the list and DB have been rewritten, so
                            // its callback sees the new data.
                            onAllFetchFinishListener.onAllFetchFinished(true);
                        } else {
                            // 失敗
                            onAllFetchFinishListener.onAllFetchFinished(false);
                            // On failure the listener gets false first and checkApiFailure runs
                            // after it.
                            MaBaasApiUtil.checkApiFailure(response, activity, null);
                        }
                    }
        }, result -> result);

    }

    /**
     * カテゴリに合わせたクーポンリストArrayListを取得
     * @param context
     * @param category
     * @return ArrayList
     */
    public ArrayList<CommonCoupon> getListByCategory(Context context, CommonCouponCategory category) {
        // リポジトリの全クーポンのリスト
        // 対象カテゴリだけを抽出する
        final List<CommonCoupon> couponList = Observable.from(mCommonCouponList).filter(item -> {
            // Keeps only coupons whose categoryId equals the category's id; distinct() then
            // removes duplicates as CommonCoupon's equality defines them.
            return category.getId().equals(item.categoryId);
        }).distinct().toList().toBlocking().single();

        // The filtered list is merged with the DB coupons for this category and sorted by
        // getCouponsForView.
        List<CommonCoupon> commonCouponList = getCouponsForView(context, couponList, category);
        ArrayList<CommonCoupon> coupons;
        coupons = new ArrayList<>(commonCouponList);
        LogUtil.e("CommonCouponListFragment commonCouponList:" + coupons.toString());

        return coupons;
    }

    /**
     * 表示するカテゴリーリストを作成する
     * @param context
     * @return List
     */
    public List<CommonCouponCategory> getCategoryList(MAActivity context) {
        List<CommonCouponCategory> mCategoryList = new ArrayList<>();
        boolean isPersonalDownloadCouponsExist = CommonCouponUtils.isAppendDownloadList();
        // The copy keeps addAll from changing mCommonCouponList; DB coupons are included so that
        // categories which exist only in the DB still count.
        List<CommonCoupon> temp = new ArrayList<>(mCommonCouponList);
        List<CommonCoupon> oneOfCoupons = CommonCouponUtils.getActiveCouponsFromDB(context);
        temp.addAll(oneOfCoupons);

        // With no coupons in memory or in the DB, only the default tab and, if enabled, the
        // downloaded tab are returned.
        if(temp.size()==0){
            mCategoryList.add(new CommonCouponCategory(CommonCouponRepository.NO_CATEGORY_ID, LiteralManager.getInstance().getStr("common_coupon_category_default"), 0));
            if( isPersonalDownloadCouponsExist ) {
                // ダウンロード済みカテゴリを追加
                mCategoryList.add(new CommonCouponCategory(DOWNLOAD_CATEGORY_ID, LiteralManager.getInstance().getStr("common_coupon_filter_button_2"), 1));
            }
            return mCategoryList;
        } else {
            // クーポンが1枚以上ある場合。
            // 取得済のクーポンからカテゴリ重複なしのカテゴリリストを作成
            List<CommonCouponCategory> commonCouponCategoryList = Observable.from(temp).map(e -> {
                return new CommonCouponCategory(e.categoryId, e.categoryName, e.categoryOrder);
            }).distinct().toList().toBlocking().single();

            // 簡易ソート
            Collections.sort(commonCouponCategoryList, (o1, o2) -> Integer.compare(o1.getOrder(), o2.getOrder()));
            // The returned tabs are, in order: default, downloaded if enabled, JRE POINT if prizes
            // exist, then at most one staff category. The sorted coupon categories are used only
            // to find that staff category.
            mCategoryList.add(new CommonCouponCategory(NO_CATEGORY_ID, LiteralManager.getInstance().getStr("common_coupon_category_default"), 0));
            if( isPersonalDownloadCouponsExist ) {
                // ダウンロード済みカテゴリを追加
                mCategoryList.add(new CommonCouponCategory(DOWNLOAD_CATEGORY_ID, LiteralManager.getInstance().getStr("common_coupon_filter_button_2"), 1));
            }

            // 従業員判定
            String jrCrossEmployeeCouponId = context.getString(R.string.coupon_category_id_jr_cross_employee);
            // These three resource strings hold the category ids that belong to each NDStaffType.
            String jrCrossStaffCouponId = context.getString(R.string.coupon_category_id_jr_cross_staff);
            String jrCrossOtherCouponId = context.getString(R.string.coupon_category_id_jr_cross_other);

            // JRE POINT交換カテゴリを追加
            if (!PointPrizeRepository.INSTANCE.getPrizeCouponList().isEmpty()) {
                // This tab is added only in this branch, so it never appears when there are no
                // coupons at all.
                mCategoryList.add(new CommonCouponCategory(JRE_POINT_CATEGORY_ID, JRE_POINT_CATEGORY_NAME, 0));
            }

            // A null staff type adds no staff tab; for each known type, the first matching
            // category among the coupons' categories is appended if one exists.
            NDStaffType staffTpe = NDStaffType.Companion.getStaffType(context);
            if (staffTpe != null) {
                Optional<CommonCouponCategory> employeeCategory = Optional.empty();
                switch (Objects.requireNonNull(staffTpe)) {
                    case EMPLOYEE:
                        employeeCategory = commonCouponCategoryList.stream().filter(category -> {
                            return category.getId().equals(jrCrossEmployeeCouponId);
                        }).findFirst();
                        break;
                    case STAFF:
                        employeeCategory = commonCouponCategoryList.stream().filter(category -> {
                            return category.getId().equals(jrCrossStaffCouponId);
                        }).findFirst();
                        break;
                    case OTHER:
                        employeeCategory = commonCouponCategoryList.stream().filter(category -> {
                            return category.getId().equals(jrCrossOtherCouponId);
                        }).findFirst();
                        break;
                }

                employeeCategory.ifPresent(mCategoryList::add);
            }
        }

        LogUtil.d("getCategoryList:" + mCategoryList.toString());

        return mCategoryList;
    }

    /**
     * 画面に表示するクーポンのリストを作成
     * @param context commonCouponCategory commonCoupons
     * @return ArrayList<CommonCoupon>
     */
    private ArrayList<CommonCoupon> getCouponsForView(Context context, List<CommonCoupon> commonCoupons, CommonCouponCategory commonCouponCategory) {
        // For each non-expired coupon in commonCoupons, matching non-expired DB copies are shown
        // in its place, and the coupon itself is shown when no DB copy matches. DB-only coupons
        // are then added if they belong to the selected category.
        final List<CommonCoupon> coupons = new ArrayList<>();
        // 取得済みクーポンをDBから全て取得
        List<CommonCoupon> oneOfCoupons = CommonCouponUtils.getActiveCouponsFromDB(context);
        // DBクーポンリストに含まれているかどうか判断する
        String mCommonCategoryId = commonCouponCategory.getId();

        for (CommonCoupon item : commonCoupons) {
            // 期限切れ
            if (item.isExpired()) continue;

            boolean oneOfCouponsOfTarget = false;

            // A DB coupon matches when id, type and exchangeId are equal, and also the category if
            // the id is non-empty; a match sets the flag even when the DB copy is expired, so the
            // item is dropped.
            for (CommonCoupon couponOfDB : oneOfCoupons) {
                // With an empty or null category id, the category is not checked; DB coupons
                // still match by id, type and exchangeId.
                if ((mCommonCategoryId != null && !mCommonCategoryId.isEmpty()
                        && !mCommonCategoryId.equals(couponOfDB.categoryId))
                        || !item.commonCouponId.equals(couponOfDB.commonCouponId)
                        || !item.couponType.equals(couponOfDB.couponType)
                        || !Objects.equals(item.exchangeId, couponOfDB.exchangeId)) {
                    continue;
                }

                oneOfCouponsOfTarget = true;

                // 期限切れではない場合
                if (!couponOfDB.isExpired()) {
                    coupons.add(couponOfDB);
                }
            }

            // 取得済みクーポンDBに存在しない場合
            if (!oneOfCouponsOfTarget) {
                if (!item.isExpired()) {
                    // 保持しているクーポンから期限切れ以外を選択する
                    coupons.add(item);
                }
            }
        }
        // DBのみに存在するクーポンを追加する
        for (CommonCoupon itemOfDB : oneOfCoupons) {
            // 期限切れ
            if (itemOfDB.isExpired()) continue;

            // With a non-empty category id, the flag is set only if some coupon in commonCoupons
            // matches on category, id, type and exchangeId. With an empty id, any element of
            // commonCoupons sets it.
            boolean oneOfCouponsOfDB = false;

            for (CommonCoupon couponOfTarget : commonCoupons) {
                if (mCommonCategoryId != null && !mCommonCategoryId.isEmpty()) {
                    if (!mCommonCategoryId.equals(couponOfTarget.categoryId)
                            || !itemOfDB.commonCouponId.equals(couponOfTarget.commonCouponId)
                            || !itemOfDB.couponType.equals(couponOfTarget.couponType)
                            || !Objects.equals(couponOfTarget.exchangeId, itemOfDB.exchangeId)) {
                        continue;
                    }
                }

                // 対象リストに存在する場合
                oneOfCouponsOfDB = true;
            }

            // 対象リストに存在しない場合
            if (!oneOfCouponsOfDB) {
                // 期限切れ以外を選択する
                if (!itemOfDB.isExpired()) {
                    LogUtil.e("oneOfCouponsOfDB:item:" + itemOfDB.categoryName + ":mCommonCouponCategory:" + commonCouponCategory.getName());
                    // 選択カテゴリと同じカテゴリーがある場合にのみ表示する
                    if (mCommonCategoryId.equals(itemOfDB.categoryId)) {
                        coupons.add(itemOfDB);
                    }
                }
            }
        }
        // Unlike the public getCouponsForView, this result is ordered by
        // CommonCouponUtils.sortCouponList.
        return new ArrayList<>(CommonCouponUtils.sortCouponList(coupons));
    }

    /**
     * 画面に表示するクーポンのリストを作成
     * @param context commonCoupons
     * @return ArrayList<CommonCoupon>
     */
    public List<CommonCoupon> getCouponsForView(Context context) {
        // Same merge as the private overload, but it matches only on id, type and exchangeId,
        // ignores categories, adds every non-expired DB-only coupon and does not sort.
        final List<CommonCoupon> coupons = new ArrayList<>();
        // 取得済みクーポンをDBから全て取得
        List<CommonCoupon> oneOfCoupons = CommonCouponUtils.getActiveCouponsFromDB(context);

        for (CommonCoupon item : this.mCommonCouponList) {
            // 期限切れ
            if (item.isExpired()) continue;

            boolean oneOfCouponsOfTarget = false;

            // Every matching DB copy is added, so two DB rows matching one coupon both appear.
            for (CommonCoupon couponOfDB : oneOfCoupons) {
                if (item.commonCouponId.equals(couponOfDB.commonCouponId)
                        && item.couponType.equals(couponOfDB.couponType)
                        && Objects.equals(item.exchangeId, couponOfDB.exchangeId)) {

                    oneOfCouponsOfTarget = true;

                    // 期限切れではない場合
                    if (!couponOfDB.isExpired()) {
                        coupons.add(couponOfDB);
                    }
                }
            }

            // 取得済みクーポンDBに存在しない場合
            if (!oneOfCouponsOfTarget) {
                if (!item.isExpired()) {
                    // 保持しているクーポンから期限切れ以外を選択する
                    LogUtil.d(TAG, "getCouponsForView oneOfCouponsOfTarget:commonCouponId:" + item.commonCouponId);
                    coupons.add(item);
                }
            }
        }
        // DBのみに存在するクーポンを追加する
        for (CommonCoupon itemOfDB : oneOfCoupons) {
            // 期限切れ
            if (itemOfDB.isExpired()) continue;

            boolean oneOfCouponsOfDB = false;

            // The flag stays false only when no coupon in memory has the same id, type and
            // exchangeId.
            for (CommonCoupon couponOfTarget : this.mCommonCouponList) {
                if (itemOfDB.commonCouponId.equals(couponOfTarget.commonCouponId)
                        && itemOfDB.couponType.equals(couponOfTarget.couponType)
                        && Objects.equals(couponOfTarget.exchangeId, itemOfDB.exchangeId)) {
                    // 保持しているリストに存在する場合
                    oneOfCouponsOfDB = true;
                }
            }

            // 保持しているリストに存在しない場合
            if (!oneOfCouponsOfDB) {
                // 期限切れ以外を選択する
                if (!itemOfDB.isExpired()) {
                    LogUtil.d(TAG, "getCouponsForView oneOfCouponsOfDB:commonCouponId:" + itemOfDB.commonCouponId);
                    coupons.add(itemOfDB);
                }
            }
        }
        return coupons;
    }

    /**
     * DLクーポンデータを合成されたCommonCouponListを取得する。
     * @param context
     * @return CommonCouponList
     */
    public List<CommonCoupon> getCommonCouponListMergeDLCoupon(MAActivity context) {
        // The empty id makes the category check accept everything. Because of that, this merge
        // omits DB-only coupons.
        CommonCouponCategory allCategory = new CommonCouponCategory("", NO_CATEGORY_ID, 0);
        // Runs the category-aware merge over the whole in-memory list, so the result is sorted,
        // unlike the public getCouponsForView.
        return getCouponsForView(context, mCommonCouponList, allCategory);
    }

    /**
     * With a null dateTime the result is true if any coupon has a release day at all. Otherwise it
     * is true only if some release day is strictly after dateTime.
     */
    public boolean hasNewCoupon(org.joda.time.DateTime dateTime) {
        if (dateTime == null) {
            if (mCommonCouponList == null || mCommonCouponList.isEmpty()) return false;
            for (CommonCoupon coupon : mCommonCouponList) {
                if (coupon.getReleaseDayAsDateTime() != null) {
                    return true;
                }
            }
            return false;
        }
        for (CommonCoupon coupon : mCommonCouponList) {
            if (coupon.getReleaseDayAsDateTime() != null) {
                if (coupon.getReleaseDayAsDateTime().isAfter(dateTime)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * While latest is still null each coupon's release day is taken as is, so leading null dates
     * are passed over. An empty list, or one where every date is null, gives null.
     */
    public DateTime getLatestCouponReleaseDate() {
        DateTime latest = null;
        for (CommonCoupon coupon : mCommonCouponList) {
            if (latest == null) {
                latest = coupon.getReleaseDayAsDateTime();
            } else if (coupon.getReleaseDayAsDateTime() != null) {
                if (coupon.getReleaseDayAsDateTime().isAfter(latest)) {
                    latest = coupon.getReleaseDayAsDateTime();
                }
            }
        }
        return latest;
    }

    /**
     * Restarts a countdown for a coupon that was saved as waiting for exchange, if this refresh
     * reports it exchanged within five minutes of the saved server time.
     */
    private void checkExchangeScheduleCoupon(NDCouponCountDownManager.CouponKey key){
        NDCouponCountDownManager couponCountDownManager = NDCouponCountDownManager.Companion.getInstance();
        if(couponCountDownManager.isNowCountDownCoupon(key)){
            return;
        }
        // 保存済みの交換待ちクーポン情報を取得
        String couponId_waiting = SharedPreferencesUtil.getString("STATE_COUPON_START_TIME_COUPON_ID");
        // A missing saved time reads as 0.
        long serverTime_waiting = SharedPreferencesUtil.getLong("STATE_COUPON_START_TIME_SERVER_TIME", 0);
        // 5分以内に交換されたか確認する
        if (!key.getCouponId().equals(couponId_waiting)) {
            return;
        }
        // A server time of 0 stops here, with no timer started.
        long nowServerTime = NDDateTimeUtil.nowByMaApi();
        if (nowServerTime == 0) {
            return;
        }
        // 300000 ms is five minutes. Example: saved 1,000,000 and now 1,120,000 give end
        // 1,300,000, and the timer below runs for 180,000 ms.
        long endServerTime = serverTime_waiting + 300000L;
        if (endServerTime <= nowServerTime) {
            return;
        }

        // startTimeを保存
        switch (key.getCouponType()) {
            // Now is recorded as the start time in the map for the coupon type; a type other than
            // these five gets no start time but still gets a timer.
            case "1":
                couponCountDownManager.getCommonCouponStartTimeMap().put(key.getCouponId(), nowServerTime);
                break;
            case "2":
                couponCountDownManager.getIndividualCouponStartTimeMap().put(key.getCouponId(), nowServerTime);
                break;
            case "5":
                couponCountDownManager.getStampPrizeCouponStartTimeMap().put(key.getCouponId(), nowServerTime);
                break;
            case "7":
                couponCountDownManager.getScratchCouponStartTimeMap().put(key.getCouponId(), nowServerTime);
                break;
            case "8":
                couponCountDownManager.getPointPrizeStartTimeMap().put(key.getCouponId(), nowServerTime);
                break;
        }

        // The timer gets only the time left in the five-minute window, not a fresh five minutes.
        CountDownTimer timer = couponCountDownManager.createTimer(key, endServerTime - nowServerTime);
        couponCountDownManager.getCountDownTimerMap().put(key, timer);
        // The saved waiting state is cleared so that a later refresh does not start the same
        // countdown again.
        SharedPreferencesUtil.setString("STATE_COUPON_START_TIME_COUPON_ID", "");
        SharedPreferencesUtil.setLong("STATE_COUPON_START_TIME_SERVER_TIME", 0);
    }
}
