/*
 * Holds typed, non-null handles to the password reissue screen's views, plus a bindable
 * NDRegistrationObservable whose use is left to a subclass through setData. The subclass passes
 * the mapped views to the protected constructor in parameter order, and each is assigned once to a
 * final field. The static inflate and bind factories inflate
 * R.layout.newdays_activity_reissue_password or wrap an existing view. The overloads without a
 * component argument fill in DataBindingUtil's default component.
 */
package com.dortalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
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

/**
 * Subclasses must implement setData and supply every view to the constructor in its exact
 * parameter order.
 */
public abstract class NewdaysActivityReissuePasswordBinding extends ViewDataBinding {
  @NonNull
  public final AHBottomNavigation ahBottomNavigation;

  @NonNull
  public final MaterialButton buttonReissue;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final AppCompatSpinner spinnerDate;

  @NonNull
  public final AppCompatSpinner spinnerMonth;

  @NonNull
  public final AppCompatSpinner spinnerYear;

  @NonNull
  public final LinearLayout spinnersLinerLayout;

  @NonNull
  public final TextView textBirthdayTitle;

  @NonNull
  public final TextInputLayout textInputContainerMail;

  @NonNull
  public final TextInputEditText textInputMail;

  @NonNull
  public final TextView textMailTitle;

  @NonNull
  public final TextView textTop;

  @NonNull
  public final Toolbar toolBar;

  /**
   * Set only through the subclass's setData and read back by getData. It is null until then.
   */
  @Bindable
  protected NDRegistrationObservable mData;

  /**
   * Fields are assigned by position, and spinnerDate, spinnerMonth and spinnerYear share one type.
   * Swapping them at the call site compiles but wires the wrong spinner to each field.
   */
  protected NewdaysActivityReissuePasswordBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AHBottomNavigation ahBottomNavigation, MaterialButton buttonReissue,
      CoordinatorLayout coordinator, AppCompatSpinner spinnerDate, AppCompatSpinner spinnerMonth,
      AppCompatSpinner spinnerYear, LinearLayout spinnersLinerLayout, TextView textBirthdayTitle,
      TextInputLayout textInputContainerMail, TextInputEditText textInputMail, TextView textMailTitle,
      TextView textTop, Toolbar toolBar) {
    // _localFieldCount is the number of observable slots the subclass may register.
    super(_bindingComponent, _root, _localFieldCount);
    this.ahBottomNavigation = ahBottomNavigation;
    this.buttonReissue = buttonReissue;
    this.coordinator = coordinator;
    this.spinnerDate = spinnerDate;
    this.spinnerMonth = spinnerMonth;
    this.spinnerYear = spinnerYear;
    this.spinnersLinerLayout = spinnersLinerLayout;
    this.textBirthdayTitle = textBirthdayTitle;
    this.textInputContainerMail = textInputContainerMail;
    this.textInputMail = textInputMail;
    this.textMailTitle = textMailTitle;
    this.textTop = textTop;
    this.toolBar = toolBar;
  }

  /**
   * An implementation decides whether the observable is registered for change callbacks and what
   * the views show from it.
   */
  public abstract void setData(@Nullable NDRegistrationObservable data);

  @Nullable
  public NDRegistrationObservable getData() {
    // Returns the value from the last setData call, or null.
    return mData;
  }

  @NonNull
  public static NewdaysActivityReissuePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component and inflates with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance typed as Object.
   */
  @NonNull
  @Deprecated
  public static NewdaysActivityReissuePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null parent with attachToRoot false leaves the root detached, so the caller must
    // attach binding.getRoot().
    return ViewDataBinding.<NewdaysActivityReissuePasswordBinding>inflateInternal(inflater, R.layout.newdays_activity_reissue_password, null, false, component);
  }

  @NonNull
  public static NewdaysActivityReissuePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component. When attachToRoot is true, the new root is added to
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance typed as Object.
   */
  @NonNull
  @Deprecated
  public static NewdaysActivityReissuePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id passed here decides which binding class the library builds.
    return ViewDataBinding.<NewdaysActivityReissuePasswordBinding>inflateInternal(inflater, R.layout.newdays_activity_reissue_password, root, attachToRoot, component);
  }

  @NonNull
  public static NewdaysActivityReissuePasswordBinding bind(@NonNull View view) {
    // Wraps an already inflated view, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance typed as Object.
   */
  @Deprecated
  public static NewdaysActivityReissuePasswordBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the library returning this binding type for the reissue layout id.
    return (NewdaysActivityReissuePasswordBinding)bind(component, view, R.layout.newdays_activity_reissue_password);
  }
}
