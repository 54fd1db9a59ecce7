/*
 * Declares the typed view fields of the stamp list dialog layout and the static entry points that
 * create a binding for it. Each inflate and bind overload passes this layout's id to the data
 * binding library and casts the result to this type. The library's default component from
 * DataBindingUtil is used unless the caller passes one. The fields themselves are filled by a
 * subclass through the protected constructor here.
 */
package com.dortalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.dortalor.R;

public abstract class NewdaysDialogStampListBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton closeButton;

  @NonNull
  public final LinearLayout coordinator;

  @NonNull
  public final ListView list;

  @NonNull
  public final LinearLayout titleLayout;

  /**
   * Stores the four views handed in by a subclass; _localFieldCount is passed on to
   * ViewDataBinding, which sizes its array of observed-field listeners from it.
   */
  protected NewdaysDialogStampListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton closeButton, LinearLayout coordinator, ListView list,
      LinearLayout titleLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.coordinator = coordinator;
    this.list = list;
    this.titleLayout = titleLayout;
  }

  @NonNull
  public static NewdaysDialogStampListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The non-deprecated overloads reach the deprecated ones by supplying DataBindingUtil's
    // default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NewdaysDialogStampListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NewdaysDialogStampListBinding>inflateInternal(inflater, R.layout.newdays_dialog_stamp_list, root, attachToRoot, component);
  }

  @NonNull
  public static NewdaysDialogStampListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NewdaysDialogStampListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with no parent and no attachment, so the root's layout
    // parameters are not resolved against a container.
    return ViewDataBinding.<NewdaysDialogStampListBinding>inflateInternal(inflater, R.layout.newdays_dialog_stamp_list, null, false, component);
  }

  public static NewdaysDialogStampListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NewdaysDialogStampListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Delegates to ViewDataBinding.bind with this layout's id and casts what comes back to this
    // type.
    return (NewdaysDialogStampListBinding)bind(component, view, R.layout.newdays_dialog_stamp_list);
  }
}
