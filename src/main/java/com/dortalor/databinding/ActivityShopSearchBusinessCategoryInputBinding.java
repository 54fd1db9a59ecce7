/*
 * Wraps an inflated view tree whose root is a FrameLayout and exposes its ListView and Toolbar as
 * final, typed fields. Both inflate overloads lead into bind, so a tree inflated here and one
 * built elsewhere go through the same checks. bind looks up each child by id in a fixed order and
 * either returns a new holder or throws naming the first id it could not find, so no holder is
 * ever built with a missing view.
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

public final class ActivityShopSearchBusinessCategoryInputBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ListView categoryList;

  @NonNull
  public final Toolbar toolBar;

  private ActivityShopSearchBusinessCategoryInputBinding(@NonNull FrameLayout rootView,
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
  public static ActivityShopSearchBusinessCategoryInputBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShopSearchBusinessCategoryInputBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater size layout params for parent while
    // still returning the inflated root itself.
    View root = inflater.inflate(R.layout.activity_shop_search_business_category_input, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent has to be non-null or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShopSearchBusinessCategoryInputBinding bind(@NonNull View rootView) {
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

      // The cast requires the layout's root to be a FrameLayout; any other root type throws
      // ClassCastException here.
      return new ActivityShopSearchBusinessCategoryInputBinding((FrameLayout) rootView, categoryList,
          toolBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
