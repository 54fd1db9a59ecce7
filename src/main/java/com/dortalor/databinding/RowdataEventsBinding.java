/*
 * Holds references to the fourteen child views of an event card row: title, short date and period
 * labels, description and location sections, an image inside a FixedAspectRateFrameLayout, and
 * three buttons. inflate builds R.layout.rowdata_events and passes its root to bind. bind looks up
 * each child by id in a fixed order and stops at the first one that is absent, so an incomplete
 * layout never yields a partly filled holder. For example, if only event_image is absent, the
 * exception carries that id's resource name and the last six lookups are skipped.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lv.imanara.core.model.view.component.FixedAspectRateFrameLayout;
import com.dortalor.R;

public final class RowdataEventsBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which returns it typed as LinearLayout, the class that bind
   * casts the root to.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton addCalendarButton;

  @NonNull
  public final CardView cardviewEvents;

  @NonNull
  public final ImageView eventDescriptionIcon;

  @NonNull
  public final TextView eventDescriptionLabel;

  @NonNull
  public final LinearLayout eventDescriptionLayout;

  @NonNull
  public final AppCompatButton eventDetailButton;

  @NonNull
  public final ImageView eventImage;

  @NonNull
  public final FixedAspectRateFrameLayout eventImageFrame;

  @NonNull
  public final AppCompatButton eventLocationButton;

  @NonNull
  public final TextView eventLocationLabel;

  @NonNull
  public final LinearLayout eventLocationLayout;

  @NonNull
  public final TextView eventPeriodLabel;

  @NonNull
  public final TextView eventShortDate;

  @NonNull
  public final TextView eventTitleLabel;

  /**
   * Private, so instances are built only by bind after every lookup has returned non-null.
   */
  private RowdataEventsBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton addCalendarButton, @NonNull CardView cardviewEvents,
      @NonNull ImageView eventDescriptionIcon, @NonNull TextView eventDescriptionLabel,
      @NonNull LinearLayout eventDescriptionLayout, @NonNull AppCompatButton eventDetailButton,
      @NonNull ImageView eventImage, @NonNull FixedAspectRateFrameLayout eventImageFrame,
      @NonNull AppCompatButton eventLocationButton, @NonNull TextView eventLocationLabel,
      @NonNull LinearLayout eventLocationLayout, @NonNull TextView eventPeriodLabel,
      @NonNull TextView eventShortDate, @NonNull TextView eventTitleLabel) {
    this.rootView = rootView;
    this.addCalendarButton = addCalendarButton;
    this.cardviewEvents = cardviewEvents;
    this.eventDescriptionIcon = eventDescriptionIcon;
    this.eventDescriptionLabel = eventDescriptionLabel;
    this.eventDescriptionLayout = eventDescriptionLayout;
    this.eventDetailButton = eventDetailButton;
    this.eventImage = eventImage;
    this.eventImageFrame = eventImageFrame;
    this.eventLocationButton = eventLocationButton;
    this.eventLocationLabel = eventLocationLabel;
    this.eventLocationLayout = eventLocationLayout;
    this.eventPeriodLabel = eventPeriodLabel;
    this.eventShortDate = eventShortDate;
    this.eventTitleLabel = eventTitleLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowdataEventsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row is neither attached nor given container layout params; callers add
    // it themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowdataEventsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root but is not attached here, so attaching
    // happens at most once, in the branch below.
    View root = inflater.inflate(R.layout.rowdata_events, parent, false);
    if (attachToParent) {
      // This branch dereferences parent, so attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowdataEventsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // Every failed lookup breaks out of this labeled block to the throw; the return inside is
    // reached only when all fourteen views were found.
    missingId: {
      id = R.id.add_calendar_button;
      AppCompatButton addCalendarButton = ViewBindings.findChildViewById(rootView, id);
      if (addCalendarButton == null) {
        break missingId;
      }

      id = R.id.cardview_events;
      CardView cardviewEvents = ViewBindings.findChildViewById(rootView, id);
      if (cardviewEvents == null) {
        break missingId;
      }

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

      id = R.id.event_detail_button;
      AppCompatButton eventDetailButton = ViewBindings.findChildViewById(rootView, id);
      if (eventDetailButton == null) {
        break missingId;
      }

      id = R.id.event_image;
      ImageView eventImage = ViewBindings.findChildViewById(rootView, id);
      if (eventImage == null) {
        break missingId;
      }

      id = R.id.event_image_frame;
      // The lookup result is assigned as FixedAspectRateFrameLayout, so a view with this id but
      // another class fails here with ClassCastException rather than yielding null.
      FixedAspectRateFrameLayout eventImageFrame = ViewBindings.findChildViewById(rootView, id);
      if (eventImageFrame == null) {
        break missingId;
      }

      id = R.id.event_location_button;
      AppCompatButton eventLocationButton = ViewBindings.findChildViewById(rootView, id);
      if (eventLocationButton == null) {
        break missingId;
      }

      id = R.id.event_location_label;
      TextView eventLocationLabel = ViewBindings.findChildViewById(rootView, id);
      if (eventLocationLabel == null) {
        break missingId;
      }

      id = R.id.event_location_layout;
      LinearLayout eventLocationLayout = ViewBindings.findChildViewById(rootView, id);
      if (eventLocationLayout == null) {
        break missingId;
      }

      id = R.id.event_period_label;
      TextView eventPeriodLabel = ViewBindings.findChildViewById(rootView, id);
      if (eventPeriodLabel == null) {
        break missingId;
      }

      id = R.id.event_short_date;
      TextView eventShortDate = ViewBindings.findChildViewById(rootView, id);
      if (eventShortDate == null) {
        break missingId;
      }

      id = R.id.event_title_label;
      TextView eventTitleLabel = ViewBindings.findChildViewById(rootView, id);
      if (eventTitleLabel == null) {
        break missingId;
      }

      // The cast requires the root of rowdata_events to be a LinearLayout, matching the type
      // returned by getRoot.
      return new RowdataEventsBinding((LinearLayout) rootView, addCalendarButton, cardviewEvents,
          eventDescriptionIcon, eventDescriptionLabel, eventDescriptionLayout, eventDetailButton,
          eventImage, eventImageFrame, eventLocationButton, eventLocationLabel, eventLocationLayout,
          eventPeriodLabel, eventShortDate, eventTitleLabel);
    }
    // The resource name, not the raw integer id, is put in the message, so the absent view is
    // identified by its layout id name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
