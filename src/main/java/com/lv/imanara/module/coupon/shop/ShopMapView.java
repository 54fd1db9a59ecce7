package com.lv.imanara.module.coupon.shop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.lv.imanara.core.maapi.result.entity.Shop;

import java.util.ArrayList;
import java.util.List;

/**
 * The shop screens' map: a plain view that draws each shop as a marker with its name, placed by
 * latitude and longitude inside the box around all the shops, and reports a tapped marker. It stands
 * where the map fragment was, since no served map library renders here.
 */
public class ShopMapView extends View {

    public interface OnShopTappedListener {
        void onShopTapped(Shop shop);
    }

    private static final float MARGIN = 48f;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Shop> mShops = new ArrayList<>();
    private OnShopTappedListener mListener;
    /**
     * The box around the drawn shops, recomputed by setShops.
     */
    private double mMinLat, mMaxLat, mMinLon, mMaxLon;

    public ShopMapView(Context context) {
        super(context);
        mPaint.setTextSize(32f);
    }

    public void setOnShopTappedListener(OnShopTappedListener listener) {
        mListener = listener;
    }

    /** Shows the shops that have a position. */
    public void setShops(List<Shop> shops) {
        mShops.clear();
        // Min starts at MAX_VALUE and max at -MAX_VALUE (Double.MIN_VALUE is positive), so the
        // first shop sets both ends.
        mMinLat = mMinLon = Double.MAX_VALUE;
        mMaxLat = mMaxLon = -Double.MAX_VALUE;
        for (Shop shop : shops) {
            // Shops without a position are neither drawn nor tappable. If none remain the box
            // stays inverted, but no shop is drawn, so it is never used.
            if (shop.lat == null || shop.lon == null || shop.lat.isEmpty() || shop.lon.isEmpty()) {
                continue;
            }
            mShops.add(shop);
            mMinLat = Math.min(mMinLat, Double.parseDouble(shop.lat));
            mMaxLat = Math.max(mMaxLat, Double.parseDouble(shop.lat));
            mMinLon = Math.min(mMinLon, Double.parseDouble(shop.lon));
            mMaxLon = Math.max(mMaxLon, Double.parseDouble(shop.lon));
        }
        invalidate();
    }

    // North is up; a single shop (or one row of shops) sits in the middle.
    private float x(Shop shop) {
        // Width 1000: the westmost shop lands at x 48 and the eastmost at 952, leaving MARGIN on
        // each side.
        double span = mMaxLon - mMinLon;
        return span == 0 ? getWidth() / 2f
                : (float) (MARGIN + (Double.parseDouble(shop.lon) - mMinLon) / span * (getWidth() - 2 * MARGIN));
    }

    private float y(Shop shop) {
        double span = mMaxLat - mMinLat;
        // Latitude is inverted so north is up: the highest latitude maps to y 48.
        return span == 0 ? getHeight() / 2f
                : (float) (MARGIN + (mMaxLat - Double.parseDouble(shop.lat)) / span * (getHeight() - 2 * MARGIN));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.rgb(232, 240, 232));
        for (Shop shop : mShops) {
            mPaint.setColor(Color.RED);
            canvas.drawCircle(x(shop), y(shop), 12f, mPaint);
            mPaint.setColor(Color.BLACK);
            // String.valueOf turns a null name into the text "null" instead of passing null to
            // drawText.
            canvas.drawText(String.valueOf(shop.getCompanyName()), x(shop) + 16f, y(shop) + 10f, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && mListener != null) {
            for (Shop shop : mShops) {
                // The hit radius is MARGIN (48 px), much larger than the 12 px marker. Where
                // markers overlap, the first shop in list order wins.
                if (Math.hypot(event.getX() - x(shop), event.getY() - y(shop)) <= MARGIN) {
                    mListener.onShopTapped(shop);
                    break;
                }
            }
        }
        // Always true, so ACTION_DOWN is consumed and the ACTION_UP checked above is delivered.
        return true;
    }
}
