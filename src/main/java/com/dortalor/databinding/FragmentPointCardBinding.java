/*
 * Binds the point card layout's sixteen required child views: two buttons, seven text views, three
 * LinearLayouts, two plain View borders, a ProgressBar and its RelativeLayout, each held in a
 * final non-null field. Both inflate overloads end in bind, which can also be used on a root
 * inflated elsewhere. bind searches the IDs in alphabetical order. It returns a binding only when
 * all sixteen are present, and otherwise throws for the first one it could not find.
 */
package com.dortalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortalor.R;

public final class FragmentPointCardBinding implements ViewBinding {
  /**
   * The root passed to bind, returned unchanged by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as Button, so the view found under about_read_recipt_button must be a Button or a
   * subclass, else the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final Button aboutReadReciptButton;

  @NonNull
  public final TextView pointBalance;

  @NonNull
  public final TextView pointBalanceHeaderTitle;

  @NonNull
  public final TextView pointExpirationCount;

  @NonNull
  public final TextView pointExpirationCountTitle;

  @NonNull
  public final TextView pointExpirationDate;

  @NonNull
  public final TextView pointExpirationDateTitle;

  @NonNull
  public final LinearLayout pointExpirationLayout;

  @NonNull
  public final LinearLayout pointHistoryBaseLayout;

  @NonNull
  public final LinearLayout pointHistoryHeader;

  /**
   * Typed as plain View, so bind accepts any view class under this ID; the same holds for
   * pointHistoryTopBorder.
   */
  @NonNull
  public final View pointHistoryHeaderBorder;

  @NonNull
  public final TextView pointHistoryHeaderTitle;

  @NonNull
  public final View pointHistoryTopBorder;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RelativeLayout progressLayout;

  @NonNull
  public final Button readReciptButton;

  /**
   * Private: bind is the only caller, and it passes all sixteen views only after each lookup has
   * succeeded.
   */
  private FragmentPointCardBinding(@NonNull RelativeLayout rootView,
      @NonNull Button aboutReadReciptButton, @NonNull TextView pointBalance,
      @NonNull TextView pointBalanceHeaderTitle, @NonNull TextView pointExpirationCount,
      @NonNull TextView pointExpirationCountTitle, @NonNull TextView pointExpirationDate,
      @NonNull TextView pointExpirationDateTitle, @NonNull LinearLayout pointExpirationLayout,
      @NonNull LinearLayout pointHistoryBaseLayout, @NonNull LinearLayout pointHistoryHeader,
      @NonNull View pointHistoryHeaderBorder, @NonNull TextView pointHistoryHeaderTitle,
      @NonNull View pointHistoryTopBorder, @NonNull ProgressBar progress,
      @NonNull RelativeLayout progressLayout, @NonNull Button readReciptButton) {
    this.rootView = rootView;
    this.aboutReadReciptButton = aboutReadReciptButton;
    this.pointBalance = pointBalance;
    this.pointBalanceHeaderTitle = pointBalanceHeaderTitle;
    this.pointExpirationCount = pointExpirationCount;
    this.pointExpirationCountTitle = pointExpirationCountTitle;
    this.pointExpirationDate = pointExpirationDate;
    this.pointExpirationDateTitle = pointExpirationDateTitle;
    this.pointExpirationLayout = pointExpirationLayout;
    this.pointHistoryBaseLayout = pointHistoryBaseLayout;
    this.pointHistoryHeader = pointHistoryHeader;
    this.pointHistoryHeaderBorder = pointHistoryHeaderBorder;
    this.pointHistoryHeaderTitle = pointHistoryHeaderTitle;
    this.pointHistoryTopBorder = pointHistoryTopBorder;
    this.progress = progress;
    this.progressLayout = progressLayout;
    this.readReciptButton = readReciptButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPointCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Neither parent nor attachment; the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPointCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate from attaching and makes it return the layout root; parent, if
    // any, is used for layout params.
    View root = inflater.inflate(R.layout.fragment_point_card, parent, false);
    // A true attachToParent with a null parent fails on addView, so callers that attach must
    // supply parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root is attached, so if a view is missing the exception comes with root
    // already in parent.
    return bind(root);
  }

