/*
 * Holds the eleven views of the fragment_coupon_card layout under a FrameLayout root: a CardView,
 * a LinearLayout, a FrameLayout, three ImageViews, four TextViews and a ProgressBar. inflate turns
 * the layout into a view tree and passes it to bind. bind looks up each ID and returns a binding
 * only when every view exists, otherwise throwing with the resource name of the first missing ID.
 * Because bind accepts any already inflated root, it also works on its own for views inflated
 * elsewhere, as long as their root is a FrameLayout.
 */
package com.dortalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortalor.R;

public final class FragmentCouponCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView cardview;

  @NonNull
  public final LinearLayout cellBaseLinearlayout;

  @NonNull
  public final TextView closeDate;

  /**
   * commonCouponImages and commonCouponInactiveImages are separate ImageView fields, each resolved
   * from its own ID, and bind requires both to exist.
   */
  @NonNull
  public final ImageView commonCouponImages;

  @NonNull
  public final ImageView commonCouponInactiveImages;

  @NonNull
  public final ImageView commonCouponIndividualIcon;

  @NonNull
  public final TextView commonCouponTitle;

  @NonNull
  public final TextView downloadCount;

  @NonNull
  public final FrameLayout gridItemCoverFrame;

  @NonNull
  public final ProgressBar imageLoadProgress;

  @NonNull
  public final TextView textRemain;

  /**
   * Twelve parameters, four of them TextView and three ImageView, so the call in bind must keep
   * them in this exact order. The compiler cannot catch two arguments of the same type being
   * swapped.
   */
  private FragmentCouponCardBinding(@NonNull FrameLayout rootView, @NonNull CardView cardview,
      @NonNull LinearLayout cellBaseLinearlayout, @NonNull TextView closeDate,
      @NonNull ImageView commonCouponImages, @NonNull ImageView commonCouponInactiveImages,
      @NonNull ImageView commonCouponIndividualIcon, @NonNull TextView commonCouponTitle,
      @NonNull TextView downloadCount, @NonNull FrameLayout gridItemCoverFrame,
      @NonNull ProgressBar imageLoadProgress, @NonNull TextView textRemain) {
    this.rootView = rootView;
    this.cardview = cardview;
    this.cellBaseLinearlayout = cellBaseLinearlayout;
    this.closeDate = closeDate;
    this.commonCouponImages = commonCouponImages;
    this.commonCouponInactiveImages = commonCouponInactiveImages;
    this.commonCouponIndividualIcon = commonCouponIndividualIcon;
    this.commonCouponTitle = commonCouponTitle;
    this.downloadCount = downloadCount;
    this.gridItemCoverFrame = gridItemCoverFrame;
    this.imageLoadProgress = imageLoadProgress;
    this.textRemain = textRemain;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the returned root is detached and gets no layout parameters from a
   * container.
   */
  @NonNull
  public static FragmentCouponCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCouponCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false whatever the flag says; the flag only decides whether addView runs
    // next.
    View root = inflater.inflate(R.layout.fragment_coupon_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCouponCardBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so that a missing view can be reported by name.
    int id;
    // Eleven lookups run in alphabetical order of their IDs, and the first one that returns null
    // ends the block early.
    missingId: {
      id = R.id.cardview;
      CardView cardview = ViewBindings.findChildViewById(rootView, id);
      if (cardview == null) {
        break missingId;
      }

      id = R.id.cell_base_linearlayout;
      LinearLayout cellBaseLinearlayout = ViewBindings.findChildViewById(rootView, id);
      if (cellBaseLinearlayout == null) {
        break missingId;
      }

      id = R.id.close_date;
      TextView closeDate = ViewBindings.findChildViewById(rootView, id);
      if (closeDate == null) {
        break missingId;
      }

      id = R.id.common_coupon_images;
      ImageView commonCouponImages = ViewBindings.findChildViewById(rootView, id);
      if (commonCouponImages == null) {
        break missingId;
      }

      id = R.id.common_coupon_inactive_images;
      ImageView commonCouponInactiveImages = ViewBindings.findChildViewById(rootView, id);
      if (commonCouponInactiveImages == null) {
        break missingId;
      }

      id = R.id.common_coupon_individual_icon;
      ImageView commonCouponIndividualIcon = ViewBindings.findChildViewById(rootView, id);
      if (commonCouponIndividualIcon == null) {
        break missingId;
      }

      id = R.id.common_coupon_title;
      TextView commonCouponTitle = ViewBindings.findChildViewById(rootView, id);
      if (commonCouponTitle == null) {
        break missingId;
      }

      id = R.id.download_count;
      TextView downloadCount = ViewBindings.findChildViewById(rootView, id);
      if (downloadCount == null) {
        break missingId;
      }

      id = R.id.grid_item_cover_frame;
      FrameLayout gridItemCoverFrame = ViewBindings.findChildViewById(rootView, id);
      if (gridItemCoverFrame == null) {
        break missingId;
      }

      // If image_load_progress is missing, the nine lookups before it have already succeeded. The
      // exception names image_load_progress, and text_remain is never looked up.
      id = R.id.image_load_progress;
      ProgressBar imageLoadProgress = ViewBindings.findChildViewById(rootView, id);
      if (imageLoadProgress == null) {
        break missingId;
      }

      id = R.id.text_remain;
      TextView textRemain = ViewBindings.findChildViewById(rootView, id);
      if (textRemain == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed. The root cast throws ClassCastException if
      // bind was given a root other than a FrameLayout.
      return new FragmentCouponCardBinding((FrameLayout) rootView, cardview, cellBaseLinearlayout,
          closeDate, commonCouponImages, commonCouponInactiveImages, commonCouponIndividualIcon,
          commonCouponTitle, downloadCount, gridItemCoverFrame, imageLoadProgress, textRemain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
