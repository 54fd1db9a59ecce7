/*
 * Gives typed access to every view of the coupon detail dialog layout, so callers do not have to
 * look each one up. Either inflate overload turns the layout resource into a view tree and hands
 * its root to bind. bind looks up each required child by its resource ID, checks that it is
 * present, and passes all of them to the private constructor. The resulting object holds only
 * final references into that one tree, so a newly inflated tree needs a new binding. If any
 * required view is absent, bind stops at the first one and throws a NullPointerException naming
 * that ID instead of returning a partial binding.
 */
package com.dortalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortalor.R;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot(). Every public field
 * is final, set once, and points into the same tree as rootView.
 */
public final class CommonCouponDetailDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton buttonBack;

  @NonNull
  public final AppCompatButton buttonCheckIn;

  @NonNull
  public final AppCompatButton buttonDownload;

  @NonNull
  public final AppCompatButton buttonDownloadAndExchange;

  @NonNull
  public final AppCompatButton buttonExchange;

  @NonNull
  public final ImageView commonCouponBarcodeImage;

  @NonNull
  public final TextView commonCouponDetailDialogTitle;

  @NonNull
  public final View commonCouponDetaildDialogInnerBorder;

  @NonNull
  public final ImageView commonCouponIndividualIcon;

  @NonNull
  public final TextView commonCouponUrl;

  /**
   * Refers to the same object as rootView, because bind fills it with the root itself rather than
   * a child lookup. Changing it therefore changes the dialog's root.
   */
  @NonNull
  public final LinearLayout dialogBaseLinearlayout;

  @NonNull
  public final TextView dialogCommonCouponCategoryName;

  @NonNull
  public final ImageButton dialogCommonCouponCloseButton;

  @NonNull
  public final TextView dialogCommonCouponCloseDate;

  @NonNull
  public final TextView dialogCommonCouponDownloadCount;

  @NonNull
  public final ImageView dialogCommonCouponImage;

  @NonNull
  public final TextView dialogCommonCouponNotics;

  @NonNull
  public final TextView dialogCommonCouponNoticsTitle;

  @NonNull
  public final TextView dialogCommonCouponOutline;

  @NonNull
  public final TextView dialogCommonCouponText;

  @NonNull
  public final TextView dialogCommonCouponTitle;

  @NonNull
  public final View dialogFooterBorder;

  @NonNull
  public final LinearLayout dialogFooterCommonCoupon;

  @NonNull
  public final LinearLayout dialogHeaderCommonCoupon;

  @NonNull
  public final ProgressBar dialogImageLoadProgress;

  @NonNull
  public final ImageView dialogInactiveImage;

  @NonNull
  public final FrameLayout dialogItemCoverFrame;

  @NonNull
  public final ImageView exchangeAfterImageView;

  /**
   * Private, so instances only come from bind, which has already null-checked every argument. The
   * constructor only stores the arguments and checks nothing itself.
   */
  private CommonCouponDetailDialogBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton buttonBack, @NonNull AppCompatButton buttonCheckIn,
      @NonNull AppCompatButton buttonDownload, @NonNull AppCompatButton buttonDownloadAndExchange,
      @NonNull AppCompatButton buttonExchange, @NonNull ImageView commonCouponBarcodeImage,
      @NonNull TextView commonCouponDetailDialogTitle,
      @NonNull View commonCouponDetaildDialogInnerBorder,
      @NonNull ImageView commonCouponIndividualIcon, @NonNull TextView commonCouponUrl,
      @NonNull LinearLayout dialogBaseLinearlayout,
      @NonNull TextView dialogCommonCouponCategoryName,
      @NonNull ImageButton dialogCommonCouponCloseButton,
      @NonNull TextView dialogCommonCouponCloseDate,
      @NonNull TextView dialogCommonCouponDownloadCount, @NonNull ImageView dialogCommonCouponImage,
      @NonNull TextView dialogCommonCouponNotics,
      @NonNull TextView dialogCommonCouponNoticsTitle,
      @NonNull TextView dialogCommonCouponOutline, @NonNull TextView dialogCommonCouponText,
      @NonNull TextView dialogCommonCouponTitle, @NonNull View dialogFooterBorder,
      @NonNull LinearLayout dialogFooterCommonCoupon,
      @NonNull LinearLayout dialogHeaderCommonCoupon,
      @NonNull ProgressBar dialogImageLoadProgress, @NonNull ImageView dialogInactiveImage,
      @NonNull FrameLayout dialogItemCoverFrame, @NonNull ImageView exchangeAfterImageView) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonCheckIn = buttonCheckIn;
    this.buttonDownload = buttonDownload;
    this.buttonDownloadAndExchange = buttonDownloadAndExchange;
    this.buttonExchange = buttonExchange;
    this.commonCouponBarcodeImage = commonCouponBarcodeImage;
    this.commonCouponDetailDialogTitle = commonCouponDetailDialogTitle;
    this.commonCouponDetaildDialogInnerBorder = commonCouponDetaildDialogInnerBorder;
    this.commonCouponIndividualIcon = commonCouponIndividualIcon;
    this.commonCouponUrl = commonCouponUrl;
    this.dialogBaseLinearlayout = dialogBaseLinearlayout;
    this.dialogCommonCouponCategoryName = dialogCommonCouponCategoryName;
    this.dialogCommonCouponCloseButton = dialogCommonCouponCloseButton;
    this.dialogCommonCouponCloseDate = dialogCommonCouponCloseDate;
    this.dialogCommonCouponDownloadCount = dialogCommonCouponDownloadCount;
    this.dialogCommonCouponImage = dialogCommonCouponImage;
    this.dialogCommonCouponNotics = dialogCommonCouponNotics;
    this.dialogCommonCouponNoticsTitle = dialogCommonCouponNoticsTitle;
    this.dialogCommonCouponOutline = dialogCommonCouponOutline;
    this.dialogCommonCouponText = dialogCommonCouponText;
    this.dialogCommonCouponTitle = dialogCommonCouponTitle;
    this.dialogFooterBorder = dialogFooterBorder;
    this.dialogFooterCommonCoupon = dialogFooterCommonCoupon;
    this.dialogHeaderCommonCoupon = dialogHeaderCommonCoupon;
    this.dialogImageLoadProgress = dialogImageLoadProgress;
    this.dialogInactiveImage = dialogInactiveImage;
    this.dialogItemCoverFrame = dialogItemCoverFrame;
    this.exchangeAfterImageView = exchangeAfterImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root stored at construction, the same object on every call.
    return rootView;
  }

  @NonNull
  public static CommonCouponDetailDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no layout params from a
    // parent and the caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonCouponDetailDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false as attachToRoot, so the inflater uses parent only to build layout
    // params. With false, inflate returns the layout's own root, which bind needs. With true it
    // would return the parent, so attaching is done separately below.
    View root = inflater.inflate(R.layout.common_coupon_detail_dialog, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException. When it is false, parent may be null.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so a failed lookup throws while the view is already added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static CommonCouponDetailDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before looking up its view. When a lookup returns null and breaks out of
    // this labeled block, id still holds the missing ID for the code after the block to report.
    // Example: if button_back and button_check_in are found but button_download is not, the block
    // exits with id equal to R.id.button_download, and no later lookups run.
    missingId: {
      id = R.id.button_back;
      // findChildViewById searches the descendants of rootView for the ID. The result is assigned
      // to the declared widget type, so a view of another class under this ID raises
      // ClassCastException here rather than the missing-ID error.
      AppCompatButton buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.button_check_in;
      AppCompatButton buttonCheckIn = ViewBindings.findChildViewById(rootView, id);
      if (buttonCheckIn == null) {
        break missingId;
      }

      id = R.id.button_download;
      AppCompatButton buttonDownload = ViewBindings.findChildViewById(rootView, id);
      if (buttonDownload == null) {
        break missingId;
      }

      id = R.id.button_download_and_exchange;
      AppCompatButton buttonDownloadAndExchange = ViewBindings.findChildViewById(rootView, id);
      if (buttonDownloadAndExchange == null) {
        break missingId;
      }

      id = R.id.button_exchange;
      AppCompatButton buttonExchange = ViewBindings.findChildViewById(rootView, id);
      if (buttonExchange == null) {
        break missingId;
      }

      id = R.id.common_coupon_barcode_image;
      ImageView commonCouponBarcodeImage = ViewBindings.findChildViewById(rootView, id);
      if (commonCouponBarcodeImage == null) {
        break missingId;
      }

      id = R.id.common_coupon_detail_dialog_title;
      TextView commonCouponDetailDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (commonCouponDetailDialogTitle == null) {
        break missingId;
      }

      // Looked up as a plain View, so only presence is checked and any view class with this ID is
      // accepted.
      id = R.id.common_coupon_detaild_dialog_inner_border;
      View commonCouponDetaildDialogInnerBorder = ViewBindings.findChildViewById(rootView, id);
      if (commonCouponDetaildDialogInnerBorder == null) {
        break missingId;
      }

      id = R.id.common_coupon_individual_icon;
      ImageView commonCouponIndividualIcon = ViewBindings.findChildViewById(rootView, id);
      if (commonCouponIndividualIcon == null) {
        break missingId;
      }

      id = R.id.common_coupon_url;
      TextView commonCouponUrl = ViewBindings.findChildViewById(rootView, id);
      if (commonCouponUrl == null) {
        break missingId;
      }

      // No lookup is needed here because the base linear layout is the root view itself, taken by
      // casting rootView. A root that is not a LinearLayout throws ClassCastException at this
      // point, after the ten lookups above have already succeeded.
      LinearLayout dialogBaseLinearlayout = (LinearLayout) rootView;

      id = R.id.dialog_common_coupon_category_name;
      TextView dialogCommonCouponCategoryName = ViewBindings.findChildViewById(rootView, id);
      if (dialogCommonCouponCategoryName == null) {
        break missingId;
      }

      id = R.id.dialog_common_coupon_close_button;
      ImageButton dialogCommonCouponCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogCommonCouponCloseButton == null) {
        break missingId;
      }

      id = R.id.dialog_common_coupon_close_date;
      TextView dialogCommonCouponCloseDate = ViewBindings.findChildViewById(rootView, id);
      if (dialogCommonCouponCloseDate == null) {
        break missingId;
      }

      id = R.id.dialog_common_coupon_download_count;
      TextView dialogCommonCouponDownloadCount = ViewBindings.findChildViewById(rootView, id);
      if (dialogCommonCouponDownloadCount == null) {
        break missingId;
      }

      id = R.id.dialog_common_coupon_image;
      ImageView dialogCommonCouponImage = ViewBindings.findChildViewById(rootView, id);
      if (dialogCommonCouponImage == null) {
        break missingId;
      }

      id = R.id.dialog_common_coupon_notics;
      TextView dialogCommonCouponNotics = ViewBindings.findChildViewById(rootView, id);
      if (dialogCommonCouponNotics == null) {
        break missingId;
      }

      id = R.id.dialog_common_coupon_notics_title;
      TextView dialogCommonCouponNoticsTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogCommonCouponNoticsTitle == null) {
        break missingId;
      }

      id = R.id.dialog_common_coupon_outline;
      TextView dialogCommonCouponOutline = ViewBindings.findChildViewById(rootView, id);
      if (dialogCommonCouponOutline == null) {
        break missingId;
      }

      id = R.id.dialog_common_coupon_text;
      TextView dialogCommonCouponText = ViewBindings.findChildViewById(rootView, id);
      if (dialogCommonCouponText == null) {
        break missingId;
      }

      id = R.id.dialog_common_coupon_title;
      TextView dialogCommonCouponTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogCommonCouponTitle == null) {
        break missingId;
      }

      id = R.id.dialog_footer_border;
      View dialogFooterBorder = ViewBindings.findChildViewById(rootView, id);
      if (dialogFooterBorder == null) {
        break missingId;
      }

      id = R.id.dialog_footer_common_coupon;
      LinearLayout dialogFooterCommonCoupon = ViewBindings.findChildViewById(rootView, id);
      if (dialogFooterCommonCoupon == null) {
        break missingId;
      }

      id = R.id.dialog_header_common_coupon;
      LinearLayout dialogHeaderCommonCoupon = ViewBindings.findChildViewById(rootView, id);
      if (dialogHeaderCommonCoupon == null) {
        break missingId;
      }

      id = R.id.dialog_image_load_progress;
      ProgressBar dialogImageLoadProgress = ViewBindings.findChildViewById(rootView, id);
      if (dialogImageLoadProgress == null) {
        break missingId;
      }

      id = R.id.dialog_inactive_image;
      ImageView dialogInactiveImage = ViewBindings.findChildViewById(rootView, id);
      if (dialogInactiveImage == null) {
        break missingId;
      }

      id = R.id.dialog_item_cover_frame;
      FrameLayout dialogItemCoverFrame = ViewBindings.findChildViewById(rootView, id);
      if (dialogItemCoverFrame == null) {
        break missingId;
      }

      id = R.id.exchange_after_imageView;
      ImageView exchangeAfterImageView = ViewBindings.findChildViewById(rootView, id);
      if (exchangeAfterImageView == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded, so every @NonNull field of the new instance
      // holds a real view. The argument order must match the constructor's parameter order. Many
      // neighbouring parameters share a type, so a swap would still compile but bind the wrong
      // views.
      return new CommonCouponDetailDialogBinding((LinearLayout) rootView, buttonBack, buttonCheckIn,
          buttonDownload, buttonDownloadAndExchange, buttonExchange, commonCouponBarcodeImage,
          commonCouponDetailDialogTitle, commonCouponDetaildDialogInnerBorder,
          commonCouponIndividualIcon, commonCouponUrl, dialogBaseLinearlayout,
          dialogCommonCouponCategoryName, dialogCommonCouponCloseButton,
          dialogCommonCouponCloseDate, dialogCommonCouponDownloadCount, dialogCommonCouponImage,
          dialogCommonCouponNotics, dialogCommonCouponNoticsTitle, dialogCommonCouponOutline,
          dialogCommonCouponText, dialogCommonCouponTitle, dialogFooterBorder,
          dialogFooterCommonCoupon, dialogHeaderCommonCoupon, dialogImageLoadProgress,
          dialogInactiveImage, dialogItemCoverFrame, exchangeAfterImageView);
    }
    // getResourceName turns the numeric ID back into a name of the form package:id/entry, for
    // example ending in id/button_download. The message then names the ID as written in the layout
    // rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so code that inflates this layout fails at binding time
    // rather than on a null field later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
