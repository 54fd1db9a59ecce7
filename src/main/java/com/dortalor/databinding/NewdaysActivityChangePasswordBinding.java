/*
 * Holds typed references to the change-password screen's views and to the NDRegistrationObservable
 * bound to it. It also offers static factories that either inflate
 * newdays_activity_change_password or bind a view that is already inflated. The inflate factories
 * end in ViewDataBinding.inflateInternal and the bind factories in ViewDataBinding.bind. The
 * overloads without a component argument pass DataBindingUtil.getDefaultComponent() to the
 * component-taking overloads. Storing and observing the data object is left to the subclass's
 * setData.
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
import com.google.android.material.textfield.TextInputLayout;
import com.dortalor.R;

import jp.fentevan.member.NDRegistrationObservable;

public abstract class NewdaysActivityChangePasswordBinding extends ViewDataBinding {
  @NonNull
  public final AHBottomNavigation ahBottomNavigation;

  @NonNull
  public final MaterialButton buttonChangePassword;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final TextInputLayout textInputContainerPassword1;

  @NonNull
  public final TextInputLayout textInputContainerPassword2;

  @NonNull
  public final TextInputEditText textInputPassword1;

  @NonNull
  public final TextInputEditText textInputPassword2;

  @NonNull
  public final TextView textPasswordTitle;

  @NonNull
  public final TextView textPasswordUsage;

  @NonNull
  public final TextView textTop;

  @NonNull
  public final TextView textUsage;

  @NonNull
  public final Toolbar toolBar;

  @Bindable
  protected NDRegistrationObservable mData;

  /**
   * The subclass supplies views taken from its mapped array. _localFieldCount is the number of
   * observable objects it tracks, which is 1 for the data object.
   */
  protected NewdaysActivityChangePasswordBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AHBottomNavigation ahBottomNavigation,
      MaterialButton buttonChangePassword, CoordinatorLayout coordinator,
      TextInputLayout textInputContainerPassword1, TextInputLayout textInputContainerPassword2,
      TextInputEditText textInputPassword1, TextInputEditText textInputPassword2,
      TextView textPasswordTitle, TextView textPasswordUsage, TextView textTop, TextView textUsage,
      Toolbar toolBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ahBottomNavigation = ahBottomNavigation;
    this.buttonChangePassword = buttonChangePassword;
    this.coordinator = coordinator;
    this.textInputContainerPassword1 = textInputContainerPassword1;
    this.textInputContainerPassword2 = textInputContainerPassword2;
    this.textInputPassword1 = textInputPassword1;
    this.textInputPassword2 = textInputPassword2;
    this.textPasswordTitle = textPasswordTitle;
    this.textPasswordUsage = textPasswordUsage;
    this.textTop = textTop;
    this.textUsage = textUsage;
    this.toolBar = toolBar;
  }

  /**
   * The implementation stores the object, registers it for change callbacks and schedules a
   * rebind. Null is accepted.
   */
  public abstract void setData(@Nullable NDRegistrationObservable data);

  @Nullable
  public NDRegistrationObservable getData() {
    return mData;
  }

  /**
   * When attachToRoot is true, LayoutInflater adds the inflated view to root.
   */
  @NonNull
  public static NewdaysActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewdaysActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The type parameter and the layout id must agree, or the returned binding will not be this
    // class.
    return ViewDataBinding.<NewdaysActivityChangePasswordBinding>inflateInternal(inflater, R.layout.newdays_activity_change_password, root, attachToRoot, component);
  }

  @NonNull
  public static NewdaysActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the overload below inflates without container layout parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewdaysActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attach, so the caller must add the root view to a container.
    return ViewDataBinding.<NewdaysActivityChangePasswordBinding>inflateInternal(inflater, R.layout.newdays_activity_change_password, null, false, component);
  }

  @NonNull
  public static NewdaysActivityChangePasswordBinding bind(@NonNull View view) {
    // Uses the default component, like the inflate overloads above.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewdaysActivityChangePasswordBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from newdays_activity_change_password.
    return (NewdaysActivityChangePasswordBinding)bind(component, view, R.layout.newdays_activity_change_password);
  }
}
