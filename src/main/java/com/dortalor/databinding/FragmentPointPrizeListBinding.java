/*
 * Wraps the six required child views of the point prize list layout: three no_prize views, a
 * ProgressBar and its RelativeLayout, and a RecyclerView. inflate loads the layout and forwards
 * its root to bind. bind finds each view by ID in turn and constructs the binding only if none is
 * missing; otherwise it throws with the name of the first missing ID.
 */
package com.dortalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortalor.R;

public final class FragmentPointPrizeListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView noPrizeDescription;

  @NonNull
  public final LinearLayout noPrizeLayout;

  @NonNull
  public final TextView noPrizeTitle;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RelativeLayout progressLayout;

  @NonNull
  public final RecyclerView recycler;

  /**
   * Reached only from bind once all six views exist, so every field is non-null.
   */
  private FragmentPointPrizeListBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView noPrizeDescription, @NonNull LinearLayout noPrizeLayout,
      @NonNull TextView noPrizeTitle, @NonNull ProgressBar progress,
      @NonNull RelativeLayout progressLayout, @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.noPrizeDescription = noPrizeDescription;
    this.noPrizeLayout = noPrizeLayout;
    this.noPrizeTitle = noPrizeTitle;
    this.progress = progress;
    this.progressLayout = progressLayout;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPointPrizeListBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPointPrizeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; the view returned is the layout's own root, attached below
    // only on request.
    View root = inflater.inflate(R.layout.fragment_point_prize_list, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPointPrizeListBinding bind(@NonNull View rootView) {
    // Records the ID currently being searched, which the error path reads after a break.
    int id;
    missingId: {
      id = R.id.no_prize_description;
      // No fallback is tried: a missing view breaks out at once, so the remaining lookups are
      // skipped.
      TextView noPrizeDescription = ViewBindings.findChildViewById(rootView, id);
      if (noPrizeDescription == null) {
        break missingId;
      }

      id = R.id.no_prize_layout;
      LinearLayout noPrizeLayout = ViewBindings.findChildViewById(rootView, id);
      if (noPrizeLayout == null) {
        break missingId;
      }

      id = R.id.no_prize_title;
      TextView noPrizeTitle = ViewBindings.findChildViewById(rootView, id);
      if (noPrizeTitle == null) {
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

      // The root must be a RelativeLayout, as getRoot returns that type; another type fails this
      // cast.
      return new FragmentPointPrizeListBinding((RelativeLayout) rootView, noPrizeDescription,
          noPrizeLayout, noPrizeTitle, progress, progressLayout, recycler);
    }
    // Example: if only recycler is missing, id is R.id.recycler here and the exception names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
