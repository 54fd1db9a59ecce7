/*
 * Holds typed references to the required views of the coupon card list layout, plus a nested
 * binding for its floating_jre_point child. The inflate overloads load the layout and pass its
 * root to bind, which can also take a root inflated elsewhere. bind resolves each child by ID in a
 * fixed order and constructs the object only once all eight lookups succeed; otherwise it throws
 * for the first one missing.
 */
package com.dortalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortalor.R;

public final class FragmentCouponCardListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Not a view but a second binding, built in bind by passing the found child view to
   * NewdaysFloatingJrePointBinding.bind.
   */
  @NonNull
  public final NewdaysFloatingJrePointBinding floatingJrePoint;

  @NonNull
  public final LinearLayout noCoupon;

  @NonNull
  public final TextView noCouponDescription;

  @NonNull
  public final ImageView noCouponImage;

  @NonNull
  public final TextView noCouponTitle;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RelativeLayout progressLayout;

  @NonNull
  public final RecyclerView recycler;

  private FragmentCouponCardListBinding(@NonNull RelativeLayout rootView,
      @NonNull NewdaysFloatingJrePointBinding floatingJrePoint, @NonNull LinearLayout noCoupon,
      @NonNull TextView noCouponDescription, @NonNull ImageView noCouponImage,
      @NonNull TextView noCouponTitle, @NonNull ProgressBar progress,
      @NonNull RelativeLayout progressLayout, @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.floatingJrePoint = floatingJrePoint;
    this.noCoupon = noCoupon;
    this.noCouponDescription = noCouponDescription;
    this.noCouponImage = noCouponImage;
    this.noCouponTitle = noCouponTitle;
    this.progress = progress;
    this.progressLayout = progressLayout;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCouponCardListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent nothing is attached, and the caller adds getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCouponCardListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so the layout root itself is returned; a non-null parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.fragment_coupon_card_list, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCouponCardListBinding bind(@NonNull View rootView) {
    // Set before each lookup, so when a lookup breaks out, id still names the view that was
    // missing.
    int id;
    missingId: {
      id = R.id.floating_jre_point;
      View floatingJrePoint = ViewBindings.findChildViewById(rootView, id);
      if (floatingJrePoint == null) {
        break missingId;
      }
      // Built before the remaining lookups, so this nested bind runs even if a later view turns
      // out to be missing.
      NewdaysFloatingJrePointBinding binding_floatingJrePoint = NewdaysFloatingJrePointBinding.bind(floatingJrePoint);

      id = R.id.no_coupon;
      LinearLayout noCoupon = ViewBindings.findChildViewById(rootView, id);
      if (noCoupon == null) {
        break missingId;
      }

      id = R.id.no_coupon_description;
      TextView noCouponDescription = ViewBindings.findChildViewById(rootView, id);
      if (noCouponDescription == null) {
        break missingId;
      }

      id = R.id.no_coupon_image;
      ImageView noCouponImage = ViewBindings.findChildViewById(rootView, id);
      if (noCouponImage == null) {
        break missingId;
      }

      id = R.id.no_coupon_title;
      TextView noCouponTitle = ViewBindings.findChildViewById(rootView, id);
      if (noCouponTitle == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progress_layout;
      RelativeLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      // Casts the root, so a root of any type other than RelativeLayout fails here with
      // ClassCastException.
      return new FragmentCouponCardListBinding((RelativeLayout) rootView, binding_floatingJrePoint,
          noCoupon, noCouponDescription, noCouponImage, noCouponTitle, progress, progressLayout,
          recycler);
    }
    // Reached only by a break. Example: if all views through progress_layout are found but
    // recycler is not, id equals R.id.recycler and the message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
