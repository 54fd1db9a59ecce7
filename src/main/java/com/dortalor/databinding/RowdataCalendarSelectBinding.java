/*
 * Binds the rowdata_calendar_select layout, whose LinearLayout root holds a CheckedTextView, a
 * nested LinearLayout and a TextView, each exposed as a non-null field. Callers go through
 * inflate, which always ends in bind, or call bind directly on a view they have already inflated.
 * bind resolves the three IDs in order and throws on the first missing one, so a returned binding
 * always has all three.
 */
package com.dortalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortalor.R;

public final class RowdataCalendarSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckedTextView calendarSelectCheckedtextview;

  @NonNull
  public final LinearLayout calendarSelectLayout;

  @NonNull
  public final TextView calendarSelectNameTextview;

  /**
   * Private, so instances come only from bind after every lookup has succeeded.
   */
  private RowdataCalendarSelectBinding(@NonNull LinearLayout rootView,
      @NonNull CheckedTextView calendarSelectCheckedtextview,
      @NonNull LinearLayout calendarSelectLayout,
      @NonNull TextView calendarSelectNameTextview) {
    this.rootView = rootView;
    this.calendarSelectCheckedtextview = calendarSelectCheckedtextview;
    this.calendarSelectLayout = calendarSelectLayout;
    this.calendarSelectNameTextview = calendarSelectNameTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowdataCalendarSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowdataCalendarSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching keeps bind working on this row's root. The
    // parent, if any, only shapes the root's layout params.
    View root = inflater.inflate(R.layout.rowdata_calendar_select, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowdataCalendarSelectBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out so its ID can be reported.
    int id;
    // Example: if calendar_select_layout is absent, the checked text view has already been found,
    // id holds R.id.calendar_select_layout, and the name text view is never looked up.
    missingId: {
      id = R.id.calendar_select_checkedtextview;
      CheckedTextView calendarSelectCheckedtextview = ViewBindings.findChildViewById(rootView, id);
      if (calendarSelectCheckedtextview == null) {
        break missingId;
      }

      id = R.id.calendar_select_layout;
      LinearLayout calendarSelectLayout = ViewBindings.findChildViewById(rootView, id);
      if (calendarSelectLayout == null) {
        break missingId;
      }

      id = R.id.calendar_select_name_textview;
      TextView calendarSelectNameTextview = ViewBindings.findChildViewById(rootView, id);
      if (calendarSelectNameTextview == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout.
      return new RowdataCalendarSelectBinding((LinearLayout) rootView,
          calendarSelectCheckedtextview, calendarSelectLayout, calendarSelectNameTextview);
    }
    // Resolves the ID left in id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
