/*
 * Gives typed access to the rowdata_point_history layout through the data binding library: the two
 * inflate methods build the views from the layout resource along with their binding, and bind
 * attaches a binding to views that are already inflated. Both paths use the library's default
 * binding component, and the instance returned is made by the library for this layout.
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
 * Binding for rowdata_point_history; it has no bound views.
 */
public abstract class RowdataPointHistoryBinding extends ViewDataBinding {
  protected RowdataPointHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static RowdataPointHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<RowdataPointHistoryBinding>inflateInternal(inflater, R.layout.rowdata_point_history, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RowdataPointHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root element's layout params are not resolved against any parent,
    // and the views are not attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowdataPointHistoryBinding bind(@NonNull View view) {
    // The layout id tells the library which binding to build for a view tree that was inflated
    // elsewhere.
    return (RowdataPointHistoryBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.rowdata_point_history);
  }
}
