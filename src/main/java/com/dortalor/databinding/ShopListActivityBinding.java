/*
 * Wraps one inflated shop_list_activity layout as a typed binding: inflate creates the view tree
 * and hands it to bind, which looks up eight child views by id and stores them in public final
 * fields alongside the root. Callers either inflate a fresh tree or bind an existing root, then
 * reach views through the fields and getRoot. Every lookup must succeed, so the layout and this
 * class must declare the same ids. The first id not found ends binding with a NullPointerException
 * that names that resource.
 */
package com.dortalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.dortalor.R;

public final class ShopListActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AHBottomNavigation ahBottomNavigation;

  @NonNull
  public final LinearLayout favoriteLayout;

  @NonNull
  public final LinearLayout favoriteLayout2;

  @NonNull
  public final ListView favoriteList;

  @NonNull
  public final TextView favoriteNonItemDescription;

  @NonNull
  public final TextView favoriteNonItemTips;

  @NonNull
  public final ProgressBar progressbarSmall;

  @NonNull
  public final Toolbar toolBar;

  private ShopListActivityBinding(@NonNull FrameLayout rootView,
      @NonNull AHBottomNavigation ahBottomNavigation, @NonNull LinearLayout favoriteLayout,
      @NonNull LinearLayout favoriteLayout2, @NonNull ListView favoriteList,
      @NonNull TextView favoriteNonItemDescription, @NonNull TextView favoriteNonItemTips,
      @NonNull ProgressBar progressbarSmall, @NonNull Toolbar toolBar) {
    this.rootView = rootView;
    this.ahBottomNavigation = ahBottomNavigation;
    this.favoriteLayout = favoriteLayout;
    this.favoriteLayout2 = favoriteLayout2;
    this.favoriteList = favoriteList;
    this.favoriteNonItemDescription = favoriteNonItemDescription;
    this.favoriteNonItemTips = favoriteNonItemTips;
    this.progressbarSmall = progressbarSmall;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopListActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is not attached and gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for it, but false is always
    // given. Attaching happens separately below, so the root is added only when asked for.
    View root = inflater.inflate(R.layout.shop_list_activity, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopListActivityBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its id.
    int id;
    // The labeled block runs the lookups in field order, and any miss breaks out with id still
    // holding the id just tried, so the code after the block can name it. For example, if
    // favorite_list is absent, ah_bottom_navigation and both layouts are found first. Then id is
    // set to R.id.favorite_list, the lookup returns null, and the exception reports that name.
    missingId: {
      id = R.id.ah_bottom_navigation;
      AHBottomNavigation ahBottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (ahBottomNavigation == null) {
        break missingId;
      }

      id = R.id.favorite_layout;
      LinearLayout favoriteLayout = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.progressbar_small;
      ProgressBar progressbarSmall = ViewBindings.findChildViewById(rootView, id);
      if (progressbarSmall == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // rootView must be a FrameLayout, or this cast throws ClassCastException after all lookups
      // pass.
      return new ShopListActivityBinding((FrameLayout) rootView, ahBottomNavigation, favoriteLayout,
          favoriteLayout2, favoriteList, favoriteNonItemDescription, favoriteNonItemTips,
          progressbarSmall, toolBar);
    }
    // Reached only through a break; getResourceName turns the numeric id into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
