package com.lv.imanara.module.benefits;

import android.content.Context;
import android.text.TextUtils;

import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.manager.PreferencesManager;
import com.lv.imanara.core.maapi.MaBaasApiUtil;
import com.lv.imanara.core.maapi.result.MaBaasApiBaseResult;
import com.lv.imanara.core.maapi.result.MaBaasApiGetShopBenefitResult;
import com.lv.imanara.core.maapi.result.MaBaasApiGetUserIndividualBenefitResult;
import com.lv.imanara.core.maapi.result.entity.BenefitData;
import com.lv.imanara.core.model.actor.User;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscription;

/**
 * 特典（アプリ特典・個別特典と、お気に入り店舗の特典）の保持
 * <p>
 * fetchAll で get_user_individual_benefit と get_shop_benefit を順に取得し、
 * 前回確認より新しい特典があれば特典バッジを立てる。
 * </p>
 */
public class BenefitRepositoryImpl {

    private static final int FETCH_LIMIT = 100;

    public interface OnAllFetchFinishListener {
        void onAllFetchFinished(boolean isSuccess);
    }

    private static BenefitRepositoryImpl INSTANCE = null;

    private List<BenefitData> mAppBenefitList = new ArrayList<>();
    private List<BenefitData> mShopBenefitList = new ArrayList<>();
    private OnAllFetchFinishListener mListener;
    private Subscription mSubscription;

    private BenefitRepositoryImpl() {
    }

    public static synchronized BenefitRepositoryImpl getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new BenefitRepositoryImpl();
        }
        return INSTANCE;
    }

    public List<BenefitData> getAppBenefitList() {
        return mAppBenefitList;
    }

    public List<BenefitData> getShopBenefitList() {
        return mShopBenefitList;
    }

    /**
     * 取得完了を待っているリスナーがあるか
     */
    public boolean hasOnAllFetchFinishListener() {
        return mListener != null;
    }

    /**
     * @param listener 完了時に一度だけ呼ばれる（null可）
     */
    public void fetchAll(OnAllFetchFinishListener listener, MAActivity activity) {
        cancel();
        mListener = listener;
        // 引数は位置どおりに送られる: FETCH_LIMIT が n_limit、0 が n_offset になる
        mSubscription = MaBaasApiUtil.execGetUserIndividualBenefit(null, FETCH_LIMIT, 0, null, null, null, null,
                activity.getWindowId(), activity.getUserAgent(), activity.createVisionaryApiClient().loadUserCode(),
                new Observer<MaBaasApiGetUserIndividualBenefitResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        finish(false);
                    }

                    @Override
                    public void onNext(MaBaasApiGetUserIndividualBenefitResult result) {
                        if (!isOk(result)) {
                            finish(false);
                            return;
                        }
                        mAppBenefitList = listOf(result.benefitDataList);
                        fetchShopBenefits(activity);
                    }
                },
                e -> e);
    }

    private void fetchShopBenefits(MAActivity activity) {
        String favoriteShopIds = TextUtils.join(",", User.getInstance().getFavoriteList(activity));
        mSubscription = MaBaasApiUtil.execGetShopBenefit(favoriteShopIds, null, FETCH_LIMIT, 0, null,
                activity.getWindowId(), activity.getUserAgent(),
                new Observer<MaBaasApiGetShopBenefitResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        finish(false);
                    }

                    @Override
                    public void onNext(MaBaasApiGetShopBenefitResult result) {
                        if (isOk(result)) {
                            mShopBenefitList = listOf(result.benefitDataList);
                            updateNewlyBenefitsFlag();
                        }
                        finish(isOk(result));
                    }
                },
                e -> e);
    }

    // 公開日時（yyyyMMddHHmmss）は桁が揃っているので文字列で比較できる
    private void updateNewlyBenefitsFlag() {
        String lastChecked = PreferencesManager.getLastAppBenefitsUpdateDate(null);
        List<BenefitData> all = new ArrayList<>(mAppBenefitList);
        all.addAll(mShopBenefitList);
        for (BenefitData benefit : all) {
            if (lastChecked == null || (benefit.releaseDate != null && benefit.releaseDate.compareTo(lastChecked) > 0)) {
                PreferencesManager.setNewlyBenefitsFlag(true);
                return;
            }
        }
    }

    private static boolean isOk(MaBaasApiBaseResult result) {
        return result != null && "ok".equals(result.stat);
    }

    private static List<BenefitData> listOf(List<BenefitData> list) {
        return list == null ? new ArrayList<>() : list;
    }

    private void finish(boolean isSuccess) {
        OnAllFetchFinishListener listener = mListener;
        mListener = null;
        if (listener != null) {
            listener.onAllFetchFinished(isSuccess);
        }
    }

    /**
     * 取得を中止する。待っているリスナーは呼ばれない。
     */
    public void cancel() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        mListener = null;
    }
}
