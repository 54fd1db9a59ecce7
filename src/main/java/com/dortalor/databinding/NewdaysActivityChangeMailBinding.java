/*
 * Abstract data-binding base for the newdays_activity_change_mail layout: it exposes thirteen
 * views as public final fields and holds one bindable variable, an NDRegistrationObservable in
 * mData. setData is left to the concrete subclass, which writes mData, and getData reads it back.
 * The static factories all end in ViewDataBinding.inflateInternal or the inherited bind with this
 * layout's ID, and the overloads without a component pass DataBindingUtil.getDefaultComponent().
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.dortalor.R;

import jp.fentevan.member.NDRegistrationObservable;

public abstract class NewdaysActivityChangeMailBinding extends ViewDataBinding {
  @NonNull
  public final AHBottomNavigation ahBottomNavigation;

  @NonNull
  public final MaterialButton buttonSubmit;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final LinearLayout layoutDisplayMailAddress;

  @NonNull
  public final TextInputLayout textInputContainerMail1;

  @NonNull
  public final TextInputLayout textInputContainerMail2;

  @NonNull
  public final TextInputEditText textInputMail1;

  @NonNull
  public final TextInputEditText textInputMail2;

  @NonNull
  public final TextView textMailTitle;

  @NonNull
  public final TextView textNowMailAddress;

  @NonNull
  public final TextView textTop;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final View viewLine;

  @Bindable
  protected NDRegistrationObservable mData;

  /**
   * Views arrive in the order the subclass takes them from its bindings array; this constructor
   * only stores them and passes the slot count up.
   */
  protected NewdaysActivityChangeMailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AHBottomNavigation ahBottomNavigation,
      MaterialButton buttonSubmit, CoordinatorLayout coordinator,
      LinearLayout layoutDisplayMailAddress, TextInputLayout textInputContainerMail1,
      TextInputLayout textInputContainerMail2, TextInputEditText textInputMail1,
      TextInputEditText textInputMail2, TextView textMailTitle, TextView textNowMailAddress,
      TextView textTop, Toolbar toolBar, View viewLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ahBottomNavigation = ahBottomNavigation;
    this.buttonSubmit = buttonSubmit;
    this.coordinator = coordinator;
    this.layoutDisplayMailAddress = layoutDisplayMailAddress;
    this.textInputContainerMail1 = textInputContainerMail1;
    this.textInputContainerMail2 = textInputContainerMail2;
    this.textInputMail1 = textInputMail1;
    this.textInputMail2 = textInputMail2;
    this.textMailTitle = textMailTitle;
    this.textNowMailAddress = textNowMailAddress;
    this.textTop = textTop;
    this.toolBar = toolBar;
    this.viewLine = viewLine;
  }

  /**
   * The concrete binding decides how the new value is stored and when the views are refreshed.
   */
  public abstract void setData(@Nullable NDRegistrationObservable data);

  /**
   * Returns whatever mData currently holds, or null before the first setData.
   */
  @Nullable
  public NDRegistrationObservable getData() {
    return mData;
  }

  @NonNull
  public static NewdaysActivityChangeMailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Delegates to the deprecated component overload, supplying the default component.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewdaysActivityChangeMailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // The runtime inflates the layout and returns the binding registered for this layout ID.
    return ViewDataBinding.<NewdaysActivityChangeMailBinding>inflateInternal(inflater, R.layout.newdays_activity_change_mail, parent, attachToParent, component);
  }

  @NonNull
  public static NewdaysActivityChangeMailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with the default component, by way of the two-argument overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewdaysActivityChangeMailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false creates the view detached, without parent layout params.
    return ViewDataBinding.<NewdaysActivityChangeMailBinding>inflateInternal(inflater, R.layout.newdays_activity_change_mail, null, false, component);
  }

  public static NewdaysActivityChangeMailBinding bind(@NonNull View view) {
    // Binds an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NewdaysActivityChangeMailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The inherited bind looks up the binding for view under this layout's ID, and the cast
    // assumes that layout maps to this class.
    return (NewdaysActivityChangeMailBinding)bind(component, view, R.layout.newdays_activity_change_mail);
  }
}
