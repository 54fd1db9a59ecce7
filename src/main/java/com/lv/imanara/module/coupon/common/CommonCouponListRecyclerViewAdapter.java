/*
 * Shows a list of shared coupons as cards in a RecyclerView, one card per entry of the list it is
 * given. onCreateViewHolder inflates the card layout, and the ViewHolder looks up its child views
 * once. onBindViewHolder then fills those views from the CommonCoupon at that position, mostly
 * through CommonCouponUtils. It also picks the active or inactive image, loading the inactive one
 * through Picasso. A tap on a card goes to the listener's onSeeDetailCommonCoupon. The list can be
 * swapped with setCouponList.
 */
package com.lv.imanara.module.coupon.common;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.maapi.result.entity.CommonCoupon;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import jp.fentevan.R;

/**
 * 全クーポン一覧用 Recyclerviewのアダプター
 * 各セルは layout/fragment_coupon_card.xml で生成される。
 */
public class CommonCouponListRecyclerViewAdapter extends RecyclerView.Adapter {

    /**
     * Checked for null on every tap, so the adapter can be built without a listener and taps are
     * then ignored.
     */
    private final CouponListRecyclerViewAdapterInteractionListener mCouponListRecyclerViewAdapterInteractionListener;
    /**
     * Holds the caller's list reference as given; getItemCount treats a null list as empty.
     */
    private ArrayList<CommonCoupon> mCommonCouponList;
    private final MAActivity mMAActivity;

    public interface CouponListRecyclerViewAdapterInteractionListener {
        void onSeeDetailCommonCoupon(final CommonCoupon commonCoupon);
    }

    /**
     * The activity is kept so that Picasso and CommonCouponUtils.initCommonCouponImage have a
     * context to load images with.
     */
    public CommonCouponListRecyclerViewAdapter(ArrayList<CommonCoupon> commonCoupons, CouponListRecyclerViewAdapterInteractionListener couponListRecyclerViewAdapterInteractionListener, MAActivity maActivity) {
        mCommonCouponList = commonCoupons;
        mCouponListRecyclerViewAdapterInteractionListener = couponListRecyclerViewAdapterInteractionListener;
        mMAActivity = maActivity;
    }

    /**
     * Only swaps the reference and does not call notifyDataSetChanged, so the caller must do that
     * for the RecyclerView to redraw.
     */
    public void setCouponList(ArrayList<CommonCoupon> couponList) {
        mCommonCouponList = couponList;
    }

    /**
     * Caches the child views of one fragment_coupon_card cell so that binding does not repeat
     * findViewById; grid_item_cover_frame is still looked up on each bind.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView mCommonCouponImage;
        final ImageView mCommonCouponInactiveImage;
        final TextView mCommonCouponTitle;
        final TextView mCloseDate;
        final TextView mDownloadCount;
        final ProgressBar mProgressBar;
        final ImageView mCommonCouponIndividualIcon;
        final LinearLayout mCellBaseLinearLayout;

        ViewHolder(View view) {
            super(view);
            mCommonCouponImage = view.findViewById(R.id.common_coupon_images);
            mCommonCouponInactiveImage =view.findViewById(R.id.common_coupon_inactive_images);
            mCommonCouponTitle = view.findViewById(R.id.common_coupon_title);
            mCommonCouponIndividualIcon = view.findViewById(R.id.common_coupon_individual_icon);
            mDownloadCount = view.findViewById(R.id.download_count);
            mCloseDate = view.findViewById(R.id.close_date);
            mProgressBar = view.findViewById(R.id.image_load_progress);
            mCellBaseLinearLayout = view.findViewById(R.id.cell_base_linearlayout);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View viewItem = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_coupon_card, parent, false);
        return new ViewHolder(viewItem);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (mCommonCouponList == null) {
            LogUtil.d("◆mCommonCouponList null");
        }
        final CommonCoupon c = mCommonCouponList.get(position);

        ViewHolder viewHolder = (ViewHolder) holder;
        // The progress bar is shown at the start of the bind and hidden at its end, within the
        // same call.
        viewHolder.mProgressBar.setVisibility(View.VISIBLE);
        // The lambda reads mCommonCouponList again when the tap happens, using the position
        // captured at bind time.
        viewHolder.itemView.setOnClickListener(v -> {
            if (mCouponListRecyclerViewAdapterInteractionListener != null) {
                mCouponListRecyclerViewAdapterInteractionListener.onSeeDetailCommonCoupon(mCommonCouponList.get(position));
            }
        });
        // The background is set on every bind, so a recycled cell never keeps a colour from an
        // earlier coupon.
        viewHolder.mCellBaseLinearLayout.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BACKGROUND));
        viewHolder.mCommonCouponImage.setTag(c.commonCouponImageUrl);
        // Starts the main coupon image load, passing the cover frame and the progress bar for the
        // helper to use.
        CommonCouponUtils.initCommonCouponImage(mMAActivity, viewHolder.mCommonCouponImage, (FrameLayout) viewHolder.itemView.findViewById(R.id.grid_item_cover_frame), viewHolder.mProgressBar, c);

        // Active coupons show only the normal image; inactive ones hide it and show the inactive
        // image view instead.
        if (c.isActiveAsBoolean()) {
            viewHolder.mCommonCouponImage.setVisibility(View.VISIBLE);
            viewHolder.mCommonCouponInactiveImage.setVisibility(View.GONE);
        } else {
            viewHolder.mCommonCouponImage.setVisibility(View.GONE);
            viewHolder.mCommonCouponInactiveImage.setVisibility(View.VISIBLE);
            // With no inactiveImage URL the bundled inactive_image drawable is loaded; with a URL,
            // that same drawable is the fallback if the load fails.
            if (TextUtils.isEmpty(c.inactiveImage)) {
                Picasso.with(mMAActivity).load(R.drawable.inactive_image).into(viewHolder.mCommonCouponInactiveImage);
            } else {
                Picasso.with(mMAActivity).load(c.inactiveImage).error(R.drawable.inactive_image).into(viewHolder.mCommonCouponInactiveImage);
            }
        }

        // The title, close date, download count and individual icon are each filled by a
        // CommonCouponUtils helper from the same coupon c.
        CommonCouponUtils.initCommonCouponTitle(0, viewHolder.mCommonCouponTitle, c);
        CommonCouponUtils.initCommonCouponCloseDate(viewHolder.mCloseDate, c, false);
        CommonCouponUtils.initCommonCouponDownloadCount(viewHolder.mDownloadCount, c);
        CommonCouponUtils.initCommonCouponIndividualIcon(viewHolder.mCommonCouponIndividualIcon, c);
        viewHolder.mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so nothing is bound until a list is set.
        return mCommonCouponList == null ? 0 : mCommonCouponList.size();
    }

}
