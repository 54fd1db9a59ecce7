/*
 * Exposes the ListView and Toolbar of a FrameLayout-rooted layout through final fields after
 * checking that both exist. Both inflate methods end in bind, which searches for the list first
 * and then the toolbar, and throws with the resource name of the first one absent instead of
 * returning a partial binding.
 */
package com.dortalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortalor.R;

public final class ActivityShopSearchPrefectureAndMunicipalityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ListView categoryList;

  @NonNull
  public final Toolbar toolBar;

  private ActivityShopSearchPrefectureAndMunicipalityBinding(@NonNull FrameLayout rootView,
      @NonNull ListView categoryList, @NonNull Toolbar toolBar) {
    this.rootView = rootView;
    this.categoryList = categoryList;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShopSearchPrefectureAndMunicipalityBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShopSearchPrefectureAndMunicipalityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated root, not the parent, because attaching is left to the check below;
    // parent is used only for layout params.
    View root = inflater.inflate(R.layout.activity_shop_search_prefecture_and_municipality, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShopSearchPrefectureAndMunicipalityBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.category_list;
      ListView categoryList = ViewBindings.findChildViewById(rootView, id);
      if (categoryList == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // Both lookups found their views; the root cast throws ClassCastException if the layout's
      // root is not a FrameLayout.
      return new ActivityShopSearchPrefectureAndMunicipalityBinding((FrameLayout) rootView,
          categoryList, toolBar);
    }
    // Resolves the numeric id left in id into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
