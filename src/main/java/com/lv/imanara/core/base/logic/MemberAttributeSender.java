package com.lv.imanara.core.base.logic;

import android.os.Handler;
import android.os.Looper;

import com.lv.imanara.core.base.manager.PreferencesManager;
import com.lv.imanara.core.model.actor.User;

/**
 * 登録済みの会員属性をサーバへ送信する（member_info）。未登録なら何もしない。
 */
public class MemberAttributeSender {

    private final MAActivity mMAActivity;

    public MemberAttributeSender(MAActivity activity) {
        mMAActivity = activity;
    }

    public void start() {
        if (PreferencesManager.isRegisterAttribute()) {
            User.getInstance().updateServerMemberAttribute(mMAActivity, new Handler(Looper.getMainLooper()));
        }
    }
}
