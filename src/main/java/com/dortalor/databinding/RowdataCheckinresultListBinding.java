/*
 * Binds the rowdata_checkinresult_list layout and exposes five named child views as non-null
 * fields: a RoundImageView inside a FixedAspectRateFrameLayout, a LinearLayout and two TextViews.
 * inflate without a parent delegates to the three-argument overload, which inflates without
 * attaching, attaches only on request, and passes the root to bind. bind looks up the five IDs in
 * a fixed order and throws on the first one absent, naming it by resource name. The private
 * constructor is reached only after all five lookups succeed, so the fields never hold null.
 */
package com.dortalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lv.imanara.core.model.view.component.FixedAspectRateFrameLayout;
import com.lv.imanara.core.model.view.component.RoundImageView;
import com.dortalor.R;

public final class RowdataCheckinresultListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundImageView checkInResultImage;

  @NonNull
  public final FixedAspectRateFrameLayout checkInResultImageFrame;

  @NonNull
  public final LinearLayout checkInResultListItemLayout;

  @NonNull
  public final TextView checkInResultTitle;

  @NonNull
  public final TextView checkInResultValue;

  /**
   * Stores the root and the five children exactly as bind resolved them.
   */
  private RowdataCheckinresultListBinding(@NonNull LinearLayout rootView,
      @NonNull RoundImageView checkInResultImage,
      @NonNull FixedAspectRateFrameLayout checkInResultImageFrame,
      @NonNull LinearLayout checkInResultListItemLayout, @NonNull TextView checkInResultTitle,
      @NonNull TextView checkInResultValue) {
    this.rootView = rootView;
    this.checkInResultImage = checkInResultImage;
    this.checkInResultImageFrame = checkInResultImageFrame;
    this.checkInResultListItemLayout = checkInResultListItemLayout;
    this.checkInResultTitle = checkInResultTitle;
    this.checkInResultValue = checkInResultValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowdataCheckinresultListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowdataCheckinresultListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false makes the inflater return this layout's root rather than the
    // parent, which bind needs. The parent only shapes the root's layout params.
    View root = inflater.inflate(R.layout.rowdata_checkinresult_list, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here, so callers must
      // pass one when attaching.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowdataCheckinresultListBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out so its ID can be reported.
    int id;
    // Example: if check_in_result_list_item_layout is missing, the image and its frame have
    // already been found, id holds that layout's ID, and the title and value lookups never run.
    missingId: {
      id = R.id.check_in_result_image;
      // The lookup result is cast on assignment, so a view under this ID that is not a
      // RoundImageView throws ClassCastException before the null check.
      RoundImageView checkInResultImage = ViewBindings.findChildViewById(rootView, id);
      if (checkInResultImage == null) {
        break missingId;
      }

      id = R.id.check_in_result_image_frame;
      FixedAspectRateFrameLayout checkInResultImageFrame = ViewBindings.findChildViewById(rootView, id);
      if (checkInResultImageFrame == null) {
        break missingId;
      }

      id = R.id.check_in_result_list_item_layout;
      LinearLayout checkInResultListItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (checkInResultListItemLayout == null) {
        break missingId;
      }

      id = R.id.check_in_result_title;
      TextView checkInResultTitle = ViewBindings.findChildViewById(rootView, id);
      if (checkInResultTitle == null) {
        break missingId;
      }

      id = R.id.check_in_result_value;
      TextView checkInResultValue = ViewBindings.findChildViewById(rootView, id);
      if (checkInResultValue == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null. The root must be a LinearLayout for
      // the cast.
      return new RowdataCheckinresultListBinding((LinearLayout) rootView, checkInResultImage,
          checkInResultImageFrame, checkInResultListItemLayout, checkInResultTitle,
          checkInResultValue);
    }
    // Turns the leftover ID into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
