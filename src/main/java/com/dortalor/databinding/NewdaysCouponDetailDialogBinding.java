/*
 * Holds typed references to every view of the coupon detail dialog layout so callers need no
 * repeated id lookups. Either inflate overload expands the layout and hands the resulting tree to
 * bind. bind finds each required child by id and passes them all to the private constructor, or
 * throws instead of returning a partly filled object. The top LinearLayout is kept twice, as the
 * root returned by getRoot and as dialogBaseLinearlayout. All references are final, so one
 * instance keeps pointing at the same view tree.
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
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortalor.R;

/**
 * Implements ViewBinding so generic code can reach the dialog's top view through getRoot without
 * knowing the individual fields.
 */
public final class NewdaysCouponDetailDialogBinding implements ViewBinding {
  /**
   * Same object as dialogBaseLinearlayout: bind casts the root view once for each of the two
   * parameters, and getRoot returns this one.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every field below is non-null once an instance exists, because bind throws before reaching the
   * constructor if any looked-up view is missing.
   */
  @NonNull
  public final AppCompatButton buttonBack;

  @NonNull
  public final AppCompatButton buttonDownloadAndExchange;

  @NonNull
  public final TextView commonCouponBarcode;

  @NonNull
  public final ImageView commonCouponBarcodeImage;

  @NonNull
  public final View commonCouponDetailDialogInnerBorder;

  @NonNull
  public final TextView commonCouponDetailDialogTitle;

  @NonNull
  public final ImageView commonCouponIndividualIcon;

  @NonNull
  public final TextView commonCouponNoQrImage;

  @NonNull
  public final ImageView commonCouponQrImage;

  @NonNull
  public final TextView commonCouponUrl;

  @NonNull
  public final LinearLayout containerBarcode;

  /**
   * Unlike the other fields, this one is not found by id; bind takes it from the root itself, so
   * it refers to the whole dialog rather than a child.
   */
  @NonNull
  public final LinearLayout dialogBaseLinearlayout;

  @NonNull
  public final ImageButton dialogCommonCouponCloseButton;

  @NonNull
  public final TextView dialogCommonCouponCloseDate;

  @NonNull
  public final TextView dialogCommonCouponDownloadCount;

  @NonNull
  public final ImageView dialogCommonCouponImage;

  @NonNull
  public final TextView dialogCommonCouponNotice;

  @NonNull
  public final TextView dialogCommonCouponNoticeTitle;

  @NonNull
  public final TextView dialogCommonCouponOutline;

  @NonNull
  public final TextView dialogCommonCouponText;

  @NonNull
  public final TextView dialogCommonCouponTitle;

  @NonNull
  public final View dialogFooterBorder;

  @NonNull
  public final ConstraintLayout dialogHeaderCommonCoupon;

  @NonNull
  public final ProgressBar dialogImageLoadProgress;

  @NonNull
  public final ImageView dialogInactiveImage;

  @NonNull
  public final FrameLayout dialogItemCoverFrame;

  @NonNull
  public final ImageView exchangeAfterImageView;

  @NonNull
  public final LinearLayout layoutCouponRemain;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView textCouponRemainDateHms;

  @NonNull
  public final TextView textCouponRemainDateYmd;

  @NonNull
  public final TextView textCouponRemainInfo;

  @NonNull
  public final TextView textCouponTimer;

  @NonNull
  public final TextView textRemain;

  @NonNull
  public final TextView textviewBarcodeWarning;

