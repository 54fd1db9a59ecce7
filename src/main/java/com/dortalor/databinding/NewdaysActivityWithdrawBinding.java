/*
 * Exposes the withdrawal screen's views as final fields, along with one bindable variable, data,
 * of type NDRegistrationObservable. The submit button's enabled state is driven by data. The
 * static inflate and bind methods give this layout id to the data binding runtime. Changing data
 * must go through setData, which the Impl implements so it can observe the new object and schedule
 * a rebind. Assigning mData directly would skip both steps.
 */
package com.dortalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.dortalor.R;

import jp.fentevan.member.NDRegistrationObservable;

/**
 * Binding for the withdrawal screen; the submit button is enabled from data.filledAllFields.
 */
public abstract class NewdaysActivityWithdrawBinding extends ViewDataBinding {
  /**
   * Bottom navigation bar. Each view field is set once in the constructor and marked non-null.
   */
  @NonNull
  public final AHBottomNavigation ahBottomNavigation;

  /**
   * The binding owns this button's enabled state and overwrites it on each pass that sees a change
   * in data.
   */
  @NonNull
  public final MaterialButton buttonSubmit;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final TextInputEditText textInputMail;

  @NonNull
  public final TextView textMailTitle;

  @NonNull
  public final Toolbar toolBar;

  /**
   * Written only by the Impl's setData. It is null until a caller sets data.
   */
  @Bindable
  protected NDRegistrationObservable mData;

  /**
   * _localFieldCount sizes ViewDataBinding's table of observed objects. The Impl passes 1, for
   * data.
   */
  protected NewdaysActivityWithdrawBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AHBottomNavigation ahBottomNavigation, MaterialButton buttonSubmit,
      CoordinatorLayout coordinator, TextInputEditText textInputMail, TextView textMailTitle,
      Toolbar toolBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ahBottomNavigation = ahBottomNavigation;
    this.buttonSubmit = buttonSubmit;
    this.coordinator = coordinator;
    this.textInputMail = textInputMail;
    this.textMailTitle = textMailTitle;
    this.toolBar = toolBar;
  }

  /**
   * Setting null is allowed. The Impl then disables the submit button on the next pass.
   */
  public abstract void setData(@Nullable NDRegistrationObservable data);

  @Nullable
  public NDRegistrationObservable getData() {
    // Returns the object last given to setData, or null if none was given.
    return mData;
  }

  @NonNull
  public static NewdaysActivityWithdrawBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Inflates this layout under the default binding component. When attachToRoot is false, root
    // only supplies layout parameters.
    return ViewDataBinding.<NewdaysActivityWithdrawBinding>inflateInternal(inflater, R.layout.newdays_activity_withdraw, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NewdaysActivityWithdrawBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent. data stays null until setData is called.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewdaysActivityWithdrawBinding bind(@NonNull View view) {
    // Wraps an already inflated view. The cast assumes the view came from
    // newdays_activity_withdraw.
    return (NewdaysActivityWithdrawBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.newdays_activity_withdraw);
  }
}
