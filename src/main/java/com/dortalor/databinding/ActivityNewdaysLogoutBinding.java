/*
 * Abstract binding type for the logout screen's layout, activity_newdays_logout. The concrete
 * subclass's constructor fills the four final view fields once. The static inflate and bind
 * methods hand the layout id and the default component to the data-binding library, which builds
 * the binding.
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
 * Binding for the logout screen; the button asks for confirmation before logging out.
 */
public abstract class ActivityNewdaysLogoutBinding extends ViewDataBinding {
  @NonNull
  public final AHBottomNavigation ahBottomNavigation;

  @NonNull
  public final MaterialButton buttonLogout;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final Toolbar toolBar;

  /**
   * Arguments are in alphabetical order by field name, not in the order of the views in the tree;
   * the subclass casts each array slot to match.
   */
  protected ActivityNewdaysLogoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AHBottomNavigation ahBottomNavigation, MaterialButton buttonLogout,
      CoordinatorLayout coordinator, Toolbar toolBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ahBottomNavigation = ahBottomNavigation;
    this.buttonLogout = buttonLogout;
    this.coordinator = coordinator;
    this.toolBar = toolBar;
  }

  @NonNull
  public static ActivityNewdaysLogoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Inflates by layout id, so the library creates the views and wraps them in the matching
    // binding in one step.
    return ViewDataBinding.<ActivityNewdaysLogoutBinding>inflateInternal(inflater, R.layout.activity_newdays_logout, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityNewdaysLogoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewdaysLogoutBinding bind(@NonNull View view) {
    return (ActivityNewdaysLogoutBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_newdays_logout);
  }
}
