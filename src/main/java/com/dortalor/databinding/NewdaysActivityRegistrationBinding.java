/*
 * Holds typed, non-null handles to every view of the registration screen, plus a bindable
 * NDRegistrationObservable that a subclass turns into view state. The subclass pulls the views out
 * of the hierarchy and passes them to the protected constructor, which assigns each final field
 * once. The static inflate and bind factories either inflate
 * R.layout.newdays_activity_registration or wrap an existing view. The overloads without a
 * component argument substitute DataBindingUtil's default component.
 */
package com.dortalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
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

/**
 * Subclasses must implement setData and supply every view to the constructor in its exact
 * parameter order.
 */
public abstract class NewdaysActivityRegistrationBinding extends ViewDataBinding {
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

  @NonNull
  public final RadioGroup radioGroupGender;

  @NonNull
  public final ScrollView scroll;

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
  public final TextView textBirthdayUsage;

  @NonNull
  public final TextView textGenderTitle;

  @NonNull
  public final TextInputLayout textInputContainerFirstName;

  @NonNull
  public final TextInputLayout textInputContainerLastName;

  @NonNull
  public final TextInputLayout textInputContainerMail1;

  @NonNull
  public final TextInputLayout textInputContainerMail2;

  @NonNull
  public final TextInputLayout textInputContainerPassword1;

  @NonNull
  public final TextInputLayout textInputContainerPassword2;

  @NonNull
  public final TextInputLayout textInputContainerZipCode;

  @NonNull
  public final TextInputEditText textInputFirstName;

  @NonNull
  public final TextInputEditText textInputLastName;

  @NonNull
  public final TextInputEditText textInputMail1;

  @NonNull
  public final TextInputEditText textInputMail2;

  @NonNull
  public final TextInputEditText textInputPassword1;

  @NonNull
  public final TextInputEditText textInputPassword2;

  @NonNull
  public final TextInputEditText textInputZipCode;

  @NonNull
  public final TextView textMailTitle;

  @NonNull
  public final TextView textNameTitle;

  @NonNull
  public final TextView textPasswordTitle;

  @NonNull
  public final TextView textPasswordUsage;

  @NonNull
  public final TextView textPostTitle;

  @NonNull
  public final TextView textTop;

  @NonNull
  public final TextView textUsage;

  @NonNull
  public final Toolbar toolBar;

  /**
   * Written only by the subclass's setData and read by getData. It stays null until data is set.
   */
  @Bindable
  protected NDRegistrationObservable mData;

