/*
 * Abstract binding type for content_stamp_card with no view fields; callers reach its views only
 * through getRoot(). The static inflate and bind methods obtain the concrete binding from the
 * data-binding library, so the type can also be used on its own.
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
 * Binding for content_stamp_card, the scrolling body included by activity_stamp_card; it has no
 * bound views of its own.
 */
public abstract class ContentStampCardBinding extends ViewDataBinding {
  /**
   * Only forwards to ViewDataBinding; this type adds no state.
   */
  protected ContentStampCardBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ContentStampCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<ContentStampCardBinding>inflateInternal(inflater, R.layout.content_stamp_card, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ContentStampCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentStampCardBinding bind(@NonNull View view) {
    // Needs the root of a content_stamp_card view, not the root of the stamp card activity.
    return (ContentStampCardBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.content_stamp_card);
  }
}
