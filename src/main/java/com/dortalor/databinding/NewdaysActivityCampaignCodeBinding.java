/*
 * Abstract data-binding base for the newdays_activity_campaign_code layout, exposing its twelve
 * views as public final fields and declaring no bindable variables. Every static factory ends in
 * ViewDataBinding.inflateInternal or the inherited bind with this layout's ID, and the data
 * binding runtime supplies the concrete binding. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(), so callers usually use those and leave the deprecated
 * component-taking forms alone.
 */
package com.dortalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.google.android.material.button.MaterialButton;
import com.dortalor.R;

public abstract class NewdaysActivityCampaignCodeBinding extends ViewDataBinding {
  @NonNull
  public final AHBottomNavigation ahBottomNavigation;

  @NonNull
  public final MaterialButton buttonSendCampaignCode;

  @NonNull
  public final EditText campaignCodeEdittext;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final MaterialButton couponListButton;

  @NonNull
  public final LinearLayout loadingProgressLayout;

  @NonNull
  public final TextView textCampaignCodeInput;

  @NonNull
  public final TextView textCampaignCodeTitle;

  @NonNull
  public final TextView textHalfWidthAlphanumeric;

  @NonNull
  public final TextView textRegistration;

  @NonNull
  public final Toolbar toolBar;

  /**
   * _localFieldCount is the number of observable slots the subclass tracks. This constructor only
   * stores the views it receives, which the subclass takes from its mapped bindings array.
   */
  protected NewdaysActivityCampaignCodeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AHBottomNavigation ahBottomNavigation,
      MaterialButton buttonSendCampaignCode, EditText campaignCodeEdittext,
      ConstraintLayout content, CoordinatorLayout coordinator, MaterialButton couponListButton,
      LinearLayout loadingProgressLayout, TextView textCampaignCodeInput,
      TextView textCampaignCodeTitle, TextView textHalfWidthAlphanumeric, TextView textRegistration,
      Toolbar toolBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ahBottomNavigation = ahBottomNavigation;
    this.buttonSendCampaignCode = buttonSendCampaignCode;
    this.campaignCodeEdittext = campaignCodeEdittext;
    this.content = content;
    this.coordinator = coordinator;
    this.couponListButton = couponListButton;
    this.loadingProgressLayout = loadingProgressLayout;
    this.textCampaignCodeInput = textCampaignCodeInput;
    this.textCampaignCodeTitle = textCampaignCodeTitle;
    this.textHalfWidthAlphanumeric = textHalfWidthAlphanumeric;
    this.textRegistration = textRegistration;
    this.toolBar = toolBar;
  }

  @NonNull
  public static NewdaysActivityCampaignCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Delegates to the deprecated component overload, supplying the default component.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewdaysActivityCampaignCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // The runtime inflates the layout and returns the binding created for this layout ID; the type
    // argument fixes the cast.
    return ViewDataBinding.<NewdaysActivityCampaignCodeBinding>inflateInternal(inflater, R.layout.newdays_activity_campaign_code, parent, attachToParent, component);
  }

  @NonNull
  public static NewdaysActivityCampaignCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with the default component, by way of the two-argument overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewdaysActivityCampaignCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false creates the view detached, so no parent layout params are applied.
    return ViewDataBinding.<NewdaysActivityCampaignCodeBinding>inflateInternal(inflater, R.layout.newdays_activity_campaign_code, null, false, component);
  }

  @NonNull
  public static NewdaysActivityCampaignCodeBinding bind(@NonNull View view) {
    // Binds an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NewdaysActivityCampaignCodeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The inherited bind returns the binding for view under this layout's ID, and the cast assumes
    // that layout maps to this class.
    return (NewdaysActivityCampaignCodeBinding)bind(component, view, R.layout.newdays_activity_campaign_code);
  }
}
