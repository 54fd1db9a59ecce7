/*
 * Loads one coupon's image or barcode image off the UI thread. onPreExecute shows the progress bar
 * and the placeholder drawable. doInBackground prefers image bytes already held on the coupon and
 * otherwise reads the URL. onPostExecute hides the progress bar and shows the bitmap if one was
 * produced. The type chooses which byte-array and URL pair is used.
 */
package com.lv.imanara.module.coupon.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.maapi.result.entity.CommonCoupon;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * クーポン画像（0）またはバーコード画像（1）を非同期で取得して表示する
 */
public class CommonCouponImageDownloadTask extends AsyncTask<CommonCoupon, Void, Bitmap> {

    /**
     * Only TYPE_BARCODE_IMAGE is tested, so any other value reads the coupon image fields.
     */
    public static final int TYPE_COUPON_IMAGE = 0;
    public static final int TYPE_BARCODE_IMAGE = 1;

    private final int mType;
    private final ImageView mImageView;
    private final ProgressBar mProgressBar;
    private final Drawable mProgressDrawable;

    public CommonCouponImageDownloadTask(int type, ImageView imageView, ProgressBar progressBar, Drawable progressDrawable) {
        mType = type;
        mImageView = imageView;
        mProgressBar = progressBar;
        mProgressDrawable = progressDrawable;
    }

    @Override
    protected void onPreExecute() {
        if (mProgressBar != null) mProgressBar.setVisibility(View.VISIBLE);
        if (mProgressDrawable != null) mImageView.setImageDrawable(mProgressDrawable);
    }

    @Override
    protected Bitmap doInBackground(CommonCoupon... coupons) {
        // Only the first coupon passed to execute is used.
        CommonCoupon coupon = coupons[0];
        // 端末に保存済みの画像があればそれを使う
        byte[] bytes = mType == TYPE_BARCODE_IMAGE ? coupon.barcodeImageByteArray : coupon.commonCouponImageByteArray;
        if (bytes != null && bytes.length > 0) {
            // Non-empty bytes decide the result on their own. If they fail to decode, the result
            // is null and the URL is not tried.
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        }
        String url = mType == TYPE_BARCODE_IMAGE ? coupon.barcodeImageUrl : coupon.commonCouponImageUrl;
        // A malformed URL raises MalformedURLException, an IOException, so it is logged and yields
        // null like a failed download.
        try (InputStream in = new URL(url).openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            LogUtil.e("CommonCouponImageDownloadTask: " + e.getMessage());
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        // The progress bar is hidden whether or not a bitmap came back.
        if (mProgressBar != null) mProgressBar.setVisibility(View.GONE);
        // 取得できなかった場合は表示中の画像のまま
        if (bitmap != null) mImageView.setImageBitmap(bitmap);
    }
}
