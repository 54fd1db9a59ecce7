/*
 * Exposes the stamp card screen's views, and also the binding of its included content layout, as
 * final fields. The static inflate and bind methods give this layout id to the data binding
 * runtime, and the constructor only stores what it receives. The content field is itself a
 * binding, so its inner views are reached through it, not directly. No bindable variable is
 * declared here, so data reaches the screen only through the fields.
 */
package com.dortalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.lv.imanara.core.model.view.component.FixedAspectRateFrameLayout;
import com.dortalor.R;

/**
 * Binding for the stamp card screen: the included newdays_content_stamp_card under the app bar,
 * and the fixed footer with the exchange button.
 */
public abstract class NewdaysActivityStampCardBinding extends ViewDataBinding {
  /**
   * Bottom navigation bar. Like each field here, it is set once in the constructor and marked
   * non-null.
   */
  @NonNull
  public final AHBottomNavigation ahBottomNavigation;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * A nested binding, not a view. The Impl passes it its lifecycle owner and runs its pending
   * bindings during its own pass.
   */
  @NonNull
  public final NewdaysContentStampCardBinding content;

  @NonNull
  public final LinearLayout exchangeableLayout;

  @NonNull
  public final FixedAspectRateFrameLayout fixedAspectRateFrameLayout;

  @NonNull
  public final MaterialButton footerButton;

  @NonNull
  public final TextView footerCloseDateText;

  @NonNull
  public final LinearLayout footerFixedLayout;

  /**
   * Footer text views: one for the completed-card count and one for the close date. This class
   * never writes them; callers fill them in.
   */
  @NonNull
  public final TextView footerStampCardCompletedCount;

  /**
   * The coordinator is not the root here. The Impl keeps a separate LinearLayout as the root view
   * in slot 0.
   */
  @NonNull
  public final CoordinatorLayout stampCardCoordinator;

  @NonNull
  public final Toolbar toolBar;

  /**
   * _localFieldCount sizes ViewDataBinding's table of observed objects. The Impl passes 1,
   * reserving slot 0 for content.
   */
  protected NewdaysActivityStampCardBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AHBottomNavigation ahBottomNavigation, AppBarLayout appBar,
      NewdaysContentStampCardBinding content, LinearLayout exchangeableLayout,
      FixedAspectRateFrameLayout fixedAspectRateFrameLayout, MaterialButton footerButton,
      TextView footerCloseDateText, LinearLayout footerFixedLayout,
      TextView footerStampCardCompletedCount, CoordinatorLayout stampCardCoordinator,
      Toolbar toolBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ahBottomNavigation = ahBottomNavigation;
    this.appBar = appBar;
    this.content = content;
    this.exchangeableLayout = exchangeableLayout;
    this.fixedAspectRateFrameLayout = fixedAspectRateFrameLayout;
    this.footerButton = footerButton;
    this.footerCloseDateText = footerCloseDateText;
    this.footerFixedLayout = footerFixedLayout;
    this.footerStampCardCompletedCount = footerStampCardCompletedCount;
    this.stampCardCoordinator = stampCardCoordinator;
    this.toolBar = toolBar;
  }

  @NonNull
  public static NewdaysActivityStampCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Inflates this layout under the default binding component. When attachToRoot is false, root
    // only supplies layout parameters.
    return ViewDataBinding.<NewdaysActivityStampCardBinding>inflateInternal(inflater, R.layout.newdays_activity_stamp_card, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NewdaysActivityStampCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root view gets layout parameters only when added to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewdaysActivityStampCardBinding bind(@NonNull View view) {
    // Wraps an already inflated view. The cast assumes it came from newdays_activity_stamp_card,
    // whose id tells the runtime which binding to build.
    return (NewdaysActivityStampCardBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.newdays_activity_stamp_card);
  }
}
