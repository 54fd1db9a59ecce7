/*
 * Abstract binding type for activity_base_html that callers hold: it exposes the root DrawerLayout
 * and the progress overlay as final fields. Its static inflate and bind methods pass the layout id
 * and DataBindingUtil's default component to the data-binding library, which builds the concrete
 * subclass that fills these fields.
 */
package com.dortalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.dortalor.R;

/**
 * Binding for activity_base_html: the app bar and web content come from the included
 * app_bar_base_html, layoutProgress covers them while a page loads.
 */
public abstract class ActivityBaseHtmlBinding extends ViewDataBinding {
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final ConstraintLayout layoutProgress;

  /**
   * Receives views the subclass has already found. _localFieldCount is the number of observable
   * fields the subclass watches; the Impl passes 0.
   */
  protected ActivityBaseHtmlBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DrawerLayout drawerLayout, ConstraintLayout layoutProgress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.drawerLayout = drawerLayout;
    this.layoutProgress = layoutProgress;
  }

  @NonNull
  public static ActivityBaseHtmlBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<ActivityBaseHtmlBinding>inflateInternal(inflater, R.layout.activity_base_html, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityBaseHtmlBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have no ViewGroup to build params from, and
    // the returned view is not attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBaseHtmlBinding bind(@NonNull View view) {
    // Binds a view already inflated from activity_base_html; the library uses the layout id to
    // pick the binding class.
    return (ActivityBaseHtmlBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_base_html);
  }
}
