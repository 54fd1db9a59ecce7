/*
 * Binds the rowdata_appinfo_item layout and exposes its four named child views as non-null fields.
 * Both inflate overloads end in bind, which checks appinfo_layout, border, created_text and
 * title_text in that order and throws on the first one absent, naming it by resource name. The
 * root must be a LinearLayout, because bind casts it before building the binding.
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

import com.dortalor.R;

public final class RowdataAppinfoItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout appinfoLayout;

  /**
   * Typed as plain View, so a view of any class carrying the border ID satisfies bind.
   */
  @NonNull
  public final View border;

  @NonNull
  public final TextView createdText;

  @NonNull
  public final TextView titleText;

  /**
   * Only bind calls this, after every child lookup has succeeded.
   */
  private RowdataAppinfoItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout appinfoLayout, @NonNull View border, @NonNull TextView createdText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.appinfoLayout = appinfoLayout;
    this.border = border;
    this.createdText = createdText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowdataAppinfoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowdataAppinfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind gets the row's own root rather than the parent.
    // Attaching happens below only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.rowdata_appinfo_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowdataAppinfoItemBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out so its ID can be reported.
    int id;
    // Example: with created_text missing, id is left at R.id.created_text, and title_text is never
    // looked up.
    missingId: {
      id = R.id.appinfo_layout;
      LinearLayout appinfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (appinfoLayout == null) {
        break missingId;
      }

      id = R.id.border;
      View border = ViewBindings.findChildViewById(rootView, id);
      if (border == null) {
        break missingId;
      }

      id = R.id.created_text;
      TextView createdText = ViewBindings.findChildViewById(rootView, id);
      if (createdText == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a LinearLayout.
      return new RowdataAppinfoItemBinding((LinearLayout) rootView, appinfoLayout, border,
          createdText, titleText);
    }
    // Turns the leftover ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
