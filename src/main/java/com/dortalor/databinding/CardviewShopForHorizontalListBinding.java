/*
 * Binds the cardview_shop_for_horizontal_list layout, a LinearLayout-rooted card, to typed fields.
 * inflate builds the view tree and passes its root to bind, which looks up sixteen required views
 * and two optional ones by id. A missing required view aborts with a NullPointerException naming
 * its resource. The two optional views are stored as found, so they may be null. The binding keeps
 * the root and all eighteen views as final fields, set once in the private constructor.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortalor.R;

public final class CardviewShopForHorizontalListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView businessHours;

  @NonNull
  public final TextView businessName;

  @NonNull
  public final CardView cardview;

  /**
   * Null whenever the inflated layout has no cardview_shop_border_last view. bind never checks it,
   * so callers must test for null before use.
   */
  @Nullable
  public final View cardviewShopBorderLast;

  /**
   * Follows the same rule as cardviewShopBorderLast: it may be null, and bind stores whatever the
   * lookup returned.
   */
  @Nullable
  public final View cardviewShopSeparator;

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
  public final ImageView img;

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

  private CardviewShopForHorizontalListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView businessHours, @NonNull TextView businessName, @NonNull CardView cardview,
      @Nullable View cardviewShopBorderLast, @Nullable View cardviewShopSeparator,
      @NonNull LinearLayout couponLayout, @NonNull TextView couponLimit,
      @NonNull ImageView couponLimitIcon, @NonNull TextView discountWord,
      @NonNull TextView distance, @NonNull ImageView distanceIcon, @NonNull ImageView img,
      @NonNull FrameLayout imgBase, @NonNull TextView limitTime,
      @NonNull ImageView limitTimeIcon, @NonNull TextView shopAddress,
      @NonNull LinearLayout shopLayout, @NonNull TextView shopName) {
    this.rootView = rootView;
    this.businessHours = businessHours;
    this.businessName = businessName;
    this.cardview = cardview;
    this.cardviewShopBorderLast = cardviewShopBorderLast;
    this.cardviewShopSeparator = cardviewShopSeparator;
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
  public LinearLayout getRoot() {
    // Returns the same LinearLayout reference that bind received, so changes made through it show
    // in the inflated tree.
    return rootView;
  }

  @NonNull
  public static CardviewShopForHorizontalListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the XML root's layout params are dropped and the card stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardviewShopForHorizontalListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation. The view is added afterwards only when attachToParent is
    // true, which requires a non-null parent. Passing a parent with false still lets it supply
    // layout params.
    View root = inflater.inflate(R.layout.cardview_shop_for_horizontal_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardviewShopForHorizontalListBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error below.
    int id;
    missingId: {
      // Required lookups run in field order, and the first null one ends the block with id still
      // holding its resource. For example, with both coupon_limit and distance missing, the error
      // names coupon_limit only.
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

      id = R.id.cardview;
      CardView cardview = ViewBindings.findChildViewById(rootView, id);
      if (cardview == null) {
        break missingId;
      }

      // Optional views, may be absent from some layout variants.
      View cardviewShopBorderLast = ViewBindings.findChildViewById(rootView, R.id.cardview_shop_border_last);

      View cardviewShopSeparator = ViewBindings.findChildViewById(rootView, R.id.cardview_shop_separator);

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
      ImageView img = ViewBindings.findChildViewById(rootView, id);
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

      // The cast needs the layout root to be a LinearLayout, matching getRoot's return type.
      // Another root type throws ClassCastException here, only after every lookup has succeeded.
      return new CardviewShopForHorizontalListBinding((LinearLayout) rootView, businessHours,
          businessName, cardview, cardviewShopBorderLast, cardviewShopSeparator, couponLayout,
          couponLimit, couponLimitIcon, discountWord, distance, distanceIcon, img, imgBase,
          limitTime, limitTimeIcon, shopAddress, shopLayout, shopName);
    }
    // Reached only through a break, since the success path returns inside the block.
    // getResourceName turns the int id of the failed lookup back into its name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