  /**
   * Views are assigned by position. Many parameters share a type, such as the three spinners,
   * three radio buttons, seven TextInputLayouts and seven TextInputEditTexts, so swapping two of
   * them at the call site compiles but wires the wrong view to a field.
   */
  protected NewdaysActivityRegistrationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AHBottomNavigation ahBottomNavigation, MaterialButton buttonSubmit,
      CoordinatorLayout coordinator, AppCompatRadioButton radioGenderFemale,
      AppCompatRadioButton radioGenderMale, AppCompatRadioButton radioGenderOther,
      RadioGroup radioGroupGender, ScrollView scroll, AppCompatSpinner spinnerDate,
      AppCompatSpinner spinnerMonth, AppCompatSpinner spinnerYear, LinearLayout spinnersLinerLayout,
      TextView textBirthdayTitle, TextView textBirthdayUsage, TextView textGenderTitle,
      TextInputLayout textInputContainerFirstName, TextInputLayout textInputContainerLastName,
      TextInputLayout textInputContainerMail1, TextInputLayout textInputContainerMail2,
      TextInputLayout textInputContainerPassword1, TextInputLayout textInputContainerPassword2,
      TextInputLayout textInputContainerZipCode, TextInputEditText textInputFirstName,
      TextInputEditText textInputLastName, TextInputEditText textInputMail1,
      TextInputEditText textInputMail2, TextInputEditText textInputPassword1,
      TextInputEditText textInputPassword2, TextInputEditText textInputZipCode,
      TextView textMailTitle, TextView textNameTitle, TextView textPasswordTitle,
      TextView textPasswordUsage, TextView textPostTitle, TextView textTop, TextView textUsage,
      Toolbar toolBar) {
    // _localFieldCount tells the base class how many observable slots the subclass may register.
    // The implementation passes 1 for its single data slot.
    super(_bindingComponent, _root, _localFieldCount);
    this.ahBottomNavigation = ahBottomNavigation;
    this.buttonSubmit = buttonSubmit;
    this.coordinator = coordinator;
    this.radioGenderFemale = radioGenderFemale;
    this.radioGenderMale = radioGenderMale;
    this.radioGenderOther = radioGenderOther;
    this.radioGroupGender = radioGroupGender;
    this.scroll = scroll;
    this.spinnerDate = spinnerDate;
    this.spinnerMonth = spinnerMonth;
    this.spinnerYear = spinnerYear;
    this.spinnersLinerLayout = spinnersLinerLayout;
    this.textBirthdayTitle = textBirthdayTitle;
    this.textBirthdayUsage = textBirthdayUsage;
    this.textGenderTitle = textGenderTitle;
    this.textInputContainerFirstName = textInputContainerFirstName;
    this.textInputContainerLastName = textInputContainerLastName;
    this.textInputContainerMail1 = textInputContainerMail1;
    this.textInputContainerMail2 = textInputContainerMail2;
    this.textInputContainerPassword1 = textInputContainerPassword1;
    this.textInputContainerPassword2 = textInputContainerPassword2;
    this.textInputContainerZipCode = textInputContainerZipCode;
    this.textInputFirstName = textInputFirstName;
    this.textInputLastName = textInputLastName;
    this.textInputMail1 = textInputMail1;
    this.textInputMail2 = textInputMail2;
    this.textInputPassword1 = textInputPassword1;
    this.textInputPassword2 = textInputPassword2;
    this.textInputZipCode = textInputZipCode;
    this.textMailTitle = textMailTitle;
    this.textNameTitle = textNameTitle;
    this.textPasswordTitle = textPasswordTitle;
    this.textPasswordUsage = textPasswordUsage;
    this.textPostTitle = textPostTitle;
    this.textTop = textTop;
    this.textUsage = textUsage;
    this.toolBar = toolBar;
  }

  /**
   * An implementation is expected to register the observable for change callbacks and schedule a
   * rebind, so the view reflects the new value.
   */
  public abstract void setData(@Nullable NDRegistrationObservable data);

  @Nullable
  public NDRegistrationObservable getData() {
    return mData;
  }

  @NonNull
  public static NewdaysActivityRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the component overload, with the default component filled in.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance typed as Object.
   */
  @NonNull
  @Deprecated
  public static NewdaysActivityRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null parent with attachToRoot false returns a detached root view. The caller must
    // add binding.getRoot() to a window or container.
    return ViewDataBinding.<NewdaysActivityRegistrationBinding>inflateInternal(inflater, R.layout.newdays_activity_registration, null, false, component);
  }

  @NonNull
  public static NewdaysActivityRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component. When attachToRoot is true, the inflated root is added
    // to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance typed as Object.
   */
  @NonNull
  @Deprecated
  public static NewdaysActivityRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id selects which binding class the library builds, so it must be the layout these
    // fields describe.
    return ViewDataBinding.<NewdaysActivityRegistrationBinding>inflateInternal(inflater, R.layout.newdays_activity_registration, root, attachToRoot, component);
  }

  @NonNull
  public static NewdaysActivityRegistrationBinding bind(@NonNull View view) {
    // Wraps an already inflated view, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance typed as Object.
   */
  @Deprecated
  public static NewdaysActivityRegistrationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the library producing this binding type for the registration layout id
    // passed here.
    return (NewdaysActivityRegistrationBinding)bind(component, view, R.layout.newdays_activity_registration);
  }
}
