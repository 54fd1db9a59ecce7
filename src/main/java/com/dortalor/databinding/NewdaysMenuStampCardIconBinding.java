/*
 * Builds the binding for the card-switch action view, either by inflating its layout or by
 * attaching to a view already inflated from it. It exposes no view fields, so callers reach the
 * content only through getRoot.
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
 * Binding for the card-switch action view of the stamp card menu; it has no bound views.
 */
public abstract class NewdaysMenuStampCardIconBinding extends ViewDataBinding {
  protected NewdaysMenuStampCardIconBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static NewdaysMenuStampCardIconBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<NewdaysMenuStampCardIconBinding>inflateInternal(inflater, R.layout.newdays_menu_stamp_card_icon, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NewdaysMenuStampCardIconBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root has no parent layout parameters until a caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewdaysMenuStampCardIconBinding bind(@NonNull View view) {
    // Works only for a view inflated from this layout.
    return (NewdaysMenuStampCardIconBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.newdays_menu_stamp_card_icon);
  }
}
