/*
 * Gives typed access to the two FrameLayout children of the custom_screen layout, whose root is
 * itself a FrameLayout. Both inflate overloads end in bind, which finds fullscreen_custom_content
 * and then main_content. It returns a binding only when both exist; otherwise it throws a
 * NullPointerException carrying the resource name of the first one missing.
 */
package com.dortalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortalor.R;

public final class CustomScreenBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout fullscreenCustomContent;

  @NonNull
  public final FrameLayout mainContent;

  private CustomScreenBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout fullscreenCustomContent, @NonNull FrameLayout mainContent) {
    this.rootView = rootView;
    this.fullscreenCustomContent = fullscreenCustomContent;
    this.mainContent = mainContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomScreenBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.fullscreen_custom_content;
      FrameLayout fullscreenCustomContent = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenCustomContent == null) {
        break missingId;
      }

      id = R.id.main_content;
      FrameLayout mainContent = ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      // The cast assumes the root passed to bind is a FrameLayout; any other root type throws
      // ClassCastException here even though both children were found.
      return new CustomScreenBinding((FrameLayout) rootView, fullscreenCustomContent, mainContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
