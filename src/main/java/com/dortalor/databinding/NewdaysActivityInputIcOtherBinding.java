/*
 * Abstract data binding for newdays_activity_input_ic_other that stores the seventeen views of
 * that layout and one bindable NDRegistrationObservable in mData. Instances come from the inflate
 * and bind overloads, which all go through ViewDataBinding with that layout id and default to
 * DataBindingUtil.getDefaultComponent(). Setting the data is left to
 * NewdaysActivityInputIcOtherBindingImpl, which registers the object for change events and updates
 * the views from it. getData only reads back the value last set. The expected order is inflate or
 * bind first, then setData; after that, changes in the observable reach the views on the next
 * rebind.
 */
package com.dortalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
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

public abstract class NewdaysActivityInputIcOtherBinding extends ViewDataBinding {
  /**
   * Every view field is final and is assigned once in the constructor from the slot the Impl maps
   * it to.
   */
  @NonNull
  public final AHBottomNavigation ahBottomNavigation;

  @NonNull
  public final MaterialButton buttonRegister;

  @NonNull
  public final ConstraintLayout containerIc;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final TextView textIc1;

  @NonNull
  public final TextView textIcTitle;

  @NonNull
  public final TextView textIcUsage;

  /**
   * In the Impl, containers 2 to 5 take slots 7, 9, 11 and 13, and inputs 2 to 5 take the even
   * slots that follow, 8 to 14.
   */
  @NonNull
  public final TextInputLayout textInputContainerIc2;

  @NonNull
  public final TextInputLayout textInputContainerIc3;

  @NonNull
  public final TextInputLayout textInputContainerIc4;

  @NonNull
  public final TextInputLayout textInputContainerIc5;

  @NonNull
  public final TextInputEditText textInputIc2;

  @NonNull
  public final TextInputEditText textInputIc3;

  @NonNull
  public final TextInputEditText textInputIc4;

  @NonNull
  public final TextInputEditText textInputIc5;

  @NonNull
  public final TextView textTop;

  @NonNull
  public final Toolbar toolBar;

  @Bindable
  protected NDRegistrationObservable mData;

  /**
   * The Impl passes a _localFieldCount of 1, the single slot used to observe mData.
   */
  protected NewdaysActivityInputIcOtherBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AHBottomNavigation ahBottomNavigation,
      MaterialButton buttonRegister, ConstraintLayout containerIc,
      CoordinatorLayout coordinator, TextView textIc1, TextView textIcTitle, TextView textIcUsage,
      TextInputLayout textInputContainerIc2, TextInputLayout textInputContainerIc3,
      TextInputLayout textInputContainerIc4, TextInputLayout textInputContainerIc5,
      TextInputEditText textInputIc2, TextInputEditText textInputIc3,
      TextInputEditText textInputIc4, TextInputEditText textInputIc5, TextView textTop,
      Toolbar toolBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ahBottomNavigation = ahBottomNavigation;
    this.buttonRegister = buttonRegister;
    this.containerIc = containerIc;
    this.coordinator = coordinator;
    this.textIc1 = textIc1;
    this.textIcTitle = textIcTitle;
    this.textIcUsage = textIcUsage;
    this.textInputContainerIc2 = textInputContainerIc2;
    this.textInputContainerIc3 = textInputContainerIc3;
    this.textInputContainerIc4 = textInputContainerIc4;
    this.textInputContainerIc5 = textInputContainerIc5;
    this.textInputIc2 = textInputIc2;
    this.textInputIc3 = textInputIc3;
    this.textInputIc4 = textInputIc4;
    this.textInputIc5 = textInputIc5;
    this.textTop = textTop;
    this.toolBar = toolBar;
  }

  /**
   * An implementation must store the value in mData and register it, so that later property
   * changes trigger a rebind.
   */
  public abstract void setData(@Nullable NDRegistrationObservable data);

  @Nullable
  public NDRegistrationObservable getData() {
    // Returns whatever setData stored last, which may be null.
    return mData;
  }

  @NonNull
  public static NewdaysActivityInputIcOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload with the default component; it is the variant of this
    // pair not marked deprecated.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewdaysActivityInputIcOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The new tree is added to root only when attachToRoot is true and root is not null.
    return ViewDataBinding.<NewdaysActivityInputIcOtherBinding>inflateInternal(inflater, R.layout.newdays_activity_input_ic_other, root, attachToRoot, component);
  }

  @NonNull
  public static NewdaysActivityInputIcOtherBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching; the caller adds getRoot() to the hierarchy.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewdaysActivityInputIcOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<NewdaysActivityInputIcOtherBinding>inflateInternal(inflater, R.layout.newdays_activity_input_ic_other, null, false, component);
  }

  public static NewdaysActivityInputIcOtherBinding bind(@NonNull View view) {
    // For a view already inflated from newdays_activity_input_ic_other, using the default
    // component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NewdaysActivityInputIcOtherBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the binding produced for this layout id is of this type.
    return (NewdaysActivityInputIcOtherBinding)bind(component, view, R.layout.newdays_activity_input_ic_other);
  }
}
