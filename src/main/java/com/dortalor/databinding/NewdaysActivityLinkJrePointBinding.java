/*
 * Gives typed access to the twelve views of the newdays_activity_link_jre_point layout through the
 * data binding library, with no bindable variables. Every inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with that layout id. The overloads
 * without a component argument use DataBindingUtil.getDefaultComponent(). The constructor passes
 * the component, root and observed-field count to ViewDataBinding and stores each view once in a
 * final field.
 */
package com.dortalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.google.android.material.button.MaterialButton;
import com.dortalor.R;

public abstract class NewdaysActivityLinkJrePointBinding extends ViewDataBinding {
  @NonNull
  public final AHBottomNavigation ahBottomNavigation;

  @NonNull
  public final MaterialButton buttonLink;

  @NonNull
  public final MaterialButton buttonRegister;

  /**
   * Nothing in this class links the checked state of this box to buttonLink or buttonRegister.
   */
  @NonNull
  public final AppCompatCheckBox checkAgree;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final AppCompatImageView imageJrePoint;

  @NonNull
  public final TextView textLink;

  @NonNull
  public final TextView textMemberTitle;

  @NonNull
  public final TextView textMessage;

  @NonNull
  public final TextView textNoMemberTitle;

  @NonNull
  public final TextView textSubMessage;

  @NonNull
  public final Toolbar toolBar;

  /**
   * Parameters follow the alphabetical field order and are passed by position. Two same-typed
   * views swapped at the call site would compile and fill the wrong fields.
   */
  protected NewdaysActivityLinkJrePointBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AHBottomNavigation ahBottomNavigation, MaterialButton buttonLink,
      MaterialButton buttonRegister, AppCompatCheckBox checkAgree, CoordinatorLayout coordinator,
      AppCompatImageView imageJrePoint, TextView textLink, TextView textMemberTitle,
      TextView textMessage, TextView textNoMemberTitle, TextView textSubMessage, Toolbar toolBar) {
    // _localFieldCount tells ViewDataBinding how many observable objects the subclass will track.
    super(_bindingComponent, _root, _localFieldCount);
    this.ahBottomNavigation = ahBottomNavigation;
    this.buttonLink = buttonLink;
    this.buttonRegister = buttonRegister;
    this.checkAgree = checkAgree;
    this.coordinator = coordinator;
    this.imageJrePoint = imageJrePoint;
    this.textLink = textLink;
    this.textMemberTitle = textMemberTitle;
    this.textMessage = textMessage;
    this.textNoMemberTitle = textNoMemberTitle;
    this.textSubMessage = textSubMessage;
    this.toolBar = toolBar;
  }

  @NonNull
  public static NewdaysActivityLinkJrePointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload with the default component; it is the variant of this
    // pair not marked deprecated.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewdaysActivityLinkJrePointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The new tree is added to root only when attachToRoot is true and root is not null.
    return ViewDataBinding.<NewdaysActivityLinkJrePointBinding>inflateInternal(inflater, R.layout.newdays_activity_link_jre_point, root, attachToRoot, component);
  }

  @NonNull
  public static NewdaysActivityLinkJrePointBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching; the caller must add getRoot() to a hierarchy.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewdaysActivityLinkJrePointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent the inflater cannot build layout parameters for the root view.
    return ViewDataBinding.<NewdaysActivityLinkJrePointBinding>inflateInternal(inflater, R.layout.newdays_activity_link_jre_point, null, false, component);
  }

  public static NewdaysActivityLinkJrePointBinding bind(@NonNull View view) {
    // For a view already inflated from newdays_activity_link_jre_point, using the default
    // component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NewdaysActivityLinkJrePointBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the binding produced for this layout id is a
    // NewdaysActivityLinkJrePointBinding.
    return (NewdaysActivityLinkJrePointBinding)bind(component, view, R.layout.newdays_activity_link_jre_point);
  }
}
