/*
 * Binds the rowdata_benefit_item layout and gives callers typed, non-null fields for its thirteen
 * named child views, two of them custom view classes from another package. inflate with only an
 * inflater delegates to the three-argument form with no parent. That form inflates without
 * attaching, attaches on request, and hands the root to bind. bind checks the thirteen IDs one
 * after another in a fixed order and either builds the binding from all of them or throws naming
 * the first one absent. The private constructor only stores what bind found, so a binding exists
 * only when the layout supplied every view.
 */
package com.dortalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lv.imanara.core.model.view.component.FixedAspectRateFrameLayout;
import com.dortalor.R;

public final class RowdataBenefitItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView benefitImage;

  @NonNull
  public final FixedAspectRateFrameLayout benefitImageFrame;

  @NonNull
  public final ImageView benefitIndividualIcon;

  @NonNull
  public final CardView benefitItemCard;

  @NonNull
  public final TextView benefitText;

  @NonNull
  public final TextView benefitTitle;

  @NonNull
  public final TextView companyName;

  @NonNull
  public final ImageView noBenefitImage;

  @NonNull
  public final LinearLayout noBenefitItem;

  @NonNull
  public final TextView noBenefitText;

  @NonNull
  public final TextView noBenefitTitle;

  @NonNull
  public final AppCompatButton noDetailBtn;

  @NonNull
  public final TextView releaseDay;

  /**
   * Takes fourteen views, the root plus thirteen children, each already checked non-null by bind.
   */
  private RowdataBenefitItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView benefitImage,
      @NonNull FixedAspectRateFrameLayout benefitImageFrame,
      @NonNull ImageView benefitIndividualIcon, @NonNull CardView benefitItemCard,
      @NonNull TextView benefitText, @NonNull TextView benefitTitle, @NonNull TextView companyName,
      @NonNull ImageView noBenefitImage, @NonNull LinearLayout noBenefitItem,
      @NonNull TextView noBenefitText, @NonNull TextView noBenefitTitle,
      @NonNull AppCompatButton noDetailBtn, @NonNull TextView releaseDay) {
    this.rootView = rootView;
    this.benefitImage = benefitImage;
    this.benefitImageFrame = benefitImageFrame;
    this.benefitIndividualIcon = benefitIndividualIcon;
    this.benefitItemCard = benefitItemCard;
    this.benefitText = benefitText;
    this.benefitTitle = benefitTitle;
    this.companyName = companyName;
    this.noBenefitImage = noBenefitImage;
    this.noBenefitItem = noBenefitItem;
    this.noBenefitText = noBenefitText;
    this.noBenefitTitle = noBenefitTitle;
    this.noDetailBtn = noDetailBtn;
    this.releaseDay = releaseDay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowdataBenefitItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout params are built from a container, and the row is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowdataBenefitItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here. Attaching is left to the next step, so
    // bind always receives this row's root.
    View root = inflater.inflate(R.layout.rowdata_benefit_item, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; otherwise addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowdataBenefitItemBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out so its ID can be reported.
    int id;
    // The lookup order decides which ID is reported when several are missing. With both
    // company_name and release_day absent, the break after company_name fires first, so the
    // message names company_name and release_day is never searched.
    missingId: {
      id = R.id.benefit_image;
      ImageView benefitImage = ViewBindings.findChildViewById(rootView, id);
      if (benefitImage == null) {
        break missingId;
      }

      id = R.id.benefit_image_frame;
      // The generic lookup result is cast on assignment, so a view of another class under this ID
      // throws ClassCastException here rather than reaching the null check.
      FixedAspectRateFrameLayout benefitImageFrame = ViewBindings.findChildViewById(rootView, id);
      if (benefitImageFrame == null) {
        break missingId;
      }

      id = R.id.benefit_individual_icon;
      ImageView benefitIndividualIcon = ViewBindings.findChildViewById(rootView, id);
      if (benefitIndividualIcon == null) {
        break missingId;
      }

      id = R.id.benefit_item_card;
      CardView benefitItemCard = ViewBindings.findChildViewById(rootView, id);
      if (benefitItemCard == null) {
        break missingId;
      }

      id = R.id.benefit_text;
      TextView benefitText = ViewBindings.findChildViewById(rootView, id);
      if (benefitText == null) {
        break missingId;
      }

      id = R.id.benefit_title;
      TextView benefitTitle = ViewBindings.findChildViewById(rootView, id);
      if (benefitTitle == null) {
        break missingId;
      }

      id = R.id.company_name;
      TextView companyName = ViewBindings.findChildViewById(rootView, id);
      if (companyName == null) {
        break missingId;
      }

      id = R.id.no_benefit_image;
      ImageView noBenefitImage = ViewBindings.findChildViewById(rootView, id);
      if (noBenefitImage == null) {
        break missingId;
      }

      id = R.id.no_benefit_item;
      LinearLayout noBenefitItem = ViewBindings.findChildViewById(rootView, id);
      if (noBenefitItem == null) {
        break missingId;
      }

      id = R.id.no_benefit_text;
      TextView noBenefitText = ViewBindings.findChildViewById(rootView, id);
      if (noBenefitText == null) {
        break missingId;
      }

      id = R.id.no_benefit_title;
      TextView noBenefitTitle = ViewBindings.findChildViewById(rootView, id);
      if (noBenefitTitle == null) {
        break missingId;
      }

      id = R.id.no_detail_btn;
      // As with the frame above, the view under this ID must be an AppCompatButton or a subclass,
      // or the assignment throws.
      AppCompatButton noDetailBtn = ViewBindings.findChildViewById(rootView, id);
      if (noDetailBtn == null) {
        break missingId;
      }

      id = R.id.release_day;
      TextView releaseDay = ViewBindings.findChildViewById(rootView, id);
      if (releaseDay == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned non-null. The root cast requires a
      // LinearLayout.
      return new RowdataBenefitItemBinding((LinearLayout) rootView, benefitImage, benefitImageFrame,
          benefitIndividualIcon, benefitItemCard, benefitText, benefitTitle, companyName,
          noBenefitImage, noBenefitItem, noBenefitText, noBenefitTitle, noDetailBtn, releaseDay);
    }
    // The failure surfaces as a NullPointerException carrying the resource name. For example, it
    // names the no_detail_btn entry when that button is the first view missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
