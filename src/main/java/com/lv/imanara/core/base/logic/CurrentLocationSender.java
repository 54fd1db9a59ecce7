package com.lv.imanara.core.base.logic;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.maapi.MaBaasApiUtil;
import com.lv.imanara.core.maapi.result.MaBaasApiSaveLocationResult;
import com.lv.imanara.core.model.actor.User;
import com.lv.imanara.core.module.data.LVLocation;

import rx.Observer;
import rx.Subscription;

/**
 * 現在位置を1回取得して保持し、サーバへ送信（save_location）してから通知する。
 * 位置情報の許可は呼び出し側で確認済みであること。
 */
public class CurrentLocationSender {

    public interface OnLocationFoundListener {
        void onLocationFound(Location location);
    }

    private final MAActivity mMAActivity;
    private final LocationManager mLocationManager;
    private OnLocationFoundListener mListener;
    private Subscription mSubscription;

    private final LocationListener mLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            mLocationManager.removeUpdates(this);
            onLocationFound(location);
        }
    };

    public CurrentLocationSender(MAActivity activity) {
        mMAActivity = activity;
        mLocationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setOnLocationFoundListener(OnLocationFoundListener listener) {
        mListener = listener;
    }

    public void start() {
        stop();
        String provider = mLocationManager == null ? null : mLocationManager.getBestProvider(new Criteria(), true);
        if (provider == null) {
            return;
        }
        try {
            mLocationManager.requestLocationUpdates(provider, 0, 0, mLocationListener, Looper.getMainLooper());
        } catch (SecurityException e) {
            LogUtil.w("CurrentLocationSender", "location not permitted: " + e.getMessage());
        }
    }

    private void onLocationFound(Location location) {
        String lat = String.valueOf(location.getLatitude());
        String lon = String.valueOf(location.getLongitude());
        User.getInstance().setCurrentLocation(new LVLocation(lat, lon));
        mSubscription = MaBaasApiUtil.execSaveLocation(lat, lon, mMAActivity.getWindowId(), mMAActivity.getUserAgent(),
                new Observer<MaBaasApiSaveLocationResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(MaBaasApiSaveLocationResult result) {
                    }
                },
                e -> e);
        if (mListener != null) {
            mListener.onLocationFound(location);
        }
    }

    public void stop() {
        if (mLocationManager != null) {
            mLocationManager.removeUpdates(mLocationListener);
        }
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
    }
}
