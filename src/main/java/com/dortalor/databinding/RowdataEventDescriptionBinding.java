/*
 * Binds the rowdata_event_description layout and exposes its icon ImageView, label TextView and
 * inner LinearLayout as non-null fields. Both inflate overloads funnel into bind, which resolves
 * the three IDs in that order and throws on the first one absent. A returned binding therefore
 * always holds all three views, with the LinearLayout root available from getRoot.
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

public final class RowdataEventDescriptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView eventDescriptionIcon;

  @NonNull
  public final TextView eventDescriptionLabel;

  @NonNull
  public final LinearLayout eventDescriptionLayout;

  /**
   * Private, so bind is the sole caller and has already checked each view for null.
   */
  private RowdataEventDescriptionBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView eventDescriptionIcon, @NonNull TextView eventDescriptionLabel,
      @NonNull LinearLayout eventDescriptionLayout) {
    this.rootView = rootView;
    this.eventDescriptionIcon = eventDescriptionIcon;
    this.eventDescriptionLabel = eventDescriptionLabel;
    this.eventDescriptionLayout = eventDescriptionLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowdataEventDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowdataEventDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes bind receive the row's own root. A non-null parent only
    // supplies layout params here.
    View root = inflater.inflate(R.layout.rowdata_event_description, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but no parent was given.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowdataEventDescriptionBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out so its ID can be reported.
    int id;
    // Example: if event_description_label is missing, the icon has been found, id holds
    // R.id.event_description_label, event_description_layout is never searched, and the exception
    // names the label.
    missingId: {
      id = R.id.event_description_icon;
      ImageView eventDescriptionIcon = ViewBindings.findChildViewById(rootView, id);
      if (eventDescriptionIcon == null) {
        break missingId;
      }

      id = R.id.event_description_label;
      TextView eventDescriptionLabel = ViewBindings.findChildViewById(rootView, id);
      if (eventDescriptionLabel == null) {
        break missingId;
      }

      id = R.id.event_description_layout;
      LinearLayout eventDescriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (eventDescriptionLayout == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the inflated root is a LinearLayout.
      return new RowdataEventDescriptionBinding((LinearLayout) rootView, eventDescriptionIcon,
          eventDescriptionLabel, eventDescriptionLayout);
    }
    // Converts the ID left in id to its resource name so the message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
