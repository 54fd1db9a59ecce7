/*
 * Exposes the dialog message text and the recycler view of the add-favorites layout. It builds the
 * concrete binding either by inflating that layout or by attaching to a view already inflated from
 * it. Filling the recycler with an adapter and items is left to the caller.
 */
package com.dortalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dortalor.R;

/**
 * Binding for the add-favorites dialog body: a message over the list of nearby shops.
 */
public abstract class RecyclerInductionAddFavoriteBinding extends ViewDataBinding {
  @NonNull
  public final TextView dialogMessage;

  @NonNull
  public final RecyclerView inductionAddFavoriteRecycler;

  protected RecyclerInductionAddFavoriteBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView dialogMessage, RecyclerView inductionAddFavoriteRecycler) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dialogMessage = dialogMessage;
    this.inductionAddFavoriteRecycler = inductionAddFavoriteRecycler;
  }

  @NonNull
  public static RecyclerInductionAddFavoriteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // When attachToRoot is false, root only provides layout parameters and the caller adds the
    // view later.
    return ViewDataBinding.<RecyclerInductionAddFavoriteBinding>inflateInternal(inflater, R.layout.recycler_induction_add_favorite, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RecyclerInductionAddFavoriteBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, which suits content the caller places itself, such as a dialog
    // body.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerInductionAddFavoriteBinding bind(@NonNull View view) {
    return (RecyclerInductionAddFavoriteBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.recycler_induction_add_favorite);
  }
}
