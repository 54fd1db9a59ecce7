/*
 * Binds a menu list row made of a plain border view, a list layout, a message text view and a
 * summary image, under a LinearLayout root. The inflate overloads build
 * R.layout.rowdata_menu_list_item and forward the root to bind. bind checks the four children in
 * order and throws a NullPointerException naming the first absent id. Otherwise it returns a
 * holder of those references.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortalor.R;

public final class RowdataMenuListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View border;

  @NonNull
  public final LinearLayout listLayout;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final ImageView sumImg;

  /**
   * Private, so every instance comes from bind with all four references found.
   */
  private RowdataMenuListItemBinding(@NonNull LinearLayout rootView, @NonNull View border,
      @NonNull LinearLayout listLayout, @NonNull TextView messageText,
      @NonNull ImageView sumImg) {
    this.rootView = rootView;
    this.border = border;
    this.listLayout = listLayout;
    this.messageText = messageText;
    this.sumImg = sumImg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowdataMenuListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // The no-parent overload leaves the row detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowdataMenuListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here; attachToParent true adds the root
    // below and then requires a non-null parent.
    View root = inflater.inflate(R.layout.rowdata_menu_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowdataMenuListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.border;
      // Kept as a plain View, so any view class with this id is accepted.
      View border = ViewBindings.findChildViewById(rootView, id);
      if (border == null) {
        break missingId;
      }

      id = R.id.list_layout;
      LinearLayout listLayout = ViewBindings.findChildViewById(rootView, id);
      if (listLayout == null) {
        break missingId;
      }

      id = R.id.message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // The same id name is used in the menu detail row, but the search is limited to this
      // rootView, so each row finds only its own view.
      id = R.id.sum_img;
      ImageView sumImg = ViewBindings.findChildViewById(rootView, id);
      if (sumImg == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new RowdataMenuListItemBinding((LinearLayout) rootView, border, listLayout,
          messageText, sumImg);
    }
    // id was last set by the lookup that broke out, so the message names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
