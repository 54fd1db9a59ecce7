/*
 * Gives typed access to the fourteen views of the newdays_activity_complete layout through the
 * data binding library. Every static inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with that layout id. The overloads that
 * take no component argument fill in DataBindingUtil.getDefaultComponent(). The constructor hands
 * the component, the root and the observed-field count to ViewDataBinding and stores each view
 * once. NewdaysActivityCompleteBindingImpl supplies those views from the mapped layout. No
 * bindable variable is declared, so callers use the binding only to reach views.
 */
package com.dortalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.google.android.material.button.MaterialButton;
import com.dortalor.R;

public abstract class NewdaysActivityCompleteBinding extends ViewDataBinding {
  /**
   * Each view field is final and is set once in the constructor, so it refers to the same view for
   * the life of the binding.
   */
  @NonNull
  public final AHBottomNavigation ahBottomNavigation;

  @NonNull
  public final MaterialButton buttonBackToHome;

  @NonNull
  public final MaterialButton buttonGoToCoupon;

  @NonNull
  public final MaterialButton buttonGoToLinkJreRegister;

  @NonNull
  public final MaterialButton buttonGoToScratch;

  @NonNull
  public final MaterialButton buttonSelectIc;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final AppCompatImageView imageCheckMark;

  @NonNull
  public final LinearLayout jrePointComplete;

  @NonNull
  public final ProgressBar progressCircular;

  @NonNull
  public final TextView textBackToHome;

  @NonNull
  public final TextView textMessage;

  @NonNull
  public final TextView textSubMessage;

  @NonNull
  public final Toolbar toolBar;

  /**
   * The Impl passes the views by position, taking each from a slot of its bindings array. Two
   * views of the same type swapped in either parameter list would still compile and would land in
   * the wrong fields.
   */
  protected NewdaysActivityCompleteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AHBottomNavigation ahBottomNavigation, MaterialButton buttonBackToHome,
      MaterialButton buttonGoToCoupon, MaterialButton buttonGoToLinkJreRegister,
      MaterialButton buttonGoToScratch, MaterialButton buttonSelectIc,
      CoordinatorLayout coordinator, AppCompatImageView imageCheckMark,
      LinearLayout jrePointComplete, ProgressBar progressCircular, TextView textBackToHome,
      TextView textMessage, TextView textSubMessage, Toolbar toolBar) {
    // _localFieldCount tells ViewDataBinding how many observable objects this binding tracks; the
    // Impl passes 0 for this layout.
    super(_bindingComponent, _root, _localFieldCount);
    this.ahBottomNavigation = ahBottomNavigation;
    this.buttonBackToHome = buttonBackToHome;
    this.buttonGoToCoupon = buttonGoToCoupon;
    this.buttonGoToLinkJreRegister = buttonGoToLinkJreRegister;
    this.buttonGoToScratch = buttonGoToScratch;
    this.buttonSelectIc = buttonSelectIc;
    this.coordinator = coordinator;
    this.imageCheckMark = imageCheckMark;
    this.jrePointComplete = jrePointComplete;
    this.progressCircular = progressCircular;
    this.textBackToHome = textBackToHome;
    this.textMessage = textMessage;
    this.textSubMessage = textSubMessage;
    this.toolBar = toolBar;
  }

  @NonNull
  public static NewdaysActivityCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload with the default component; it is the variant of this
    // pair not marked deprecated.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewdaysActivityCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout with root as parent. The new tree is also added to root only when
    // attachToRoot is true and root is not null.
    return ViewDataBinding.<NewdaysActivityCompleteBinding>inflateInternal(inflater, R.layout.newdays_activity_complete, root, attachToRoot, component);
  }

  @NonNull
  public static NewdaysActivityCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add getRoot() to a view
    // hierarchy itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewdaysActivityCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent the inflater has no parent from which to build the root view's layout
    // parameters.
    return ViewDataBinding.<NewdaysActivityCompleteBinding>inflateInternal(inflater, R.layout.newdays_activity_complete, null, false, component);
  }

  public static NewdaysActivityCompleteBinding bind(@NonNull View view) {
    // Meant for a view already inflated from newdays_activity_complete; it binds that view with
    // the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NewdaysActivityCompleteBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the binding produced for this layout id is a
    // NewdaysActivityCompleteBinding.
    return (NewdaysActivityCompleteBinding)bind(component, view, R.layout.newdays_activity_complete);
  }
}
