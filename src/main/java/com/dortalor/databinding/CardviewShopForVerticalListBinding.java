/*
 * Binds the cardview_shop_for_vertical_list layout, rooted in a FrameLayout, to typed fields.
 * inflate builds the view tree and passes the root to bind. bind looks up fifteen required views
 * by id and reuses the root itself as the cardview field. A missing lookup throws a
 * NullPointerException naming the first absent id. Otherwise the private constructor stores the
 * root and all sixteen views as final fields.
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

public final class CardviewShopForVerticalListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView businessHours;

  @NonNull
  public final TextView businessName;

  /**
   * Same object as rootView and getRoot(), because bind assigns the root here rather than looking
   * up a child.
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

  /**
   * Typed as RoundImageView, so the view with id img must be of that class. Otherwise the
   * assignment of the lookup result in bind throws ClassCastException.
   */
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

  private CardviewShopForVerticalListBinding(@NonNull FrameLayout rootView,
      @NonNull TextView businessHours, @NonNull TextView businessName,
      @NonNull FrameLayout cardview, @NonNull LinearLayout couponLayout,
      @NonNull TextView couponLimit, @NonNull ImageView couponLimitIcon,
      @NonNull TextView discountWord, @NonNull TextView distance, @NonNull ImageView distanceIcon,
      @NonNull RoundImageView img, @NonNull FrameLayout imgBase, @NonNull TextView limitTime,
      @NonNull ImageView limitTimeIcon, @NonNull TextView shopAddress,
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
    return rootView;
  }

  @NonNull
  public static CardviewShopForVerticalListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root FrameLayout's layout params from the XML are dropped and the
    // caller must attach the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardviewShopForVerticalListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. parent only supplies layout params unless attachToParent is true;
    // then it must be non-null and receives the view through addView.
    View root = inflater.inflate(R.layout.cardview_shop_for_vertical_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardviewShopForVerticalListBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error below.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first null one. With both img and shop_name
      // missing, id holds R.id.img and only that name is reported.
      id = R.id.businessHours;
      TextView businessHours = ViewBindings.findChildViewById(rootView, id);
      if (businessHours == null) {
        break missingId;
      }

      id = R.id.business_name;
      TextView businessName = ViewBindings.findChildViewById(rootView, id);
      if (businessName == null) {
        break missingId;
      }

      // cardview is the root itself, cast rather than looked up, so it can never be reported
      // missing. A root that is not a FrameLayout throws ClassCastException here, before the
      // remaining lookups run.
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

      // The root is cast a second time for the rootView field, so rootView and cardview end up as
      // the same reference.
      return new CardviewShopForVerticalListBinding((FrameLayout) rootView, businessHours,
          businessName, cardview, couponLayout, couponLimit, couponLimitIcon, discountWord, distance,
          distanceIcon, img, imgBase, limitTime, limitTimeIcon, shopAddress, shopLayout, shopName);
    }
    // Reached only through a break. id is the resource of the first failed lookup and is never the
    // cardview, which has no lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
