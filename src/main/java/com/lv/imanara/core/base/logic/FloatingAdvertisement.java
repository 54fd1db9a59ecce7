package com.lv.imanara.core.base.logic;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatDialog;

import com.dortalor.databinding.DialogFloatingAdBinding;
import com.lv.imanara.core.base.manager.PreferencesManager;
import com.lv.imanara.core.maapi.MaBaasApiUtil;
import com.lv.imanara.core.maapi.result.MaBaasApiViewClickCommercialResult;
import com.squareup.picasso.Picasso;

import rx.Observer;

/**
 * 保存済みのフローティング広告をダイアログで表示する。
 * 同じ広告は表示から24時間は再表示しない。表示とタップは view_click_cm で送信する。
 */
public class FloatingAdvertisement {

    private static final long SHOW_INTERVAL_MILLIS = 24L * 60 * 60 * 1000;

    private FloatingAdvertisement() {
    }

    /**
     * @return 表示したダイアログ。表示しなかった場合はnull
     */
    public static AppCompatDialog showFloatingAdvertisementIfNeeded(MAActivity activity) {
        final String cmId = PreferencesManager.getCM_ID();
        if (TextUtils.isEmpty(cmId)) {
            return null;
        }
        long now = System.currentTimeMillis();
        if (cmId.equals(PreferencesManager.getLatestCMViewSentCmid())
                && now - PreferencesManager.getLatestCMViewSentMillis() < SHOW_INTERVAL_MILLIS) {
            return null;
        }

        final AppCompatDialog dialog = new AppCompatDialog(activity);
        DialogFloatingAdBinding binding = DialogFloatingAdBinding.inflate(LayoutInflater.from(activity));
        binding.text.setText(PreferencesManager.getCM_TEXT());
        if (!TextUtils.isEmpty(PreferencesManager.getCM_IMAGE())) {
            Picasso.with(activity).load(PreferencesManager.getCM_IMAGE()).into(binding.cmImage);
        }
        binding.closeButton.setOnClickListener(v -> dialog.dismiss());
        binding.detailButton.setOnClickListener(v -> {
            send(activity, "click", cmId);
            String link = PreferencesManager.getCM_LINK();
            if (!TextUtils.isEmpty(link)) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
            }
            dialog.dismiss();
        });
        dialog.setContentView(binding.getRoot());
        dialog.show();

        send(activity, "view", cmId);
        PreferencesManager.setLatestCMViewSentCmid(cmId);
        PreferencesManager.setLatestCMViewSentMillis(now);
        return dialog;
    }

    // 表示・クリックログの送信（結果は使わない）
    private static void send(MAActivity activity, String p, String cmId) {
        MaBaasApiUtil.execViewClickCommercial(p, cmId, null, activity.getWindowId(), activity.getUserAgent(),
                new Observer<MaBaasApiViewClickCommercialResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(MaBaasApiViewClickCommercialResult result) {
                    }
                },
                e -> e);
    }
}
