/*
 * Abstract binding for the nearest_shop_item layout. It exposes the distance text and icon, the
 * row container and the shop name view as final fields, plus the shopData variable. A subclass
 * supplies setShopData and the rebind logic. Callers get an instance through inflate or bind, and
 * both go through DataBindingUtil with the default binding component.
 */
package com.dortalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lv.imanara.core.base.logic.InductionAddFavoritesData;
import com.dortalor.R;

/**
 * Binding for one nearby-shop row of the add-favorites dialog; shopData supplies the shop name
 * and distance texts.
 */
public abstract class NearestShopItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView distance;

  @NonNull
  public final ImageView distanceIcon;

  @NonNull
  public final LinearLayout nearestShopLayout;

  @NonNull
  public final TextView nearestShopName;

  /**
   * Stays null until a subclass assigns it. getShopData returns it as it is.
   */
  @Bindable
  protected InductionAddFavoritesData mShopData;

  protected NearestShopItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView distance, ImageView distanceIcon, LinearLayout nearestShopLayout,
      TextView nearestShopName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.distance = distance;
    this.distanceIcon = distanceIcon;
    this.nearestShopLayout = nearestShopLayout;
    this.nearestShopName = nearestShopName;
  }

  public abstract void setShopData(@Nullable InductionAddFavoritesData shopData);

  @Nullable
  public InductionAddFavoritesData getShopData() {
    return mShopData;
  }

  @NonNull
  public static NearestShopItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // inflateInternal inflates nearest_shop_item and casts the resulting binding. It attaches the
    // row to root only when attachToRoot is true.
    return ViewDataBinding.<NearestShopItemBinding>inflateInternal(inflater, R.layout.nearest_shop_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NearestShopItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NearestShopItemBinding bind(@NonNull View view) {
    // The layout id lets the lookup pick the binding class for a view inflated from
    // nearest_shop_item.
    return (NearestShopItemBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.nearest_shop_item);
  }
}
