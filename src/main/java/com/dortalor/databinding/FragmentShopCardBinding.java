/*
 * Wraps an inflated shop card layout and holds its views in typed fields, so callers reach each
 * view without looking it up again. Both inflate methods inflate the layout and then call bind on
 * the new root. bind looks up 15 child views by id in a fixed order and casts the root itself to
 * FrameLayout. It then builds an immutable holder whose fields are set once by the private
 * constructor. If any child is absent, no binding is built and bind throws a NullPointerException
 * naming the first missing id.
 */
package com.dortalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lv.imanara.core.model.view.component.RoundImageView;
import com.dortalor.R;

public final class FragmentShopCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView businessHours;

  @NonNull
  public final TextView businessName;

  /**
   * Holds the same object as rootView, because bind casts the root for both rather than looking
   * this view up by id.
   */
  @NonNull
  public final FrameLayout cardview;

  @NonNull
  public final LinearLayout couponLayout;

  @NonNull
  public final TextView couponLimit;

  @NonNull
  public final ImageView couponLimitIcon;

  @NonNull
  public final TextView discountWord;

  @NonNull
  public final TextView distance;

  @NonNull
  public final ImageView distanceIcon;

  @NonNull
  public final RoundImageView img;

  @NonNull
  public final FrameLayout imgBase;

  @NonNull
  public final TextView limitTime;

  @NonNull
  public final ImageView limitTimeIcon;

  @NonNull
  public final TextView shopAddress;

  @NonNull
  public final LinearLayout shopLayout;

  @NonNull
  public final TextView shopName;

  private FragmentShopCardBinding(@NonNull FrameLayout rootView, @NonNull TextView businessHours,
      @NonNull TextView businessName, @NonNull FrameLayout cardview,
      @NonNull LinearLayout couponLayout, @NonNull TextView couponLimit,
      @NonNull ImageView couponLimitIcon, @NonNull TextView discountWord, @NonNull TextView distance,
      @NonNull ImageView distanceIcon, @NonNull RoundImageView img, @NonNull FrameLayout imgBase,
      @NonNull TextView limitTime, @NonNull ImageView limitTimeIcon, @NonNull TextView shopAddress,
      @NonNull LinearLayout shopLayout, @NonNull TextView shopName) {
    this.rootView = rootView;
    this.businessHours = businessHours;
    this.businessName = businessName;
    this.cardview = cardview;
    this.couponLayout = couponLayout;
    this.couponLimit = couponLimit;
    this.couponLimitIcon = couponLimitIcon;
    this.discountWord = discountWord;
    this.distance = distance;
    this.distanceIcon = distanceIcon;
    this.img = img;
    this.imgBase = imgBase;
    this.limitTime = limitTime;
    this.limitTimeIcon = limitTimeIcon;
    this.shopAddress = shopAddress;
    this.shopLayout = shopLayout;
    this.shopName = shopName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the FrameLayout created by inflate or passed to bind; this is the view a caller adds
    // to a container or returns from a fragment.
    return rootView;
  }

  @NonNull
  public static FragmentShopCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root's own layout_ attributes have no parent to
    // resolve against, so the caller must set layout params when adding the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShopCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the returned view as the card root, because
    // LayoutInflater returns the parent when it attaches. The parent still supplies layout params,
    // and addView then attaches the root by hand. If attachToParent is true while parent is null,
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_shop_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShopCardBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.businessHours;
      // Lookups search only the root's descendants. Each one casts to the field's type, so an id
      // that names a view of another class fails with a ClassCastException rather than a
      // missing-view error.
      TextView businessHours = ViewBindings.findChildViewById(rootView, id);
      if (businessHours == null) {
        break missingId;
      }

      id = R.id.business_name;
      TextView businessName = ViewBindings.findChildViewById(rootView, id);
      if (businessName == null) {
        break missingId;
      }

      // No id is assigned or checked here. A root that is not a FrameLayout fails with a
      // ClassCastException before the remaining lookups run.
      FrameLayout cardview = (FrameLayout) rootView;

      id = R.id.coupon_layout;
      LinearLayout couponLayout = ViewBindings.findChildViewById(rootView, id);
      if (couponLayout == null) {
        break missingId;
      }

      id = R.id.coupon_limit;
      TextView couponLimit = ViewBindings.findChildViewById(rootView, id);
      if (couponLimit == null) {
        break missingId;
      }

      id = R.id.coupon_limit_icon;
      ImageView couponLimitIcon = ViewBindings.findChildViewById(rootView, id);
      if (couponLimitIcon == null) {
        break missingId;
      }

      id = R.id.discount_word;
      TextView discountWord = ViewBindings.findChildViewById(rootView, id);
      if (discountWord == null) {
        break missingId;
      }

      id = R.id.distance;
      TextView distance = ViewBindings.findChildViewById(rootView, id);
      if (distance == null) {
        break missingId;
      }

      id = R.id.distance_icon;
      ImageView distanceIcon = ViewBindings.findChildViewById(rootView, id);
      if (distanceIcon == null) {
        break missingId;
      }

      id = R.id.img;
      RoundImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.img_base;
      FrameLayout imgBase = ViewBindings.findChildViewById(rootView, id);
      if (imgBase == null) {
        break missingId;
      }

      id = R.id.limit_time;
      TextView limitTime = ViewBindings.findChildViewById(rootView, id);
      if (limitTime == null) {
        break missingId;
      }

      id = R.id.limit_time_icon;
      ImageView limitTimeIcon = ViewBindings.findChildViewById(rootView, id);
      if (limitTimeIcon == null) {
        break missingId;
      }

      id = R.id.shopAddress;
      TextView shopAddress = ViewBindings.findChildViewById(rootView, id);
      if (shopAddress == null) {
        break missingId;
      }

      id = R.id.shop_layout;
      LinearLayout shopLayout = ViewBindings.findChildViewById(rootView, id);
      if (shopLayout == null) {
        break missingId;
      }

      id = R.id.shop_name;
      TextView shopName = ViewBindings.findChildViewById(rootView, id);
      if (shopName == null) {
        break missingId;
      }

      // Reached only when all 15 lookups returned non-null. The root is passed twice, as rootView
      // and as cardview.
      return new FragmentShopCardBinding((FrameLayout) rootView, businessHours, businessName,
          cardview, couponLayout, couponLimit, couponLimitIcon, discountWord, distance,
          distanceIcon, img, imgBase, limitTime, limitTimeIcon, shopAddress, shopLayout, shopName);
    }
    // At this point id still holds the value set just before the failing lookup. For example, if
    // coupon_limit is absent, the message ends with the full resource name of R.id.coupon_limit.
    // getResourceName turns the number into its package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
