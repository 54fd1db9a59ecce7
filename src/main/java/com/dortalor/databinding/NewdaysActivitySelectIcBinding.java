/*
 * Exposes the views of the newdays_activity_select_ic layout as typed, final fields. These include
 * two buttons, the card-id and notice texts, and a LinearLayout for id-number help. The static
 * inflate and bind methods give this layout id to the data binding runtime. That binding's
 * constructor only stores the views. No bindable variable is declared, so the binding never writes
 * any view content itself.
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
 * Binding for the screen that picks the kind of transport IC card to register.
 */
public abstract class NewdaysActivitySelectIcBinding extends ViewDataBinding {
  /**
   * Bottom navigation bar. Each field here is set once in the constructor and marked non-null.
   */
  @NonNull
  public final AHBottomNavigation ahBottomNavigation;

  @NonNull
  public final MaterialButton buttonRegisterPasmo;

  @NonNull
  public final MaterialButton buttonRegisterSuica;

  @NonNull
  public final CoordinatorLayout coordinator;

  /**
   * The help area is a LinearLayout, not a TextView, so any click handling or contents must be set
   * on it by the caller.
   */
  @NonNull
  public final LinearLayout linearLayoutIdNumberHelp;

  @NonNull
  public final TextView textCardId;

  @NonNull
  public final TextView textNotice;

  @NonNull
  public final TextView textRegistration;

  @NonNull
  public final Toolbar toolBar;

  /**
   * _localFieldCount sizes ViewDataBinding's table of observed objects. The Impl subclass passes
   * 0, since nothing is observed.
   */
  protected NewdaysActivitySelectIcBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AHBottomNavigation ahBottomNavigation,
      MaterialButton buttonRegisterPasmo, MaterialButton buttonRegisterSuica,
      CoordinatorLayout coordinator, LinearLayout linearLayoutIdNumberHelp, TextView textCardId,
      TextView textNotice, TextView textRegistration, Toolbar toolBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ahBottomNavigation = ahBottomNavigation;
    this.buttonRegisterPasmo = buttonRegisterPasmo;
    this.buttonRegisterSuica = buttonRegisterSuica;
    this.coordinator = coordinator;
    this.linearLayoutIdNumberHelp = linearLayoutIdNumberHelp;
    this.textCardId = textCardId;
    this.textNotice = textNotice;
    this.textRegistration = textRegistration;
    this.toolBar = toolBar;
  }

  @NonNull
  public static NewdaysActivitySelectIcBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Inflates this layout under the default binding component. When attachToRoot is false, root
    // only supplies layout parameters.
    return ViewDataBinding.<NewdaysActivitySelectIcBinding>inflateInternal(inflater, R.layout.newdays_activity_select_ic, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NewdaysActivitySelectIcBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root view has no layout parameters until a caller adds it to
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewdaysActivitySelectIcBinding bind(@NonNull View view) {
    // Wraps an already inflated view. The cast assumes the view came from
    // newdays_activity_select_ic, whose id is passed so the runtime builds the right binding.
    return (NewdaysActivitySelectIcBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.newdays_activity_select_ic);
  }
}
