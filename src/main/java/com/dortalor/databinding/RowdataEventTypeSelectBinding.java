/*
 * Wraps one inflated event-type selection row so callers reach its icon, inner layout and checked
 * text view through final fields instead of repeated lookups. Both inflate overloads build
 * R.layout.rowdata_event_type_select and pass the root to bind. bind looks up the three children
 * in a fixed order and builds the holder only when every lookup succeeds; otherwise it throws a
 * NullPointerException naming the first absent id. An instance holds view references only and no
 * other state.
 */
package com.dortalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortalor.R;

public final class RowdataEventTypeSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView eventTypeIcon;

  @NonNull
  public final LinearLayout eventTypeLayout;

  @NonNull
  public final CheckedTextView eventTypeSelectCheckedtextview;

  /**
   * Private, so every instance comes from bind, which has already checked that each reference is
   * non-null.
   */
  private RowdataEventTypeSelectBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView eventTypeIcon, @NonNull LinearLayout eventTypeLayout,
      @NonNull CheckedTextView eventTypeSelectCheckedtextview) {
    this.rootView = rootView;
    this.eventTypeIcon = eventTypeIcon;
    this.eventTypeLayout = eventTypeLayout;
    this.eventTypeSelectCheckedtextview = eventTypeSelectCheckedtextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowdataEventTypeSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent leaves the root without layout params from a container and keeps it
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowdataEventTypeSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can build the root's layout params; attaching
    // happens separately below. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.rowdata_event_type_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowdataEventTypeSelectBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // A failed lookup breaks out of this block to the throw below; only passing every check
    // reaches the return.
    missingId: {
      id = R.id.event_type_icon;
      ImageView eventTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (eventTypeIcon == null) {
        break missingId;
      }

      id = R.id.event_type_layout;
      LinearLayout eventTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (eventTypeLayout == null) {
        break missingId;
      }

      id = R.id.event_type_select_checkedtextview;
      CheckedTextView eventTypeSelectCheckedtextview = ViewBindings.findChildViewById(rootView, id);
      if (eventTypeSelectCheckedtextview == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root class fails here
      // with ClassCastException.
      return new RowdataEventTypeSelectBinding((LinearLayout) rootView, eventTypeIcon,
          eventTypeLayout, eventTypeSelectCheckedtextview);
    }
    // Reached only through a break, so id holds the first absent view's id; views after it were
    // never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
