/*
 * Gives typed access to the views of the menu_list_activity layout, so callers need no lookups by
 * ID. Both inflate overloads create that layout detached, add it to the parent only when asked,
 * and pass its root to bind. bind finds the ten child views one after another and builds the
 * holder only if every one is present; otherwise it throws, naming the first missing ID. Each
 * reference is final and is set once in the constructor, so the object keeps no other state.
 */
package com.dortalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.dortalor.R;

public final class MenuListActivityBinding implements ViewBinding {
  /**
   * This is the view given to bind, cast to FrameLayout, so the layout's top element must be a
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AHBottomNavigation ahBottomNavigation;

  @NonNull
  public final TextView emptyDescription;

  @NonNull
  public final ImageView emptyImage;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final TextView emptyTitle;

  @NonNull
  public final CoordinatorLayout mainContent;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RelativeLayout progressLayout;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final Toolbar toolBar;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private MenuListActivityBinding(@NonNull FrameLayout rootView,
      @NonNull AHBottomNavigation ahBottomNavigation, @NonNull TextView emptyDescription,
      @NonNull ImageView emptyImage, @NonNull LinearLayout emptyLayout,
      @NonNull TextView emptyTitle, @NonNull CoordinatorLayout mainContent,
      @NonNull ProgressBar progress, @NonNull RelativeLayout progressLayout,
      @NonNull RecyclerView recycler, @NonNull Toolbar toolBar) {
    this.rootView = rootView;
    this.ahBottomNavigation = ahBottomNavigation;
    this.emptyDescription = emptyDescription;
    this.emptyImage = emptyImage;
    this.emptyLayout = emptyLayout;
    this.emptyTitle = emptyTitle;
    this.mainContent = mainContent;
    this.progress = progress;
    this.progressLayout = progressLayout;
    this.recycler = recycler;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuListActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the returned root is detached and no parent layout params are applied
    // while inflating.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes LayoutInflater return the layout's own root rather
    // than the parent, and that root is what bind needs; attaching, when asked for, is done
    // separately below.
    View root = inflater.inflate(R.layout.menu_list_activity, parent, false);
    // parent is marked @Nullable, but when attachToParent is true it must be non-null, or addView
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuListActivityBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that after a break it still holds the ID that failed,
    // which the error message then names.
    int id;
    // Any missing view breaks out of the block, and only a full run reaches the return inside it.
    // Example: if empty_image is absent, the break leaves id as R.id.empty_image, and the two
    // views already found are discarded.
    missingId: {
      id = R.id.ah_bottom_navigation;
      AHBottomNavigation ahBottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (ahBottomNavigation == null) {
        break missingId;
      }

      id = R.id.empty_description;
      TextView emptyDescription = ViewBindings.findChildViewById(rootView, id);
      if (emptyDescription == null) {
        break missingId;
      }

      id = R.id.empty_image;
      ImageView emptyImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyImage == null) {
        break missingId;
      }

      id = R.id.empty_layout;
      LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.empty_title;
      TextView emptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyTitle == null) {
        break missingId;
      }

      id = R.id.main_content;
      CoordinatorLayout mainContent = ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progress_layout;
      RelativeLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // This cast assumes the root is a FrameLayout; any other root type throws ClassCastException
      // instead of the missing-view error below.
      return new MenuListActivityBinding((FrameLayout) rootView, ahBottomNavigation,
          emptyDescription, emptyImage, emptyLayout, emptyTitle, mainContent, progress,
          progressLayout, recycler, toolBar);
    }
    // getResourceName turns the numeric ID into its full resource name for the message; an ID
    // unknown to these resources would throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
