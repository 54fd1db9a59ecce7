/*
 * Binds the web_service_activity layout to typed fields: inflate creates the tree and delegates to
 * bind. bind finds five required children, a bottom navigation, a progress bar, a progress layout,
 * a toolbar and a RelativeLayout, and keeps them with the FrameLayout root. Lookups run in a fixed
 * order and stop at the first miss, which is reported by resource name in a NullPointerException.
 * No binding is built unless every view is found.
 */
package com.dortalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.dortalor.R;

public final class WebServiceActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AHBottomNavigation ahBottomNavigation;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout progressLayout;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final RelativeLayout webviewParent;

  private WebServiceActivityBinding(@NonNull FrameLayout rootView,
      @NonNull AHBottomNavigation ahBottomNavigation, @NonNull ProgressBar progressBar,
      @NonNull LinearLayout progressLayout, @NonNull Toolbar toolBar,
      @NonNull RelativeLayout webviewParent) {
    this.rootView = rootView;
    this.ahBottomNavigation = ahBottomNavigation;
    this.progressBar = progressBar;
    this.progressLayout = progressLayout;
    this.toolBar = toolBar;
    this.webviewParent = webviewParent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebServiceActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebServiceActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater. The root is added to parent afterwards only
    // when requested, and that path needs parent to be non-null.
    View root = inflater.inflate(R.layout.web_service_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebServiceActivityBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its id.
    int id;
    // The checks run in this order: ah_bottom_navigation, progress_bar, progress_layout, tool_bar,
    // webview_parent. If progress_layout is absent, the first two succeed and id becomes
    // R.id.progress_layout. The break then skips the constructor, and the message names
    // progress_layout.
    missingId: {
      id = R.id.ah_bottom_navigation;
      AHBottomNavigation ahBottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (ahBottomNavigation == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_layout;
      LinearLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.webview_parent;
      RelativeLayout webviewParent = ViewBindings.findChildViewById(rootView, id);
      if (webviewParent == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new WebServiceActivityBinding((FrameLayout) rootView, ahBottomNavigation, progressBar,
          progressLayout, toolBar, webviewParent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
