/*
 * Abstract binding type for activity_stamp_card that screens hold. It exposes as final views the
 * collapsing app bar, header image, toolbar, floating button, bottom navigation and two
 * containers. It also holds content, the nested binding of the included scrolling body. The static
 * inflate and bind methods hand the layout id to the data-binding library, which builds the
 * concrete subclass that fills these fields through the protected constructor.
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
 * Binding for activity_stamp_card: a collapsing header over the included content_stamp_card,
 * and the landscape overlay members_card_overlay on top.
 */
public abstract class ActivityStampCardBinding extends ViewDataBinding {
  @NonNull
  public final AHBottomNavigation ahBottomNavigation;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final LinearLayout baseLinearStampcard;

  /**
   * This is a binding rather than a view: the included layout gets its own
   * ContentStampCardBinding, so its views are reached through this field.
   */
  @NonNull
  public final ContentStampCardBinding content;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final ImageView headerImage;

  @NonNull
  public final CoordinatorLayout stampCardCoordinator;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  /**
   * Takes every view ready-made. _localFieldCount is the number of observable fields the subclass
   * watches.
   */
  protected ActivityStampCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AHBottomNavigation ahBottomNavigation, AppBarLayout appBar, LinearLayout baseLinearStampcard,
      ContentStampCardBinding content, FloatingActionButton fab, ImageView headerImage,
      CoordinatorLayout stampCardCoordinator, Toolbar toolBar,
      CollapsingToolbarLayout toolbarLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ahBottomNavigation = ahBottomNavigation;
    this.appBar = appBar;
    this.baseLinearStampcard = baseLinearStampcard;
    this.content = content;
    this.fab = fab;
    this.headerImage = headerImage;
    this.stampCardCoordinator = stampCardCoordinator;
    this.toolBar = toolBar;
    this.toolbarLayout = toolbarLayout;
  }

  @NonNull
  public static ActivityStampCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<ActivityStampCardBinding>inflateInternal(inflater, R.layout.activity_stamp_card, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityStampCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the view unattached with no parent, so the caller must add it, for example with
    // setContentView(binding.getRoot()).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStampCardBinding bind(@NonNull View view) {
    // Binds a view already inflated from activity_stamp_card; the library checks the layout id
    // when it picks the binding class.
    return (ActivityStampCardBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_stamp_card);
  }
}
