/*
 * Binds a push-box row: a card with an image frame and image, a top boundary view, title, push
 * title and release day text views, a detail label area and a detail button, under a LinearLayout
 * root. inflate builds R.layout.rowdata_push_box_item and passes the root to bind. bind looks up
 * all ten children in a fixed order and returns a holder only when none is absent. Otherwise it
 * throws a NullPointerException carrying the resource name of the first absent id.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortalor.R;

public final class RowdataPushBoxItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton detailButton;

  @NonNull
  public final LinearLayout detailLabelArea;

  @NonNull
  public final FrameLayout imageFrame;

  @NonNull
  public final View pushBoxBoundaryTop;

  /**
   * An inner LinearLayout found by id inside the root; it is a separate field from rootView, which
   * only getRoot exposes.
   */
  @NonNull
  public final LinearLayout pushBoxItem;

  @NonNull
  public final CardView pushBoxItemCard;

  @NonNull
  public final TextView pushBoxPushTitle;

  @NonNull
  public final TextView pushBoxTitle;

  @NonNull
  public final ImageView pushImage;

  @NonNull
  public final TextView releaseDay;

  /**
   * Private, so instances exist only after bind has found all ten views.
   */
  private RowdataPushBoxItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton detailButton, @NonNull LinearLayout detailLabelArea,
      @NonNull FrameLayout imageFrame, @NonNull View pushBoxBoundaryTop,
      @NonNull LinearLayout pushBoxItem, @NonNull CardView pushBoxItemCard,
      @NonNull TextView pushBoxPushTitle, @NonNull TextView pushBoxTitle,
      @NonNull ImageView pushImage, @NonNull TextView releaseDay) {
    this.rootView = rootView;
    this.detailButton = detailButton;
    this.detailLabelArea = detailLabelArea;
    this.imageFrame = imageFrame;
    this.pushBoxBoundaryTop = pushBoxBoundaryTop;
    this.pushBoxItem = pushBoxItem;
    this.pushBoxItemCard = pushBoxItemCard;
    this.pushBoxPushTitle = pushBoxPushTitle;
    this.pushBoxTitle = pushBoxTitle;
    this.pushImage = pushImage;
    this.releaseDay = releaseDay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowdataPushBoxItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the row is returned detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowdataPushBoxItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent contributes layout params only; attaching is left to the branch below.
    View root = inflater.inflate(R.layout.rowdata_push_box_item, parent, false);
    if (attachToParent) {
      // Dereferences parent, so attachToParent true needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowdataPushBoxItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // Each failed lookup exits this block to the throw; the constructor call inside runs only when
    // every view was found.
    missingId: {
      id = R.id.detail_button;
      AppCompatButton detailButton = ViewBindings.findChildViewById(rootView, id);
      if (detailButton == null) {
        break missingId;
      }

      id = R.id.detail_label_area;
      LinearLayout detailLabelArea = ViewBindings.findChildViewById(rootView, id);
      if (detailLabelArea == null) {
        break missingId;
      }

      id = R.id.image_frame;
      FrameLayout imageFrame = ViewBindings.findChildViewById(rootView, id);
      if (imageFrame == null) {
        break missingId;
      }

      id = R.id.push_box_boundary_top;
      // Typed as plain View, so this lookup accepts any view class with this id.
      View pushBoxBoundaryTop = ViewBindings.findChildViewById(rootView, id);
      if (pushBoxBoundaryTop == null) {
        break missingId;
      }

      id = R.id.push_box_item;
      LinearLayout pushBoxItem = ViewBindings.findChildViewById(rootView, id);
      if (pushBoxItem == null) {
        break missingId;
      }

      id = R.id.push_box_item_card;
      // Assigned as CardView; a view with this id of a different class fails here with
      // ClassCastException instead of producing null.
      CardView pushBoxItemCard = ViewBindings.findChildViewById(rootView, id);
      if (pushBoxItemCard == null) {
        break missingId;
      }

      id = R.id.push_box_push_title;
      TextView pushBoxPushTitle = ViewBindings.findChildViewById(rootView, id);
      if (pushBoxPushTitle == null) {
        break missingId;
      }

      id = R.id.push_box_title;
      TextView pushBoxTitle = ViewBindings.findChildViewById(rootView, id);
      if (pushBoxTitle == null) {
        break missingId;
      }

      id = R.id.push_image;
      ImageView pushImage = ViewBindings.findChildViewById(rootView, id);
      if (pushImage == null) {
        break missingId;
      }

      id = R.id.release_day;
      TextView releaseDay = ViewBindings.findChildViewById(rootView, id);
      if (releaseDay == null) {
        break missingId;
      }

      // The cast requires rowdata_push_box_item's root to be a LinearLayout, matching getRoot's
      // return type.
      return new RowdataPushBoxItemBinding((LinearLayout) rootView, detailButton, detailLabelArea,
          imageFrame, pushBoxBoundaryTop, pushBoxItem, pushBoxItemCard, pushBoxPushTitle,
          pushBoxTitle, pushImage, releaseDay);
    }
    // Reached only through a break, so the message names the first absent view; for example, if
    // only release_day is absent, all nine earlier lookups succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
