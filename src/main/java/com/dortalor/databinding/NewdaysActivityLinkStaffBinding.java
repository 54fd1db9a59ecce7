/*
 * Declares the staff link screen's views as final fields, plus the data variable, an
 * NDRegistrationObservable. setData is left to the subclass. The three inflate and bind entry
 * points resolve the subclass through DataBindingUtil, using the newdays_activity_link_staff
 * layout id and the default binding component. getData returns whatever the subclass last stored
 * in mData, or null before that.
 */
package com.dortalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.dortalor.R;

import jp.fentevan.member.NDRegistrationObservable;

/**
 * Binding for the staff link screen; the submit button is enabled from data.filledAllFields.
 */
public abstract class NewdaysActivityLinkStaffBinding extends ViewDataBinding {
  @NonNull
  public final AHBottomNavigation ahBottomNavigation;

  @NonNull
  public final MaterialButton buttonSubmit;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final AppCompatSpinner spinnerDate;

  @NonNull
  public final AppCompatSpinner spinnerMonth;

  @NonNull
  public final AppCompatSpinner spinnerStaffCodeInitial;

  @NonNull
  public final AppCompatSpinner spinnerYear;

  @NonNull
  public final TextView textAttentionMessage;

  @NonNull
  public final TextInputEditText textInputStaffCode;

  @NonNull
  public final TextView textLinkedStaff;

  @NonNull
  public final Toolbar toolBar;

  @Bindable
  protected NDRegistrationObservable mData;

  /**
   * _localFieldCount tells ViewDataBinding how many observables to track. The subclass shown
   * passes 1 for data.
   */
  protected NewdaysActivityLinkStaffBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AHBottomNavigation ahBottomNavigation, MaterialButton buttonSubmit,
      CoordinatorLayout coordinator, AppCompatSpinner spinnerDate, AppCompatSpinner spinnerMonth,
      AppCompatSpinner spinnerStaffCodeInitial, AppCompatSpinner spinnerYear,
      TextView textAttentionMessage, TextInputEditText textInputStaffCode, TextView textLinkedStaff,
      Toolbar toolBar) {
    // The base constructor must run first. The view fields are then assigned once and, being
    // final, never change.
    super(_bindingComponent, _root, _localFieldCount);
    this.ahBottomNavigation = ahBottomNavigation;
    this.buttonSubmit = buttonSubmit;
    this.coordinator = coordinator;
    this.spinnerDate = spinnerDate;
    this.spinnerMonth = spinnerMonth;
    this.spinnerStaffCodeInitial = spinnerStaffCodeInitial;
    this.spinnerYear = spinnerYear;
    this.textAttentionMessage = textAttentionMessage;
    this.textInputStaffCode = textInputStaffCode;
    this.textLinkedStaff = textLinkedStaff;
    this.toolBar = toolBar;
  }

  public abstract void setData(@Nullable NDRegistrationObservable data);

  @Nullable
  public NDRegistrationObservable getData() {
    return mData;
  }

  @NonNull
  public static NewdaysActivityLinkStaffBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // inflateInternal inflates the layout with the default component and returns the binding
    // created for it. It attaches to root only when attachToRoot is true.
    return ViewDataBinding.<NewdaysActivityLinkStaffBinding>inflateInternal(inflater, R.layout.newdays_activity_link_staff, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NewdaysActivityLinkStaffBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller must add getRoot() to the hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewdaysActivityLinkStaffBinding bind(@NonNull View view) {
    // Binds a view that is already inflated. The layout id selects which binding class is created
    // for it.
    return (NewdaysActivityLinkStaffBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.newdays_activity_link_staff);
  }
}
