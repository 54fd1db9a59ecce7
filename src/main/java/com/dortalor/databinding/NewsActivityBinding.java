/*
 * Wraps the news_activity layout so callers reach its ten named child views through typed fields
 * instead of repeated lookups. A caller either inflates through one of the two inflate overloads,
 * which both end in bind, or hands an already inflated view straight to bind. bind looks up each
 * child ID in a fixed order and stops at the first one that is absent, throwing with that ID's
 * resource name. Only when all ten are found does it call the private constructor, so a returned
 * binding never holds a null field, and getRoot returns the same view that bind was given.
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

public final class NewsActivityBinding implements ViewBinding {
  /**
   * Set only from bind, which casts the view it receives to FrameLayout, so a layout whose root is
   * another type fails there with ClassCastException.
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
   * Private, so bind is the only way in, and every argument has already passed its null check
   * there.
   */
  private NewsActivityBinding(@NonNull FrameLayout rootView,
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
  public static NewsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has no container to build the root's layout params from, and the
    // view comes back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are built for it. attachToRoot stays
    // false because the inflater would otherwise return the parent, and bind must receive the
    // layout's own root.
    View root = inflater.inflate(R.layout.news_activity, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent fails here with NullPointerException, so callers
      // must supply a parent whenever they ask to attach.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsActivityBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out so its ID can be reported.
    int id;
    // Each step stores the ID in id before the lookup, so after a break id still names the view
    // that was not found. Example: if empty_image is absent, ah_bottom_navigation and
    // empty_description have already been found, id holds R.id.empty_image, and the lookups from
    // empty_layout onward never run.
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

      // Reached only after all ten lookups return non-null views.
      return new NewsActivityBinding((FrameLayout) rootView, ahBottomNavigation, emptyDescription,
          emptyImage, emptyLayout, emptyTitle, mainContent, progress, progressLayout, recycler,
          toolBar);
    }
    // getResourceName yields the full package:type/entry name, so the message names the layout ID
    // instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
