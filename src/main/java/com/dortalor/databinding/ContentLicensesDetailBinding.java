/*
 * Binds the content_licenses_detail layout: a LinearLayout root that also serves as the background
 * field, plus a TextView, a FrameLayout and a NestedScrollView. The inflate overloads build the
 * tree and pass it to bind. bind takes the root as the background with no lookup, then resolves
 * the other three children in order and builds the holder only when all of them are found. A
 * missing child makes it throw with that ID's resource name.
 */
package com.dortalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortalor.R;

public final class ContentLicensesDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as the root: bind assigns rootView here rather than searching for a child.
   */
  @NonNull
  public final LinearLayout background;

  @NonNull
  public final TextView licenseTextView;

  /**
   * Declared as a FrameLayout and found under R.id.progress_bar; its type comes from the layout,
   * not from android.widget.ProgressBar.
   */
  @NonNull
  public final FrameLayout progressBar;

  @NonNull
  public final NestedScrollView scrollView;

  private ContentLicensesDetailBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout background, @NonNull TextView licenseTextView,
      @NonNull FrameLayout progressBar, @NonNull NestedScrollView scrollView) {
    this.rootView = rootView;
    this.background = background;
    this.licenseTextView = licenseTextView;
    this.progressBar = progressBar;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentLicensesDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentLicensesDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed to the inflater, so attaching only happens through the addView below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.content_licenses_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentLicensesDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException here, not the missing-view exception.
      LinearLayout background = (LinearLayout) rootView;
      // From here on, id tracks the current lookup so the error path can report it.
      id = R.id.license_text_view;
      TextView licenseTextView = ViewBindings.findChildViewById(rootView, id);
      if (licenseTextView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      FrameLayout progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Last lookup; a missing scroll view is reported only after the text view and the progress
      // frame were both found.
      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // rootView appears both as the root and as background, so the two fields share one view.
      return new ContentLicensesDetailBinding((LinearLayout) rootView, background, licenseTextView,
          progressBar, scrollView);
    }
    // Turns the failing ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
