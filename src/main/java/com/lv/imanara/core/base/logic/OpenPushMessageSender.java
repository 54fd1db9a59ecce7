package com.lv.imanara.core.base.logic;

import com.lv.imanara.core.maapi.MaBaasApiUtil;
import com.lv.imanara.core.maapi.result.MaBaasApiOpenPushMessageResult;
import com.lv.imanara.core.module.data.LVLocation;

import rx.Observer;
import rx.Subscription;

/**
 * プッシュ通知の開封をサーバへ送信する（open_push_message）。
 */
public class OpenPushMessageSender {

    private final String mPushId;
    private final String mPushIdType;
    private final String mOpenType;
    private final String mManageCode;
    private final LVLocation mLocation;
    private final String mWindowId;
    private final String mUserAgent;
    private Subscription mSubscription;

    public OpenPushMessageSender(String pushId, String pushIdType, String openType, String manageCode,
                                 LVLocation location, String windowId, String userAgent) {
        mPushId = pushId;
        mPushIdType = pushIdType;
        mOpenType = openType;
        mManageCode = manageCode;
        mLocation = location;
        mWindowId = windowId;
        mUserAgent = userAgent;
    }

    public void start() {
        stop();
        mSubscription = MaBaasApiUtil.execOpenPushMessage(mPushId, mPushIdType, mManageCode,
                mLocation == null ? null : mLocation.getLat(),
                mLocation == null ? null : mLocation.getLon(),
                mOpenType, mWindowId, mUserAgent,
                new Observer<MaBaasApiOpenPushMessageResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(MaBaasApiOpenPushMessageResult result) {
                    }
                },
                e -> e);
    }

    public void stop() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
    }
}
