package com.lv.imanara.core.base.logic;

import android.os.Handler;
import android.os.Looper;

import com.lv.imanara.core.model.actor.User;

/**
 * 端末のお気に入り店舗をサーバへ送信する（member_info_favorite_shop）。
 */
public class FavoriteShopSender {

    private final MAActivity mMAActivity;

    public FavoriteShopSender(MAActivity activity) {
        mMAActivity = activity;
    }

    public void start() {
        User.getInstance().sendCurrentFavoriteShops(User.getInstance().getImanaraId(), mMAActivity,
                new Handler(Looper.getMainLooper()), mMAActivity.getWindowId());
    }
}
