/*
 * Holds typed references to the stamp image and stamp number views of one stamp cell. It builds
 * the concrete binding either by inflating the cell layout or by attaching to a view already
 * inflated from it, and both paths use the default binding component.
 */
package com.dortalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dortalor.R;

/**
 * Binding for one stamp cell of the stamp card grid: the stamp image and its number.
 */
public abstract class NewdaysCellStampImageBinding extends ViewDataBinding {
  @NonNull
  public final ImageView stampImage;

  @NonNull
  public final TextView stampNum;

  protected NewdaysCellStampImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView stampImage, TextView stampNum) {
    super(_bindingComponent, _root, _localFieldCount);
    this.stampImage = stampImage;
    this.stampNum = stampNum;
  }

  @NonNull
  public static NewdaysCellStampImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Inflates the cell layout and returns its binding. When attachToRoot is false, root only
    // supplies layout parameters.
    return ViewDataBinding.<NewdaysCellStampImageBinding>inflateInternal(inflater, R.layout.newdays_cell_stamp_image, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NewdaysCellStampImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewdaysCellStampImageBinding bind(@NonNull View view) {
    // The cast holds only when the view was inflated from this same cell layout.
    return (NewdaysCellStampImageBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.newdays_cell_stamp_image);
  }
}
