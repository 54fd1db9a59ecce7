/*
 * Exposes the views of the account-unlink layout, which are the bottom navigation, the unlink
 * button, the coordinator and the toolbar, as final fields. The static inflate and bind methods
 * hand this layout id to the data binding runtime, and the constructor only stores the views. No
 * bindable variable is declared, so any click handling or text must be set by the caller.
 */
package com.dortalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.google.android.material.button.MaterialButton;
import com.dortalor.R;

/**
 * Binding for the screen that unlinks the JRE POINT account.
 */
public abstract class NewdaysActivityUnlinkJrePointBinding extends ViewDataBinding {
  /**
   * Bottom navigation bar. Each field here is set once in the constructor and marked non-null.
   */
  @NonNull
  public final AHBottomNavigation ahBottomNavigation;

  @NonNull
  public final MaterialButton buttonUnlink;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final Toolbar toolBar;

  /**
   * _localFieldCount sizes ViewDataBinding's table of observed objects. The Impl passes 0.
   */
  protected NewdaysActivityUnlinkJrePointBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AHBottomNavigation ahBottomNavigation, MaterialButton buttonUnlink,
      CoordinatorLayout coordinator, Toolbar toolBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ahBottomNavigation = ahBottomNavigation;
    this.buttonUnlink = buttonUnlink;
    this.coordinator = coordinator;
    this.toolBar = toolBar;
  }

  @NonNull
  public static NewdaysActivityUnlinkJrePointBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Inflates this layout under the default binding component. When attachToRoot is false, root
    // only supplies layout parameters.
    return ViewDataBinding.<NewdaysActivityUnlinkJrePointBinding>inflateInternal(inflater, R.layout.newdays_activity_unlink_jre_point, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NewdaysActivityUnlinkJrePointBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent or layout parameters until a caller adds the root somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewdaysActivityUnlinkJrePointBinding bind(@NonNull View view) {
    // Wraps an already inflated view. The cast assumes the view came from
    // newdays_activity_unlink_jre_point.
    return (NewdaysActivityUnlinkJrePointBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.newdays_activity_unlink_jre_point);
  }
}
