/*
 * Gives typed access to the views of the newdays_activity_coupon layout through plain view
 * binding, with no observers and no rebinding. inflate builds the tree and passes its root to
 * bind. bind looks up five required views by id and builds the binding only when all five are
 * present. If any is missing, bind throws a NullPointerException naming that view's resource.
 */
package com.dortalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.google.android.material.tabs.TabLayout;
import com.dortalor.R;

public final class NewdaysActivityCouponBinding implements ViewBinding {
  /**
   * The layout's top view, which getRoot returns. bind fills it by casting the view it is given to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AHBottomNavigation ahBottomNavigation;

  @NonNull
  public final ViewPager container;

  @NonNull
  public final LinearLayout loadingProgressLayout;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final Toolbar toolBar;

  private NewdaysActivityCouponBinding(@NonNull ConstraintLayout rootView,
      @NonNull AHBottomNavigation ahBottomNavigation, @NonNull ViewPager container,
      @NonNull LinearLayout loadingProgressLayout, @NonNull TabLayout tabs,
      @NonNull Toolbar toolBar) {
    this.rootView = rootView;
    this.ahBottomNavigation = ahBottomNavigation;
    this.container = container;
    this.loadingProgressLayout = loadingProgressLayout;
    this.tabs = tabs;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewdaysActivityCouponBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root element's layout parameters are not applied and the caller
    // must add the view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewdaysActivityCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attachToRoot false still lets the inflater build the root's layout
    // parameters from parent. The view is then added by hand below.
    View root = inflater.inflate(R.layout.newdays_activity_coupon, parent, false);
    // attachToParent true requires a non-null parent, otherwise addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewdaysActivityCouponBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each lookup searches the descendants of rootView. Their order here decides which missing id
    // is reported when several are absent.
    missingId: {
      id = R.id.ah_bottom_navigation;
      AHBottomNavigation ahBottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (ahBottomNavigation == null) {
        break missingId;
      }

      id = R.id.container;
      ViewPager container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.loading_progress_layout;
      LinearLayout loadingProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressLayout == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout.
      return new NewdaysActivityCouponBinding((ConstraintLayout) rootView, ahBottomNavigation,
          container, loadingProgressLayout, tabs, toolBar);
    }
    // Reached only through a break. getResourceName turns the stored id into its full resource
    // name; for example, if the ViewPager is the first view missing, the name ends in
    // id/container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
