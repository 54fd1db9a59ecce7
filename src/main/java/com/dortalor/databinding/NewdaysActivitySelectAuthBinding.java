/*
 * Exposes the views of the newdays_activity_select_auth layout as typed, final fields, so callers
 * reach them without looking each one up by id. Both inflate overloads and bind pass this layout
 * id to the data binding runtime. The runtime then builds the binding, and its protected
 * constructor only stores the views it is given. The class declares no bindable variable, so it
 * holds no data of its own.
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
import com.google.android.material.button.MaterialButton;
import com.dortalor.R;

/**
 * Binding for the screen that asks a guest to register or log in.
 */
public abstract class NewdaysActivitySelectAuthBinding extends ViewDataBinding {
  /**
   * Bottom navigation bar. Like each field here, it is assigned once in the constructor and marked
   * non-null.
   */
  @NonNull
  public final AHBottomNavigation ahBottomNavigation;

  @NonNull
  public final MaterialButton buttonLogin;

  @NonNull
  public final MaterialButton buttonRegistration;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final LinearLayout loadingProgressLayout;

  @NonNull
  public final TextView textRegistration;

  @NonNull
  public final Toolbar toolBar;

  /**
   * _localFieldCount is forwarded to ViewDataBinding, where it sizes the table of observed
   * objects. The Impl subclass passes 0 because this layout observes nothing.
   */
  protected NewdaysActivitySelectAuthBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AHBottomNavigation ahBottomNavigation, MaterialButton buttonLogin,
      MaterialButton buttonRegistration, LinearLayout content, CoordinatorLayout coordinator,
      LinearLayout loadingProgressLayout, TextView textRegistration, Toolbar toolBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ahBottomNavigation = ahBottomNavigation;
    this.buttonLogin = buttonLogin;
    this.buttonRegistration = buttonRegistration;
    this.content = content;
    this.coordinator = coordinator;
    this.loadingProgressLayout = loadingProgressLayout;
    this.textRegistration = textRegistration;
    this.toolBar = toolBar;
  }

  @NonNull
  public static NewdaysActivitySelectAuthBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Inflates this layout under the default binding component. When attachToRoot is false, root
    // only supplies layout parameters, and the returned root view is not added to it.
    return ViewDataBinding.<NewdaysActivitySelectAuthBinding>inflateInternal(inflater, R.layout.newdays_activity_select_auth, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NewdaysActivitySelectAuthBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the root view gets layout parameters only once a caller
    // adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewdaysActivitySelectAuthBinding bind(@NonNull View view) {
    // Wraps a view tree that was already inflated. The layout id tells the runtime which binding
    // to build, and the cast assumes the view really came from newdays_activity_select_auth.
    return (NewdaysActivitySelectAuthBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.newdays_activity_select_auth);
  }
}