  @NonNull
  public static FragmentPointCardBinding bind(@NonNull View rootView) {
    // Reassigned before each search so that, on a break, it holds the ID of the view that was
    // missing.
    int id;
    // Any break out of this labelled block skips the constructor and falls through to the error at
    // its end.
    missingId: {
      id = R.id.about_read_recipt_button;
      Button aboutReadReciptButton = ViewBindings.findChildViewById(rootView, id);
      if (aboutReadReciptButton == null) {
        break missingId;
      }

      id = R.id.point_balance;
      TextView pointBalance = ViewBindings.findChildViewById(rootView, id);
      if (pointBalance == null) {
        break missingId;
      }

      id = R.id.point_balance_header_title;
      TextView pointBalanceHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (pointBalanceHeaderTitle == null) {
        break missingId;
      }

      id = R.id.point_expiration_count;
      TextView pointExpirationCount = ViewBindings.findChildViewById(rootView, id);
      if (pointExpirationCount == null) {
        break missingId;
      }

      id = R.id.point_expiration_count_title;
      TextView pointExpirationCountTitle = ViewBindings.findChildViewById(rootView, id);
      if (pointExpirationCountTitle == null) {
        break missingId;
      }

      id = R.id.point_expiration_date;
      TextView pointExpirationDate = ViewBindings.findChildViewById(rootView, id);
      if (pointExpirationDate == null) {
        break missingId;
      }

      id = R.id.point_expiration_date_title;
      TextView pointExpirationDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (pointExpirationDateTitle == null) {
        break missingId;
      }

      id = R.id.point_expiration_layout;
      LinearLayout pointExpirationLayout = ViewBindings.findChildViewById(rootView, id);
      if (pointExpirationLayout == null) {
        break missingId;
      }

      id = R.id.point_history_base_layout;
      LinearLayout pointHistoryBaseLayout = ViewBindings.findChildViewById(rootView, id);
      if (pointHistoryBaseLayout == null) {
        break missingId;
      }

      id = R.id.point_history_header;
      LinearLayout pointHistoryHeader = ViewBindings.findChildViewById(rootView, id);
      if (pointHistoryHeader == null) {
        break missingId;
      }

      id = R.id.point_history_header_border;
      // The border lookups only check for null, since any View type fits their variables.
      View pointHistoryHeaderBorder = ViewBindings.findChildViewById(rootView, id);
      if (pointHistoryHeaderBorder == null) {
        break missingId;
      }

      id = R.id.point_history_header_title;
      TextView pointHistoryHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (pointHistoryHeaderTitle == null) {
        break missingId;
      }

      id = R.id.point_history_top_border;
      View pointHistoryTopBorder = ViewBindings.findChildViewById(rootView, id);
      if (pointHistoryTopBorder == null) {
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

      id = R.id.read_recipt_button;
      // Last lookup; reaching the return below means all sixteen were found.
      Button readReciptButton = ViewBindings.findChildViewById(rootView, id);
      if (readReciptButton == null) {
        break missingId;
      }

      // Nothing above checks the root's type, so a root that is not a RelativeLayout throws
      // ClassCastException here.
      return new FragmentPointCardBinding((RelativeLayout) rootView, aboutReadReciptButton,
          pointBalance, pointBalanceHeaderTitle, pointExpirationCount, pointExpirationCountTitle,
          pointExpirationDate, pointExpirationDateTitle, pointExpirationLayout,
          pointHistoryBaseLayout, pointHistoryHeader, pointHistoryHeaderBorder,
          pointHistoryHeaderTitle, pointHistoryTopBorder, progress, progressLayout,
          readReciptButton);
    }
    // Example: if point_expiration_layout is missing, the first seven lookups succeed, id still
    // equals R.id.point_expiration_layout, and its resource name goes into the message; later
    // views are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
