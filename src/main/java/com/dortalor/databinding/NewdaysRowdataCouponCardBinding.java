/*
 * Exposes the sixteen views of one coupon card as public fields, filled once in the constructor.
 * It also provides the inflate and bind entry points that build the concrete binding for the
 * coupon card layout, and all of them use the default binding component. The class declares no
 * bindable variables, so callers change the card by working on these fields directly.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.dortalor.R;

/**
 * Binding for one coupon card of the coupon list, with the overlays shown when the coupon is
 * exchanged or needs a login or a JRE POINT link first.
 */
public abstract class NewdaysRowdataCouponCardBinding extends ViewDataBinding {
  @NonNull
  public final CardView baseCardView;

  @NonNull
  public final MaterialButton buttonLinkJrePoint;

  @NonNull
  public final MaterialButton buttonLogin;

  @NonNull
  public final TextView closeDate;

  @NonNull
  public final ImageView commonCouponImages;

  @NonNull
  public final ImageView commonCouponInactiveImages;

  @NonNull
  public final ImageView commonCouponIndividualIcon;

  @NonNull
  public final LinearLayout couponBody;

  @NonNull
  public final TextView downloadCount;

  @NonNull
  public final FrameLayout gridItemCoverFrame;

  @NonNull
  public final ProgressBar imageLoadProgress;

  @NonNull
  public final TextView jrePoint;

  @NonNull
  public final LinearLayout jrePointInfo;

  @NonNull
  public final FrameLayout overlayExchange;

  @NonNull
  public final LinearLayout overlayNotLinedJrePoint;

  @NonNull
  public final LinearLayout overlayNotLogin;

  /**
   * Takes the root, a local field count and each view in the order listed, and the subclass must
   * pass them in exactly this order. Two MaterialButtons, three ImageViews and several
   * LinearLayouts share types, so a swap would still compile.
   */
  protected NewdaysRowdataCouponCardBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CardView baseCardView, MaterialButton buttonLinkJrePoint,
      MaterialButton buttonLogin, TextView closeDate, ImageView commonCouponImages,
      ImageView commonCouponInactiveImages, ImageView commonCouponIndividualIcon,
      LinearLayout couponBody, TextView downloadCount, FrameLayout gridItemCoverFrame,
      ProgressBar imageLoadProgress, TextView jrePoint, LinearLayout jrePointInfo,
      FrameLayout overlayExchange, LinearLayout overlayNotLinedJrePoint,
      LinearLayout overlayNotLogin) {
    super(_bindingComponent, _root, _localFieldCount);
    this.baseCardView = baseCardView;
    this.buttonLinkJrePoint = buttonLinkJrePoint;
    this.buttonLogin = buttonLogin;
    this.closeDate = closeDate;
    this.commonCouponImages = commonCouponImages;
    this.commonCouponInactiveImages = commonCouponInactiveImages;
    this.commonCouponIndividualIcon = commonCouponIndividualIcon;
    this.couponBody = couponBody;
    this.downloadCount = downloadCount;
    this.gridItemCoverFrame = gridItemCoverFrame;
    this.imageLoadProgress = imageLoadProgress;
    this.jrePoint = jrePoint;
    this.jrePointInfo = jrePointInfo;
    this.overlayExchange = overlayExchange;
    this.overlayNotLinedJrePoint = overlayNotLinedJrePoint;
    // Every view field is now set, and as all are final none is reassigned later.
    this.overlayNotLogin = overlayNotLogin;
  }

  @NonNull
  public static NewdaysRowdataCouponCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Inflates the coupon card layout. When attachToRoot is true the card is added to root;
    // otherwise root only supplies layout parameters.
    return ViewDataBinding.<NewdaysRowdataCouponCardBinding>inflateInternal(inflater, R.layout.newdays_rowdata_coupon_card, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NewdaysRowdataCouponCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must add the root to a list or
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewdaysRowdataCouponCardBinding bind(@NonNull View view) {
    // Expects a view that was inflated from the coupon card layout.
    return (NewdaysRowdataCouponCardBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.newdays_rowdata_coupon_card);
  }
}
