/*
 * Binds the favorite_activity layout, rooted at a FrameLayout, to ten typed fields. Their types
 * come from the platform widgets, from AndroidX (Toolbar, CoordinatorLayout), from the Material
 * FloatingActionButton and from the AHBottomNavigation library. inflate builds the tree from the
 * layout and passes it to bind, which resolves each ID in turn and builds the binding only once
 * all ten are present. All fields are final, so a caller that inflates again gets a fresh instance
 * rather than updated views.
 */
package com.dortalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dortalor.R;

public final class FavoriteActivityBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, unlike the child views, which are public final
   * fields.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AHBottomNavigation ahBottomNavigation;

  @NonNull
  public final FloatingActionButton favoriteAddButton2;

  @NonNull
  public final RelativeLayout favoriteLayout;

  @NonNull
  public final LinearLayout favoriteLayout2;

  @NonNull
  public final ListView favoriteList;

  @NonNull
  public final TextView favoriteNonItemDescription;

  @NonNull
  public final TextView favoriteNonItemTips;

  @NonNull
  public final CoordinatorLayout mainContent;

  @NonNull
  public final FrameLayout progressbarSmall;

  @NonNull
  public final Toolbar toolBar;

  /**
   * bind checks all eleven arguments for null before this runs. The parameters follow the order in
   * which the fields are declared and assigned.
   */
  private FavoriteActivityBinding(@NonNull FrameLayout rootView,
      @NonNull AHBottomNavigation ahBottomNavigation,
      @NonNull FloatingActionButton favoriteAddButton2, @NonNull RelativeLayout favoriteLayout,
      @NonNull LinearLayout favoriteLayout2, @NonNull ListView favoriteList,
      @NonNull TextView favoriteNonItemDescription, @NonNull TextView favoriteNonItemTips,
      @NonNull CoordinatorLayout mainContent, @NonNull FrameLayout progressbarSmall,
      @NonNull Toolbar toolBar) {
    this.rootView = rootView;
    this.ahBottomNavigation = ahBottomNavigation;
    this.favoriteAddButton2 = favoriteAddButton2;
    this.favoriteLayout = favoriteLayout;
    this.favoriteLayout2 = favoriteLayout2;
    this.favoriteList = favoriteList;
    this.favoriteNonItemDescription = favoriteNonItemDescription;
    this.favoriteNonItemTips = favoriteNonItemTips;
    this.mainContent = mainContent;
    this.progressbarSmall = progressbarSmall;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FavoriteActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FavoriteActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below still lets the root take its layout parameters
    // from parent, while the caller decides whether to attach.
    View root = inflater.inflate(R.layout.favorite_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FavoriteActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so that a missing view can be reported by name.
    int id;
    // The labeled block lets any failed lookup jump past the constructor call straight to the
    // error path, with id still holding the ID that failed.
    missingId: {
      id = R.id.ah_bottom_navigation;
      AHBottomNavigation ahBottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (ahBottomNavigation == null) {
        break missingId;
      }

      id = R.id.favorite_add_button2;
      FloatingActionButton favoriteAddButton2 = ViewBindings.findChildViewById(rootView, id);
      if (favoriteAddButton2 == null) {
        break missingId;
      }

      id = R.id.favorite_layout;
      RelativeLayout favoriteLayout = ViewBindings.findChildViewById(rootView, id);
      if (favoriteLayout == null) {
        break missingId;
      }

      id = R.id.favorite_layout2;
      LinearLayout favoriteLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (favoriteLayout2 == null) {
        break missingId;
      }

      id = R.id.favorite_list;
      ListView favoriteList = ViewBindings.findChildViewById(rootView, id);
      if (favoriteList == null) {
        break missingId;
      }

      id = R.id.favorite_non_item_description;
      TextView favoriteNonItemDescription = ViewBindings.findChildViewById(rootView, id);
      if (favoriteNonItemDescription == null) {
        break missingId;
      }

      id = R.id.favorite_non_item_tips;
      TextView favoriteNonItemTips = ViewBindings.findChildViewById(rootView, id);
      if (favoriteNonItemTips == null) {
        break missingId;
      }

      // In this layout main_content resolves to a CoordinatorLayout, whereas the custom_screen
      // binding takes the same ID as a FrameLayout. The declared type must match the view that
      // carries the ID in favorite_activity.
      id = R.id.main_content;
      CoordinatorLayout mainContent = ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.progressbar_small;
      FrameLayout progressbarSmall = ViewBindings.findChildViewById(rootView, id);
      if (progressbarSmall == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null; the cast to FrameLayout matches the
      // return type of getRoot.
      return new FavoriteActivityBinding((FrameLayout) rootView, ahBottomNavigation,
          favoriteAddButton2, favoriteLayout, favoriteLayout2, favoriteList,
          favoriteNonItemDescription, favoriteNonItemTips, mainContent, progressbarSmall, toolBar);
    }
    // If, for example, favorite_list is absent, the four lookups before it succeed and id holds
    // favorite_list's value. The message then names that resource, and the IDs after it are never
    // searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
