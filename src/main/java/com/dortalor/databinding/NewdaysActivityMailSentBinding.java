/*
 * Holds the mail-sent screen's bottom navigation, coordinator root, scroll view, two text views
 * and toolbar as final fields, with no bound variables to set or read. Callers create it through
 * the inflate or bind entry points. These go through DataBindingUtil using the
 * newdays_activity_mail_sent layout id and the default component.
 */
package com.dortalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.dortalor.R;

/**
 * Binding for the mail-sent screen; it has no variables.
 */
public abstract class NewdaysActivityMailSentBinding extends ViewDataBinding {
  @NonNull
  public final AHBottomNavigation ahBottomNavigation;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final ScrollView scroll;

  @NonNull
  public final TextView textTop;

  @NonNull
  public final TextView textUsage;

  @NonNull
  public final Toolbar toolBar;

  protected NewdaysActivityMailSentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AHBottomNavigation ahBottomNavigation, CoordinatorLayout coordinator,
      ScrollView scroll, TextView textTop, TextView textUsage, Toolbar toolBar) {
    // The base constructor runs before the six view fields are assigned. Each field then keeps its
    // view for the binding's lifetime.
    super(_bindingComponent, _root, _localFieldCount);
    this.ahBottomNavigation = ahBottomNavigation;
    this.coordinator = coordinator;
    this.scroll = scroll;
    this.textTop = textTop;
    this.textUsage = textUsage;
    this.toolBar = toolBar;
  }

  @NonNull
  public static NewdaysActivityMailSentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // attachToRoot controls whether the inflated tree is added to root.
    return ViewDataBinding.<NewdaysActivityMailSentBinding>inflateInternal(inflater, R.layout.newdays_activity_mail_sent, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NewdaysActivityMailSentBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the tree detached, so the caller must add getRoot() to a window or parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewdaysActivityMailSentBinding bind(@NonNull View view) {
    // The layout id picks the binding class for the given view.
    return (NewdaysActivityMailSentBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.newdays_activity_mail_sent);
  }
}
