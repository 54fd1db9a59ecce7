/*
 * Abstract binding type for activity_stamp_rally, shaped like the stamp card binding. It has final
 * fields for the app bar, collapsing toolbar, header image, toolbar, floating button, bottom
 * navigation and two containers. It also holds content, the nested ContentStampRallyBinding of the
 * included body. Callers get instances from the static inflate and bind methods, which pass
 * R.layout.activity_stamp_rally and the default component to the data-binding library.
 */
package com.dortalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dortalor.R;

/**
 * Binding for activity_stamp_rally, laid out like activity_stamp_card around content_stamp_rally.
 */
public abstract class ActivityStampRallyBinding extends ViewDataBinding {
  @NonNull
  public final AHBottomNavigation ahBottomNavigation;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final LinearLayout baseLinearStamprally;

  /**
   * Holds the included layout's binding, so the included root is content.getRoot(), and views
   * inside it are not fields of this class.
   */
  @NonNull
  public final ContentStampRallyBinding content;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final ImageView headerImage;

  @NonNull
  public final CoordinatorLayout stampRallyCoordinator;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  /**
   * Stores each argument once. All nine fields are final, so the views cannot be swapped after
   * construction.
   */
  protected ActivityStampRallyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AHBottomNavigation ahBottomNavigation, AppBarLayout appBar, LinearLayout baseLinearStamprally,
      ContentStampRallyBinding content, FloatingActionButton fab, ImageView headerImage,
      CoordinatorLayout stampRallyCoordinator, Toolbar toolBar,
      CollapsingToolbarLayout toolbarLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ahBottomNavigation = ahBottomNavigation;
    this.appBar = appBar;
    this.baseLinearStamprally = baseLinearStamprally;
    this.content = content;
    this.fab = fab;
    this.headerImage = headerImage;
    this.stampRallyCoordinator = stampRallyCoordinator;
    this.toolBar = toolBar;
    this.toolbarLayout = toolbarLayout;
  }

  @NonNull
  public static ActivityStampRallyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The type argument fixes only the return type; the library decides from the layout id which
    // binding class to build.
    return ViewDataBinding.<ActivityStampRallyBinding>inflateInternal(inflater, R.layout.activity_stamp_rally, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityStampRallyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStampRallyBinding bind(@NonNull View view) {
    // The cast holds only if the view came from activity_stamp_rally, because the library looks up
    // the binding by that layout id.
    return (ActivityStampRallyBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_stamp_rally);
  }
}
