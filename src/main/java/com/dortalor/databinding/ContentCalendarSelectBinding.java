/*
 * Gives typed access to the content_calendar_select layout: a LinearLayout root and one ListView.
 * inflate creates the tree and hands it to bind. bind builds the holder only when the ListView is
 * found, and otherwise throws with the missing ID's resource name.
 */
package com.dortalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortalor.R;

public final class ContentCalendarSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found beneath the root under R.id.calendar_select_listview; it is the layout's only required
   * child.
   */
  @NonNull
  public final ListView calendarSelectListview;

  private ContentCalendarSelectBinding(@NonNull LinearLayout rootView,
      @NonNull ListView calendarSelectListview) {
    this.rootView = rootView;
    this.calendarSelectListview = calendarSelectListview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentCalendarSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with a null parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentCalendarSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attachToParent true makes this method call addView on parent,
    // so parent must then be non-null.
    View root = inflater.inflate(R.layout.content_calendar_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentCalendarSelectBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the error path can only ever report calendar_select_listview.
    missingId: {
      id = R.id.calendar_select_listview;
      ListView calendarSelectListview = ViewBindings.findChildViewById(rootView, id);
      if (calendarSelectListview == null) {
        break missingId;
      }

      // Cast assumes a LinearLayout root; another root type throws ClassCastException.
      return new ContentCalendarSelectBinding((LinearLayout) rootView, calendarSelectListview);
    }
    // Builds the exception text from the resource name of the missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
