/*
 * Declares the login screen's views as final fields, together with the data variable, an
 * NDRegistrationObservable whose setter the subclass provides. Instances come from the inflate and
 * bind entry points. These resolve the subclass through DataBindingUtil with the
 * newdays_activity_login layout id and the default component.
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
 * Binding for the login screen; the login button is enabled from data.filledAllFields.
 */
public abstract class NewdaysActivityLoginBinding extends ViewDataBinding {
  @NonNull
  public final AHBottomNavigation ahBottomNavigation;

  @NonNull
  public final MaterialButton buttonLogin;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final TextView textForgotPassword;

  @NonNull
  public final TextInputEditText textInputMail;

  @NonNull
  public final TextInputEditText textInputPassword;

  @NonNull
  public final Toolbar toolBar;

  @Bindable
  protected NDRegistrationObservable mData;

  protected NewdaysActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AHBottomNavigation ahBottomNavigation, MaterialButton buttonLogin,
      CoordinatorLayout coordinator, TextView textForgotPassword, TextInputEditText textInputMail,
      TextInputEditText textInputPassword, Toolbar toolBar) {
    // The count passed through here is the number of observables the base tracks. The login
    // subclass passes 1.
    super(_bindingComponent, _root, _localFieldCount);
    this.ahBottomNavigation = ahBottomNavigation;
    this.buttonLogin = buttonLogin;
    this.coordinator = coordinator;
    this.textForgotPassword = textForgotPassword;
    this.textInputMail = textInputMail;
    this.textInputPassword = textInputPassword;
    this.toolBar = toolBar;
  }

  public abstract void setData(@Nullable NDRegistrationObservable data);

  @Nullable
  public NDRegistrationObservable getData() {
    return mData;
  }

  @NonNull
  public static NewdaysActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Inflates and binds in one step. attachToRoot decides whether root becomes the parent.
    return ViewDataBinding.<NewdaysActivityLoginBinding>inflateInternal(inflater, R.layout.newdays_activity_login, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NewdaysActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is left unattached and the XML layout parameters of the root view
    // are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewdaysActivityLoginBinding bind(@NonNull View view) {
    // view must be the root of a newdays_activity_login layout for the layout-id lookup to match.
    return (NewdaysActivityLoginBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.newdays_activity_login);
  }
}
