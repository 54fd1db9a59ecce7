/*
 * Maps the fragment_calendar layout to fourteen typed views under a LinearLayout root: a
 * TableLayout, seven TextViews with the IDs monday through sunday, and six TableRows. inflate
 * produces the tree and hands it to bind. bind resolves the IDs in alphabetical order and builds
 * the binding only when none is missing, otherwise throwing with the resource name of the first
 * absent ID.
 */
package com.dortalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortalor.R;

public final class FragmentCalendarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The day fields are declared alphabetically, with friday first rather than in week order, so
   * the constructor's parameters must be matched by name rather than by weekday position.
   */
  @NonNull
  public final TextView friday;

  @NonNull
  public final TextView monday;

  @NonNull
  public final TableLayout monthTable;

  @NonNull
  public final TextView saturday;

  @NonNull
  public final TextView sunday;

  @NonNull
  public final TextView thursday;

  @NonNull
  public final TextView tuesday;

  @NonNull
  public final TextView wednesday;

  /**
   * week1TableRow through week6TableRow are each found by their own ID anywhere under the root;
   * bind does not check that they sit inside monthTable.
   */
  @NonNull
  public final TableRow week1TableRow;

  @NonNull
  public final TableRow week2TableRow;

  @NonNull
  public final TableRow week3TableRow;

  @NonNull
  public final TableRow week4TableRow;

  @NonNull
  public final TableRow week5TableRow;

  @NonNull
  public final TableRow week6TableRow;

  /**
   * Private, so that only bind can create instances, and only after all fourteen lookups have
   * succeeded.
   */
  private FragmentCalendarBinding(@NonNull LinearLayout rootView, @NonNull TextView friday,
      @NonNull TextView monday, @NonNull TableLayout monthTable, @NonNull TextView saturday,
      @NonNull TextView sunday, @NonNull TextView thursday, @NonNull TextView tuesday,
      @NonNull TextView wednesday, @NonNull TableRow week1TableRow,
      @NonNull TableRow week2TableRow, @NonNull TableRow week3TableRow,
      @NonNull TableRow week4TableRow, @NonNull TableRow week5TableRow,
      @NonNull TableRow week6TableRow) {
    this.rootView = rootView;
    this.friday = friday;
    this.monday = monday;
    this.monthTable = monthTable;
    this.saturday = saturday;
    this.sunday = sunday;
    this.thursday = thursday;
    this.tuesday = tuesday;
    this.wednesday = wednesday;
    this.week1TableRow = week1TableRow;
    this.week2TableRow = week2TableRow;
    this.week3TableRow = week3TableRow;
    this.week4TableRow = week4TableRow;
    this.week5TableRow = week5TableRow;
    this.week6TableRow = week6TableRow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToRoot false; parent only contributes layout
    // parameters.
    View root = inflater.inflate(R.layout.fragment_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCalendarBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so that a missing view can be reported by name.
    int id;
    // Fourteen lookups follow. The first null jumps out of this block, so once one fails the later
    // IDs are never searched for.
    missingId: {
      id = R.id.friday;
      TextView friday = ViewBindings.findChildViewById(rootView, id);
      if (friday == null) {
        break missingId;
      }

      id = R.id.monday;
      TextView monday = ViewBindings.findChildViewById(rootView, id);
      if (monday == null) {
        break missingId;
      }

      id = R.id.month_table;
      TableLayout monthTable = ViewBindings.findChildViewById(rootView, id);
      if (monthTable == null) {
        break missingId;
      }

      id = R.id.saturday;
      TextView saturday = ViewBindings.findChildViewById(rootView, id);
      if (saturday == null) {
        break missingId;
      }

      id = R.id.sunday;
      TextView sunday = ViewBindings.findChildViewById(rootView, id);
      if (sunday == null) {
        break missingId;
      }

      id = R.id.thursday;
      TextView thursday = ViewBindings.findChildViewById(rootView, id);
      if (thursday == null) {
        break missingId;
      }

      id = R.id.tuesday;
      TextView tuesday = ViewBindings.findChildViewById(rootView, id);
      if (tuesday == null) {
        break missingId;
      }

      id = R.id.wednesday;
      TextView wednesday = ViewBindings.findChildViewById(rootView, id);
      if (wednesday == null) {
        break missingId;
      }

      // If week_5_table_row were missing, the twelve lookups from friday to week_4_table_row would
      // succeed and id would then hold week_5_table_row. The exception would name it, and
      // week_6_table_row would never be checked.
      id = R.id.week_1_table_row;
      TableRow week1TableRow = ViewBindings.findChildViewById(rootView, id);
      if (week1TableRow == null) {
        break missingId;
      }

      id = R.id.week_2_table_row;
      TableRow week2TableRow = ViewBindings.findChildViewById(rootView, id);
      if (week2TableRow == null) {
        break missingId;
      }

      id = R.id.week_3_table_row;
      TableRow week3TableRow = ViewBindings.findChildViewById(rootView, id);
      if (week3TableRow == null) {
        break missingId;
      }

      id = R.id.week_4_table_row;
      TableRow week4TableRow = ViewBindings.findChildViewById(rootView, id);
      if (week4TableRow == null) {
        break missingId;
      }

      id = R.id.week_5_table_row;
      TableRow week5TableRow = ViewBindings.findChildViewById(rootView, id);
      if (week5TableRow == null) {
        break missingId;
      }

      id = R.id.week_6_table_row;
      TableRow week6TableRow = ViewBindings.findChildViewById(rootView, id);
      if (week6TableRow == null) {
        break missingId;
      }

      // The argument order mirrors the constructor exactly. Most arguments share the type TextView
      // or TableRow, so swapping two of them would still compile and bind the wrong views.
      return new FragmentCalendarBinding((LinearLayout) rootView, friday, monday, monthTable,
          saturday, sunday, thursday, tuesday, wednesday, week1TableRow, week2TableRow,
          week3TableRow, week4TableRow, week5TableRow, week6TableRow);
    }
    // Resolves id, the last one tried, to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
