/*
 * Gives typed access to the rowdata_prize layout through the data binding library. The inflate
 * overloads create the views and their binding from the layout resource, and bind wraps views
 * inflated earlier. Every path uses the library's default binding component.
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
 * Binding for rowdata_prize; it has no bound views.
 */
public abstract class RowdataPrizeBinding extends ViewDataBinding {
  protected RowdataPrizeBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static RowdataPrizeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<RowdataPrizeBinding>inflateInternal(inflater, R.layout.rowdata_prize, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RowdataPrizeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent and false means the inflated row is returned detached, and its root layout
    // params are not fitted to any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowdataPrizeBinding bind(@NonNull View view) {
    // The rowdata_prize layout id selects which binding the library creates for the given view
    // tree.
    return (RowdataPrizeBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.rowdata_prize);
  }
}
