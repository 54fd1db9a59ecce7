/*
 * Abstract binding type for content_stamp_rally with no view fields of its own; its views are
 * reached through getRoot(). The static inflate and bind methods obtain the concrete binding from
 * the data-binding library.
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
 * Binding for content_stamp_rally, the scrolling body included by activity_stamp_rally; it has no
 * bound views of its own.
 */
public abstract class ContentStampRallyBinding extends ViewDataBinding {
  protected ContentStampRallyBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ContentStampRallyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Hands the layout id and the default component to the library, which inflates the views and
    // wraps them in one step.
    return ViewDataBinding.<ContentStampRallyBinding>inflateInternal(inflater, R.layout.content_stamp_rally, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ContentStampRallyBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the returned root stands alone until a caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentStampRallyBinding bind(@NonNull View view) {
    return (ContentStampRallyBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.content_stamp_rally);
  }
}