  /**
   * Private, so bind, which has already checked every argument for null, is the only way to build
   * an instance; the constructor only stores what it is given.
   */
  private NewdaysCouponDetailDialogBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton buttonBack, @NonNull AppCompatButton buttonDownloadAndExchange,
      @NonNull TextView commonCouponBarcode, @NonNull ImageView commonCouponBarcodeImage,
      @NonNull View commonCouponDetailDialogInnerBorder,
      @NonNull TextView commonCouponDetailDialogTitle, @NonNull ImageView commonCouponIndividualIcon,
      @NonNull TextView commonCouponNoQrImage, @NonNull ImageView commonCouponQrImage,
      @NonNull TextView commonCouponUrl, @NonNull LinearLayout containerBarcode,
      @NonNull LinearLayout dialogBaseLinearlayout,
      @NonNull ImageButton dialogCommonCouponCloseButton,
      @NonNull TextView dialogCommonCouponCloseDate,
      @NonNull TextView dialogCommonCouponDownloadCount, @NonNull ImageView dialogCommonCouponImage,
      @NonNull TextView dialogCommonCouponNotice,
      @NonNull TextView dialogCommonCouponNoticeTitle,
      @NonNull TextView dialogCommonCouponOutline, @NonNull TextView dialogCommonCouponText,
      @NonNull TextView dialogCommonCouponTitle, @NonNull View dialogFooterBorder,
      @NonNull ConstraintLayout dialogHeaderCommonCoupon,
      @NonNull ProgressBar dialogImageLoadProgress, @NonNull ImageView dialogInactiveImage,
      @NonNull FrameLayout dialogItemCoverFrame, @NonNull ImageView exchangeAfterImageView,
      @NonNull LinearLayout layoutCouponRemain, @NonNull ScrollView scrollView,
      @NonNull TextView textCouponRemainDateHms, @NonNull TextView textCouponRemainDateYmd,
      @NonNull TextView textCouponRemainInfo, @NonNull TextView textCouponTimer,
      @NonNull TextView textRemain, @NonNull TextView textviewBarcodeWarning) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonDownloadAndExchange = buttonDownloadAndExchange;
    this.commonCouponBarcode = commonCouponBarcode;
    this.commonCouponBarcodeImage = commonCouponBarcodeImage;
    this.commonCouponDetailDialogInnerBorder = commonCouponDetailDialogInnerBorder;
    this.commonCouponDetailDialogTitle = commonCouponDetailDialogTitle;
    this.commonCouponIndividualIcon = commonCouponIndividualIcon;
    this.commonCouponNoQrImage = commonCouponNoQrImage;
    this.commonCouponQrImage = commonCouponQrImage;
    this.commonCouponUrl = commonCouponUrl;
    this.containerBarcode = containerBarcode;
    this.dialogBaseLinearlayout = dialogBaseLinearlayout;
    this.dialogCommonCouponCloseButton = dialogCommonCouponCloseButton;
    this.dialogCommonCouponCloseDate = dialogCommonCouponCloseDate;
    this.dialogCommonCouponDownloadCount = dialogCommonCouponDownloadCount;
    this.dialogCommonCouponImage = dialogCommonCouponImage;
    this.dialogCommonCouponNotice = dialogCommonCouponNotice;
    this.dialogCommonCouponNoticeTitle = dialogCommonCouponNoticeTitle;
    this.dialogCommonCouponOutline = dialogCommonCouponOutline;
    this.dialogCommonCouponText = dialogCommonCouponText;
    this.dialogCommonCouponTitle = dialogCommonCouponTitle;
    this.dialogFooterBorder = dialogFooterBorder;
    this.dialogHeaderCommonCoupon = dialogHeaderCommonCoupon;
    this.dialogImageLoadProgress = dialogImageLoadProgress;
    this.dialogInactiveImage = dialogInactiveImage;
    this.dialogItemCoverFrame = dialogItemCoverFrame;
    this.exchangeAfterImageView = exchangeAfterImageView;
    this.layoutCouponRemain = layoutCouponRemain;
    this.scrollView = scrollView;
    this.textCouponRemainDateHms = textCouponRemainDateHms;
    this.textCouponRemainDateYmd = textCouponRemainDateYmd;
    this.textCouponRemainInfo = textCouponRemainInfo;
    this.textCouponTimer = textCouponTimer;
    this.textRemain = textRemain;
    this.textviewBarcodeWarning = textviewBarcodeWarning;
  }

  /**
   * Returns the LinearLayout at the top of the layout, the view a dialog or parent should display;
   * it is the same object as dialogBaseLinearlayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout parameters from the layout file are not resolved
   * against any container; callers that need them should use the three-argument form.
   */
  @NonNull
  public static NewdaysCouponDetailDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument form with a null parent and attachToParent false, so this
    // path never reaches addView.
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater only so it can build matching layout parameters; attaching is
   * done separately with addView, so parent must be non-null whenever attachToParent is true.
   */
  @NonNull
  public static NewdaysCouponDetailDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater returns the layout's own root rather than the parent, which
    // bind needs in order to cast it to LinearLayout.
    View root = inflater.inflate(R.layout.newdays_coupon_detail_dialog, parent, false);
    if (attachToParent) {
      // Adding after inflation keeps root pointing at the inflated view while still placing it in
      // the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Builds the binding from a tree that has already been inflated. The argument must be a
   * LinearLayout, since it is cast for both the root and dialogBaseLinearlayout; any other type
   * fails with ClassCastException rather than the missing-view error.
   */
  @NonNull
  public static NewdaysCouponDetailDialogBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by resource name.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the view that was
    // not found, skipping the constructor call. For example, if button_back is found but
    // button_download_and_exchange is not, id holds R.id.button_download_and_exchange when control
    // reaches the error below.
    missingId: {
      id = R.id.button_back;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself, and yields null when no such view has the id.
      AppCompatButton buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.button_download_and_exchange;
      AppCompatButton buttonDownloadAndExchange = ViewBindings.findChildViewById(rootView, id);
      if (buttonDownloadAndExchange == null) {
        break missingId;
      }

      id = R.id.common_coupon_barcode;
      TextView commonCouponBarcode = ViewBindings.findChildViewById(rootView, id);
      if (commonCouponBarcode == null) {
        break missingId;
      }

      id = R.id.common_coupon_barcode_image;
      ImageView commonCouponBarcodeImage = ViewBindings.findChildViewById(rootView, id);
      if (commonCouponBarcodeImage == null) {
        break missingId;
      }

      id = R.id.common_coupon_detail_dialog_inner_border;
      View commonCouponDetailDialogInnerBorder = ViewBindings.findChildViewById(rootView, id);
      if (commonCouponDetailDialogInnerBorder == null) {
        break missingId;
      }

      id = R.id.common_coupon_detail_dialog_title;
      TextView commonCouponDetailDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (commonCouponDetailDialogTitle == null) {
        break missingId;
      }

      id = R.id.common_coupon_individual_icon;
      ImageView commonCouponIndividualIcon = ViewBindings.findChildViewById(rootView, id);
      if (commonCouponIndividualIcon == null) {
        break missingId;
      }

      id = R.id.common_coupon_no_qr_image;
      TextView commonCouponNoQrImage = ViewBindings.findChildViewById(rootView, id);
      if (commonCouponNoQrImage == null) {
        break missingId;
      }

      id = R.id.common_coupon_qr_image;
      ImageView commonCouponQrImage = ViewBindings.findChildViewById(rootView, id);
      if (commonCouponQrImage == null) {
        break missingId;
      }

      id = R.id.common_coupon_url;
      TextView commonCouponUrl = ViewBindings.findChildViewById(rootView, id);
      if (commonCouponUrl == null) {
        break missingId;
      }

      id = R.id.container_barcode;
      LinearLayout containerBarcode = ViewBindings.findChildViewById(rootView, id);
      if (containerBarcode == null) {
        break missingId;
      }

      // The root is the dialog's base layout itself, so it is taken by cast instead of lookup and
      // can never take the missing-view path.
      LinearLayout dialogBaseLinearlayout = (LinearLayout) rootView;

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

      id = R.id.dialog_common_coupon_notice;
      TextView dialogCommonCouponNotice = ViewBindings.findChildViewById(rootView, id);
      if (dialogCommonCouponNotice == null) {
        break missingId;
      }

      id = R.id.dialog_common_coupon_notice_title;
      TextView dialogCommonCouponNoticeTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogCommonCouponNoticeTitle == null) {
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

      // findChildViewById's result is cast to the type it is assigned to, so a view of another
      // class under this id fails with ClassCastException rather than being reported as missing.
      id = R.id.dialog_header_common_coupon;
      ConstraintLayout dialogHeaderCommonCoupon = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.layout_coupon_remain;
      LinearLayout layoutCouponRemain = ViewBindings.findChildViewById(rootView, id);
      if (layoutCouponRemain == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.text_coupon_remain_date_hms;
      TextView textCouponRemainDateHms = ViewBindings.findChildViewById(rootView, id);
      if (textCouponRemainDateHms == null) {
        break missingId;
      }

      id = R.id.text_coupon_remain_date_ymd;
      TextView textCouponRemainDateYmd = ViewBindings.findChildViewById(rootView, id);
      if (textCouponRemainDateYmd == null) {
        break missingId;
      }

      id = R.id.text_coupon_remain_info;
      TextView textCouponRemainInfo = ViewBindings.findChildViewById(rootView, id);
      if (textCouponRemainInfo == null) {
        break missingId;
      }

      id = R.id.text_coupon_timer;
      TextView textCouponTimer = ViewBindings.findChildViewById(rootView, id);
      if (textCouponTimer == null) {
        break missingId;
      }

      id = R.id.text_remain;
      TextView textRemain = ViewBindings.findChildViewById(rootView, id);
      if (textRemain == null) {
        break missingId;
      }

      // Last check; reaching the constructor below means all thirty-four looked-up views were
      // found.
      id = R.id.textview_barcode_warning;
      TextView textviewBarcodeWarning = ViewBindings.findChildViewById(rootView, id);
      if (textviewBarcodeWarning == null) {
        break missingId;
      }

      // The root cast appears twice, once as rootView and once as dialogBaseLinearlayout.
      // Arguments must follow the constructor's parameter order exactly; swapping two of the same
      // type would compile and silently wire the wrong views.
      return new NewdaysCouponDetailDialogBinding((LinearLayout) rootView, buttonBack,
          buttonDownloadAndExchange, commonCouponBarcode, commonCouponBarcodeImage,
          commonCouponDetailDialogInnerBorder, commonCouponDetailDialogTitle,
          commonCouponIndividualIcon, commonCouponNoQrImage, commonCouponQrImage, commonCouponUrl,
          containerBarcode, dialogBaseLinearlayout, dialogCommonCouponCloseButton,
          dialogCommonCouponCloseDate, dialogCommonCouponDownloadCount, dialogCommonCouponImage,
          dialogCommonCouponNotice, dialogCommonCouponNoticeTitle, dialogCommonCouponOutline,
          dialogCommonCouponText, dialogCommonCouponTitle, dialogFooterBorder,
          dialogHeaderCommonCoupon, dialogImageLoadProgress, dialogInactiveImage,
          dialogItemCoverFrame, exchangeAfterImageView, layoutCouponRemain, scrollView,
          textCouponRemainDateHms, textCouponRemainDateYmd, textCouponRemainInfo, textCouponTimer,
          textRemain, textviewBarcodeWarning);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name so the message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is an unchecked NullPointerException, so a layout lacking any of these views
    // fails at bind time rather than later when a field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
