/*
 * Binds the menu_detail_activity layout. inflate hands the new root to bind, which looks up three
 * required views under it in a fixed order. It builds the binding only if all three are found;
 * otherwise it throws a NullPointerException naming the first missing id. The root must be a
 * FrameLayout for the final cast to succeed.
 */
package com.dortalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.dortalor.R;

public final class MenuDetailActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout baseLinerMenuDetail;

  @NonNull
  public final ViewPager menuDetailViewPager;

  @NonNull
  public final Toolbar toolBar;

  /**
   * Private, so bind is the only source of instances and the three view fields are always
   * non-null.
   */
  private MenuDetailActivityBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout baseLinerMenuDetail, @NonNull ViewPager menuDetailViewPager,
      @NonNull Toolbar toolBar) {
    this.rootView = rootView;
    this.baseLinerMenuDetail = baseLinerMenuDetail;
    this.menuDetailViewPager = menuDetailViewPager;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout's own root, not parent; parent
    // only supplies layout params.
    View root = inflater.inflate(R.layout.menu_detail_activity, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuDetailActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.base_liner_menu_detail;
      LinearLayout baseLinerMenuDetail = ViewBindings.findChildViewById(rootView, id);
      if (baseLinerMenuDetail == null) {
        break missingId;
      }

      id = R.id.menu_detail_view_pager;
      ViewPager menuDetailViewPager = ViewBindings.findChildViewById(rootView, id);
      if (menuDetailViewPager == null) {
        break missingId;
      }

      // The search covers only this rootView's descendants, so the tool_bar id shared with
      // MainActivityBinding resolves within this layout alone.
      id = R.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // The cast to FrameLayout runs only after all three lookups succeed.
      return new MenuDetailActivityBinding((FrameLayout) rootView, baseLinerMenuDetail,
          menuDetailViewPager, toolBar);
    }
    // id still holds the lookup that failed, so the message names the first absent view in lookup
    // order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
