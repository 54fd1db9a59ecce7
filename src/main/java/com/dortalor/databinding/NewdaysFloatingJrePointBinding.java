/*
 * Exposes nine typed views from its layout, including text views for point values and their
 * labels, a reload image and a bottom ConstraintLayout. It also provides the static methods that
 * create a binding for that layout or attach one to a view. Every inflate and bind overload passes
 * the same layout id to the data binding library and casts the result to this type. When no
 * component is given, DataBindingUtil's default component is used. The protected constructor only
 * stores views supplied by a subclass, so the fields are fixed for the life of the binding.
 */
package com.dortalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dortalor.R;

public abstract class NewdaysFloatingJrePointBinding extends ViewDataBinding {
  @NonNull
  public final TextView availablePoints;

  @NonNull
  public final TextView availablePointsLabel;

  @NonNull
  public final ConstraintLayout bottomArea;

  @NonNull
  public final ImageView btnJrepointReload;

  @NonNull
  public final ImageView imageJrePoint;

  @NonNull
  public final TextView latestLimitedTime;

  @NonNull
  public final TextView latestLimitedTimeLabel;

  @NonNull
  public final TextView limitedTimePoints;

  @NonNull
  public final TextView limitedTimePointsLabel;

  /**
   * _localFieldCount goes to ViewDataBinding, which sizes its observed-field listener array from
   * it; the nine views are stored in the order received, so a subclass must pass them in this
   * parameter order.
   */
  protected NewdaysFloatingJrePointBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView availablePoints, TextView availablePointsLabel,
      ConstraintLayout bottomArea, ImageView btnJrepointReload, ImageView imageJrePoint,
      TextView latestLimitedTime, TextView latestLimitedTimeLabel, TextView limitedTimePoints,
      TextView limitedTimePointsLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.availablePoints = availablePoints;
    this.availablePointsLabel = availablePointsLabel;
    this.bottomArea = bottomArea;
    this.btnJrepointReload = btnJrepointReload;
    this.imageJrePoint = imageJrePoint;
    this.latestLimitedTime = latestLimitedTime;
    this.latestLimitedTimeLabel = latestLimitedTimeLabel;
    this.limitedTimePoints = limitedTimePoints;
    this.limitedTimePointsLabel = limitedTimePointsLabel;
  }

  @NonNull
  public static NewdaysFloatingJrePointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, so callers that supply none get whatever component
    // is registered globally.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NewdaysFloatingJrePointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NewdaysFloatingJrePointBinding>inflateInternal(inflater, R.layout.newdays_floating_jre_point, root, attachToRoot, component);
  }

  @NonNull
  public static NewdaysFloatingJrePointBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, through the deprecated two-argument form.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NewdaysFloatingJrePointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<NewdaysFloatingJrePointBinding>inflateInternal(inflater, R.layout.newdays_floating_jre_point, null, false, component);
  }

  public static NewdaysFloatingJrePointBinding bind(@NonNull View view) {
    // Attaches a binding to a view that already exists, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NewdaysFloatingJrePointBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (NewdaysFloatingJrePointBinding)bind(component, view, R.layout.newdays_floating_jre_point);
  }
}
