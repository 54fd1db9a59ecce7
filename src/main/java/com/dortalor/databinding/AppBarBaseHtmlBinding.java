/*
 * Gives typed access to a LinearLayout-rooted layout containing a bottom navigation bar, a
 * CoordinatorLayout and a Toolbar. Either inflate overload creates the tree and calls bind, and
 * bind can also wrap a tree inflated elsewhere. Lookups run in the order navigation, coordinator,
 * toolbar, and the first one that returns null stops binding with an exception naming that id, so
 * no holder is ever built with a null field.
 */
package com.dortalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.dortalor.R;

public final class AppBarBaseHtmlBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AHBottomNavigation ahBottomNavigation;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final Toolbar toolBar;

  private AppBarBaseHtmlBinding(@NonNull LinearLayout rootView,
      @NonNull AHBottomNavigation ahBottomNavigation, @NonNull CoordinatorLayout coordinator,
      @NonNull Toolbar toolBar) {
    this.rootView = rootView;
    this.ahBottomNavigation = ahBottomNavigation;
    this.coordinator = coordinator;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppBarBaseHtmlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppBarBaseHtmlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root, which bind then casts to
    // LinearLayout.
    View root = inflater.inflate(R.layout.app_bar_base_html, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppBarBaseHtmlBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.ah_bottom_navigation;
      AHBottomNavigation ahBottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (ahBottomNavigation == null) {
        break missingId;
      }

      id = R.id.coordinator;
      // If the navigation bar was found but the coordinator is missing, the error names the
      // coordinator id, since id was updated just above.
      CoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, id);
      if (coordinator == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // The root cast throws ClassCastException for any root other than a LinearLayout.
      return new AppBarBaseHtmlBinding((LinearLayout) rootView, ahBottomNavigation, coordinator,
          toolBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
