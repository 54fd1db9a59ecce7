/*
 * Binds a stamp card list row: a RoundImageView, a title text view and an item layout under a
 * LinearLayout root. The inflate overloads build R.layout.rowdata_stampcard_list and give the root
 * to bind. bind finds the three children in order and returns a holder of them only when all
 * exist. Otherwise it throws a NullPointerException naming the first absent id.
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

import com.lv.imanara.core.model.view.component.RoundImageView;
import com.dortalor.R;

public final class RowdataStampcardListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundImageView stampcardImage;

  @NonNull
  public final LinearLayout stampcardListItemLayout;

  @NonNull
  public final TextView stampcardTitle;

  /**
   * Private, so each instance is built by bind after its non-null checks.
   */
  private RowdataStampcardListBinding(@NonNull LinearLayout rootView,
      @NonNull RoundImageView stampcardImage, @NonNull LinearLayout stampcardListItemLayout,
      @NonNull TextView stampcardTitle) {
    this.rootView = rootView;
    this.stampcardImage = stampcardImage;
    this.stampcardListItemLayout = stampcardListItemLayout;
    this.stampcardTitle = stampcardTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowdataStampcardListBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates with no parent and leaves the row detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowdataStampcardListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for the root's layout params; attachToParent true adds the root
    // below and then requires a non-null parent.
    View root = inflater.inflate(R.layout.rowdata_stampcard_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowdataStampcardListBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.stampcard_image;
      // Assigned as RoundImageView; a view with this id of another class fails here with
      // ClassCastException.
      RoundImageView stampcardImage = ViewBindings.findChildViewById(rootView, id);
      if (stampcardImage == null) {
        break missingId;
      }

      id = R.id.stampcard_list_item_layout;
      LinearLayout stampcardListItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (stampcardListItemLayout == null) {
        break missingId;
      }

      id = R.id.stampcard_title;
      TextView stampcardTitle = ViewBindings.findChildViewById(rootView, id);
      if (stampcardTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new RowdataStampcardListBinding((LinearLayout) rootView, stampcardImage,
          stampcardListItemLayout, stampcardTitle);
    }
    // id holds the lookup that broke out, so the message names that view and not a later one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
