package com.lv.imanara.core.base.logic;

import com.lv.imanara.core.base.manager.MemberAttributeManager;
import com.lv.imanara.core.maapi.MaBaasApiUtil;
import com.lv.imanara.core.maapi.result.MaBaasApiMemberInfoMultiListResult;

import rx.Observer;
import rx.Subscription;

/**
 * 会員の複数選択属性をサーバの値で最新化する（member_info_multi_list）
 */
public class MemberInfoMultiListUpdater {

    public interface MemberInfoMultiListUpdateListener {
        void onSucceeded();
        void onFailed();
    }

    private final MAActivity mMAActivity;
    private final MemberInfoMultiListUpdateListener mListener;
    private Subscription mSubscription;

    public MemberInfoMultiListUpdater(MAActivity activity, MemberInfoMultiListUpdateListener listener) {
        mMAActivity = activity;
        mListener = listener;
    }

    public void start() {
        cancel();
        mSubscription = MaBaasApiUtil.execMemberInfoMulti(
                mMAActivity.getWindowId(),
                mMAActivity.getUserAgent(),
                new Observer<MaBaasApiMemberInfoMultiListResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mListener.onFailed();
                    }

                    @Override
                    public void onNext(MaBaasApiMemberInfoMultiListResult result) {
                        if (result == null || !"ok".equals(result.stat)) {
                            mListener.onFailed();
                            return;
                        }
                        if (result.memberInfoMultiList != null) {
                            for (MaBaasApiMemberInfoMultiListResult.MemberInfoMulti item : result.memberInfoMultiList) {
                                MemberAttributeManager.setValue(item.key, item.value);
                            }
                        }
                        mListener.onSucceeded();
                    }
                },
                e -> e);
    }

    public void cancel() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
    }
}
