/*
 * Holds the prize image, its load progress indicator and the exchange button, plus the bindable
 * isExchangeEnabled value that the concrete binding turns into the button's enabled state. Callers
 * set the value through setIsExchangeEnabled, and the getter returns the last value stored, which
 * may be null.
 */
package com.dortalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.dortalor.R;

/**
 * Binding for one prize of the stamp card prize list; the exchange button is enabled from
 * isExchangeEnabled.
 */
public abstract class NewdaysRowdataPrizeBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar imageLoadProgress;

  @NonNull
  public final MaterialButton prizeExchangeButton;

  @NonNull
  public final ImageView prizeImage;

  /**
   * Null until set; a null value leaves the exchange button disabled when the binding runs.
   */
  @Bindable
  protected Boolean mIsExchangeEnabled;

  protected NewdaysRowdataPrizeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar imageLoadProgress, MaterialButton prizeExchangeButton, ImageView prizeImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageLoadProgress = imageLoadProgress;
    this.prizeExchangeButton = prizeExchangeButton;
    this.prizeImage = prizeImage;
  }

  /**
   * The concrete binding implements this: it stores the value, marks it dirty and schedules a
   * rebind.
   */
  public abstract void setIsExchangeEnabled(@Nullable Boolean isExchangeEnabled);

  @Nullable
  public Boolean getIsExchangeEnabled() {
    return mIsExchangeEnabled;
  }

  @NonNull
  public static NewdaysRowdataPrizeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<NewdaysRowdataPrizeBinding>inflateInternal(inflater, R.layout.newdays_rowdata_prize, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NewdaysRowdataPrizeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the caller to attach the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewdaysRowdataPrizeBinding bind(@NonNull View view) {
    // Expects a view inflated from the prize layout.
    return (NewdaysRowdataPrizeBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.newdays_rowdata_prize);
  }
}
