/*
 * Abstract binding type for checkedin_dialog with no view fields, so callers reach its views
 * through getRoot(). Its static inflate and bind methods get the concrete binding from the
 * data-binding library.
 */
package com.dortalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dortalor.R;

/**
 * Binding for the check-in result dialog; it has no bound views.
 */
public abstract class CheckedinDialogBinding extends ViewDataBinding {
  protected CheckedinDialogBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static CheckedinDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<CheckedinDialogBinding>inflateInternal(inflater, R.layout.checkedin_dialog, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CheckedinDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is returned unattached; the caller adds it to a window or a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckedinDialogBinding bind(@NonNull View view) {
    // Fails unless the view was inflated from checkedin_dialog, because the library looks up the
    // binding by layout id.
    return (CheckedinDialogBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.checkedin_dialog);
  }
}
