/*
 * Binds the cell_day_of_calendar layout, a TableLayout root, to typed fields: four corner
 * ImageViews, a TextView and the root itself as dayLayout. inflate builds the view tree and passes
 * it to bind. bind looks up the five child views by id and throws a NullPointerException naming
 * the first one missing.
 */
package com.dortalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortalor.R;

public final class CellDayOfCalendarBinding implements ViewBinding {
  @NonNull
  private final TableLayout rootView;

  @NonNull
  public final ImageView dayImageLowerLeft;

  @NonNull
  public final ImageView dayImageLowerRight;

  @NonNull
  public final ImageView dayImageUpperLeft;

  @NonNull
  public final ImageView dayImageUpperRight;

  /**
   * Holds the root TableLayout, the same object that getRoot returns, because bind assigns the
   * root here instead of searching for it.
   */
  @NonNull
  public final TableLayout dayLayout;

  @NonNull
  public final TextView dayText;

  private CellDayOfCalendarBinding(@NonNull TableLayout rootView,
      @NonNull ImageView dayImageLowerLeft, @NonNull ImageView dayImageLowerRight,
      @NonNull ImageView dayImageUpperLeft, @NonNull ImageView dayImageUpperRight,
      @NonNull TableLayout dayLayout, @NonNull TextView dayText) {
    this.rootView = rootView;
    this.dayImageLowerLeft = dayImageLowerLeft;
    this.dayImageLowerRight = dayImageLowerRight;
    this.dayImageUpperLeft = dayImageUpperLeft;
    this.dayImageUpperRight = dayImageUpperRight;
    this.dayLayout = dayLayout;
    this.dayText = dayText;
  }

  @Override
  @NonNull
  public TableLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellDayOfCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the XML root's layout params are dropped and the cell stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellDayOfCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached. attachToParent true adds the view afterwards and needs a non-null
    // parent; a given parent still supplies layout params.
    View root = inflater.inflate(R.layout.cell_day_of_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellDayOfCalendarBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error below.
    int id;
    missingId: {
      // The four corner images are checked first, so a missing corner image is reported even when
      // day_text is missing as well.
      id = R.id.day_image_lower_left;
      ImageView dayImageLowerLeft = ViewBindings.findChildViewById(rootView, id);
      if (dayImageLowerLeft == null) {
        break missingId;
      }

      id = R.id.day_image_lower_right;
      ImageView dayImageLowerRight = ViewBindings.findChildViewById(rootView, id);
      if (dayImageLowerRight == null) {
        break missingId;
      }

      id = R.id.day_image_upper_left;
      ImageView dayImageUpperLeft = ViewBindings.findChildViewById(rootView, id);
      if (dayImageUpperLeft == null) {
        break missingId;
      }

      id = R.id.day_image_upper_right;
      ImageView dayImageUpperRight = ViewBindings.findChildViewById(rootView, id);
      if (dayImageUpperRight == null) {
        break missingId;
      }

      // dayLayout is the root itself, cast rather than looked up, so it never triggers the
      // missing-view error. A root that is not a TableLayout throws ClassCastException here.
      TableLayout dayLayout = (TableLayout) rootView;

      id = R.id.day_text;
      TextView dayText = ViewBindings.findChildViewById(rootView, id);
      if (dayText == null) {
        break missingId;
      }

      return new CellDayOfCalendarBinding((TableLayout) rootView, dayImageLowerLeft,
          dayImageLowerRight, dayImageUpperLeft, dayImageUpperRight, dayLayout, dayText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
