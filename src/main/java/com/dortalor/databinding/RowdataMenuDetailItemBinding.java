/*
 * Binds a menu detail row: title, message and price text views, a summary image, a progress bar, a
 * link button and an inner layout, all under a LinearLayout root. inflate builds
 * R.layout.rowdata_menu_detail_item and passes the root to bind. bind finds the seven children in
 * a fixed order and creates the holder only when all are present. Otherwise it throws a
 * NullPointerException with the resource name of the first absent id. The holder stores the found
 * references and nothing else.
 */
package com.dortalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class RowdataMenuDetailItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton linkButton;

  @NonNull
  public final LinearLayout menuDetailAdapterLl;

  @NonNull
  public final TextView msgText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final ImageView sumImg;

  @NonNull
  public final TextView titleText;

  /**
   * Private, so each instance is produced by bind after all seven lookups have passed.
   */
  private RowdataMenuDetailItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton linkButton, @NonNull LinearLayout menuDetailAdapterLl,
      @NonNull TextView msgText, @NonNull TextView priceText, @NonNull ProgressBar progress,
      @NonNull ImageView sumImg, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.linkButton = linkButton;
    this.menuDetailAdapterLl = menuDetailAdapterLl;
    this.msgText = msgText;
    this.priceText = priceText;
    this.progress = progress;
    this.sumImg = sumImg;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowdataMenuDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the row gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowdataMenuDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root the parent's layout params without attaching
    // it; the optional addView below does the attaching.
    View root = inflater.inflate(R.layout.rowdata_menu_detail_item, parent, false);
    if (attachToParent) {
      // Only this branch touches parent, so a null parent works only with attachToParent false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowdataMenuDetailItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // Lookups run in the order of the constructor arguments; any null breaks to the throw after
    // the block.
    missingId: {
      id = R.id.link_button;
      AppCompatButton linkButton = ViewBindings.findChildViewById(rootView, id);
      if (linkButton == null) {
        break missingId;
      }

      id = R.id.menu_detail_adapter_ll;
      LinearLayout menuDetailAdapterLl = ViewBindings.findChildViewById(rootView, id);
      if (menuDetailAdapterLl == null) {
        break missingId;
      }

      id = R.id.msg_text;
      TextView msgText = ViewBindings.findChildViewById(rootView, id);
      if (msgText == null) {
        break missingId;
      }

      id = R.id.price_text;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      // Assigned as ProgressBar; a view with this id of another class would fail here with
      // ClassCastException.
      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.sum_img;
      ImageView sumImg = ViewBindings.findChildViewById(rootView, id);
      if (sumImg == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast requires rowdata_menu_detail_item to have a LinearLayout root, the type getRoot
      // returns.
      return new RowdataMenuDetailItemBinding((LinearLayout) rootView, linkButton,
          menuDetailAdapterLl, msgText, priceText, progress, sumImg, titleText);
    }
    // Runs only after a break, so id is the first absent view's id; for example, if msg_text is
    // absent, price_text and the later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
