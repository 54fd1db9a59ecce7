/*
 * Abstract binding type for cell_stamp_rally_image. The concrete subclass fills the two final view
 * fields, and the static inflate and bind methods obtain it through the data-binding library.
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
 * Binding for one stamp cell of a stamp rally: the stamp image and its number.
 */
public abstract class CellStampRallyImageBinding extends ViewDataBinding {
  @NonNull
  public final ImageView stampImage;

  @NonNull
  public final TextView stampNum;

  protected CellStampRallyImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView stampImage, TextView stampNum) {
    super(_bindingComponent, _root, _localFieldCount);
    this.stampImage = stampImage;
    this.stampNum = stampNum;
  }

  @NonNull
  public static CellStampRallyImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Passing a parent with attachToRoot false lets the root's layout_ attributes be resolved
    // against that parent without adding the view to it.
    return ViewDataBinding.<CellStampRallyImageBinding>inflateInternal(inflater, R.layout.cell_stamp_rally_image, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CellStampRallyImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellStampRallyImageBinding bind(@NonNull View view) {
    // Accepts only the root of a cell_stamp_rally_image view; the library returns the binding
    // already stored on the view if there is one.
    return (CellStampRallyImageBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.cell_stamp_rally_image);
  }
}
