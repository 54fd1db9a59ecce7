/*
 * Gives typed access to the change-user-info screen's views and to the NDRegistrationObservable
 * bound to it. The views are a name form, birthday spinners, a gender radio group, a zip code
 * field, a submit button, a toolbar and a bottom navigation. Static factories either inflate
 * newdays_activity_change_user_info or bind a view that already carries it. The overloads without
 * a component argument pass DataBindingUtil.getDefaultComponent() to the ones that take a
 * component. The subclass fills the view fields from its mapped array. Its setData stores and
 * observes the object that getData returns.
 */
package com.dortalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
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

public abstract class NewdaysActivityChangeUserInfoBinding extends ViewDataBinding {
  @NonNull
  public final AHBottomNavigation ahBottomNavigation;

  @NonNull
  public final MaterialButton buttonSubmit;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final AppCompatRadioButton radioGenderFemale;

  @NonNull
  public final AppCompatRadioButton radioGenderMale;

  @NonNull
  public final AppCompatRadioButton radioGenderOther;

  /**
   * Holds the three gender radio buttons below.
   */
  @NonNull
  public final RadioGroup radioGroupGender;

  @NonNull
  public final AppCompatSpinner spinnerDate;

  @NonNull
  public final AppCompatSpinner spinnerMonth;

  @NonNull
  public final AppCompatSpinner spinnerYear;

  /**
   * Holds the year, month and date spinners.
   */
  @NonNull
  public final LinearLayout spinnersLinerLayout;

  @NonNull
  public final TextView textBirthdayTitle;

  @NonNull
  public final TextView textBirthdayUsage;

  @NonNull
  public final TextView textGenderTitle;

  @NonNull
  public final TextInputLayout textInputContainerFirstName;

  @NonNull
  public final TextInputLayout textInputContainerLastName;

  @NonNull
  public final TextInputLayout textInputContainerZipCode;

  @NonNull
  public final TextInputEditText textInputFirstName;

  @NonNull
  public final TextInputEditText textInputLastName;

  @NonNull
  public final TextInputEditText textInputZipCode;

  @NonNull
  public final TextView textNameTitle;

  @NonNull
  public final TextView textPostTitle;

  @NonNull
  public final Toolbar toolBar;

  @Bindable
  protected NDRegistrationObservable mData;

  /**
   * Each view is passed in by the subclass. Parameters are ordered by field name, not by position
   * in the layout, so the subclass must pass its slots in this exact order. _localFieldCount is
   * the number of observed objects.
   */
  protected NewdaysActivityChangeUserInfoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AHBottomNavigation ahBottomNavigation, MaterialButton buttonSubmit,
      CoordinatorLayout coordinator, AppCompatRadioButton radioGenderFemale,
      AppCompatRadioButton radioGenderMale, AppCompatRadioButton radioGenderOther,
      RadioGroup radioGroupGender, AppCompatSpinner spinnerDate, AppCompatSpinner spinnerMonth,
      AppCompatSpinner spinnerYear, LinearLayout spinnersLinerLayout, TextView textBirthdayTitle,
      TextView textBirthdayUsage, TextView textGenderTitle, TextInputLayout textInputContainerFirstName,
      TextInputLayout textInputContainerLastName, TextInputLayout textInputContainerZipCode,
      TextInputEditText textInputFirstName, TextInputEditText textInputLastName,
      TextInputEditText textInputZipCode, TextView textNameTitle, TextView textPostTitle,
      Toolbar toolBar) {
    // The base class must be set up before the view fields below are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.ahBottomNavigation = ahBottomNavigation;
    this.buttonSubmit = buttonSubmit;
    this.coordinator = coordinator;
    this.radioGenderFemale = radioGenderFemale;
    this.radioGenderMale = radioGenderMale;
    this.radioGenderOther = radioGenderOther;
    this.radioGroupGender = radioGroupGender;
    this.spinnerDate = spinnerDate;
    this.spinnerMonth = spinnerMonth;
    this.spinnerYear = spinnerYear;
    this.spinnersLinerLayout = spinnersLinerLayout;
    this.textBirthdayTitle = textBirthdayTitle;
    this.textBirthdayUsage = textBirthdayUsage;
    this.textGenderTitle = textGenderTitle;
    this.textInputContainerFirstName = textInputContainerFirstName;
    this.textInputContainerLastName = textInputContainerLastName;
    this.textInputContainerZipCode = textInputContainerZipCode;
    this.textInputFirstName = textInputFirstName;
    this.textInputLastName = textInputLastName;
    this.textInputZipCode = textInputZipCode;
    this.textNameTitle = textNameTitle;
    this.textPostTitle = textPostTitle;
    this.toolBar = toolBar;
  }

  /**
   * Implementations register the object for change events, store it in mData and request a rebind.
   * A null argument is accepted.
   */
  public abstract void setData(@Nullable NDRegistrationObservable data);

  @Nullable
  public NDRegistrationObservable getData() {
    return mData;
  }

  /**
   * When attachToRoot is true the inflated view is added to root. Otherwise root only supplies
   * layout parameters.
   */
  @NonNull
  public static NewdaysActivityChangeUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewdaysActivityChangeUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id here decides which binding class inflateInternal builds; it must stay
    // newdays_activity_change_user_info for the result to be this type.
    return ViewDataBinding.<NewdaysActivityChangeUserInfoBinding>inflateInternal(inflater, R.layout.newdays_activity_change_user_info, root, attachToRoot, component);
  }

  @NonNull
  public static NewdaysActivityChangeUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the overload below inflates without container layout parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewdaysActivityChangeUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with no parent, so the caller must place the root view.
    return ViewDataBinding.<NewdaysActivityChangeUserInfoBinding>inflateInternal(inflater, R.layout.newdays_activity_change_user_info, null, false, component);
  }

  @NonNull
  public static NewdaysActivityChangeUserInfoBinding bind(@NonNull View view) {
    // Uses the default component, like the inflate overloads.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewdaysActivityChangeUserInfoBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view came from newdays_activity_change_user_info.
    return (NewdaysActivityChangeUserInfoBinding)bind(component, view, R.layout.newdays_activity_change_user_info);
  }
}
