/*
 * Typed holder for the content_event_description_list layout, made up of a LinearLayout root and a
 * single ListView. Both inflate overloads produce the view tree and pass it to bind. bind returns
 * a holder only when that ListView is found, and otherwise throws with the missing resource's
 * name.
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

public final class ContentEventDescriptionListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up under R.id.event_description_listview; it is never null in a built instance, because
   * bind throws instead of storing null.
   */
  @NonNull
  public final ListView eventDescriptionListview;

  private ContentEventDescriptionListBinding(@NonNull LinearLayout rootView,
      @NonNull ListView eventDescriptionListview) {
    this.rootView = rootView;
    this.eventDescriptionListview = eventDescriptionListview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentEventDescriptionListBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentEventDescriptionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed to the inflater; attaching is done separately below, which requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.content_event_description_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentEventDescriptionListBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the constructor and falls through to the error path with id
    // still set.
    missingId: {
      id = R.id.event_description_listview;
      ListView eventDescriptionListview = ViewBindings.findChildViewById(rootView, id);
      if (eventDescriptionListview == null) {
        break missingId;
      }

      // Reached only after the lookup succeeded; the root must be a LinearLayout for this cast to
      // work.
      return new ContentEventDescriptionListBinding((LinearLayout) rootView,
          eventDescriptionListview);
    }
    // getResourceName turns the int ID into its resource name, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
