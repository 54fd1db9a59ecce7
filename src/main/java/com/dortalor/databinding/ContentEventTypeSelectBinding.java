/*
 * Gives typed access to the content_event_type_select layout: a LinearLayout root and one
 * ListView. inflate builds the view tree and passes it to bind. bind checks for the ListView and
 * either returns the holder or throws, naming the missing ID.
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

public final class ContentEventTypeSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Located under R.id.event_type_select_listview; it is the layout's only required child.
   */
  @NonNull
  public final ListView eventTypeSelectListview;

  private ContentEventTypeSelectBinding(@NonNull LinearLayout rootView,
      @NonNull ListView eventTypeSelectListview) {
    this.rootView = rootView;
    this.eventTypeSelectListview = eventTypeSelectListview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentEventTypeSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload that inflates with a null parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentEventTypeSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, and attachToParent true leads to parent.addView, so a
    // null parent is not allowed in that case.
    View root = inflater.inflate(R.layout.content_event_type_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentEventTypeSelectBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, a failure here always reports event_type_select_listview.
    missingId: {
      id = R.id.event_type_select_listview;
      ListView eventTypeSelectListview = ViewBindings.findChildViewById(rootView, id);
      if (eventTypeSelectListview == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new ContentEventTypeSelectBinding((LinearLayout) rootView, eventTypeSelectListview);
    }
    // The numeric ID becomes a resource name so the exception text identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
