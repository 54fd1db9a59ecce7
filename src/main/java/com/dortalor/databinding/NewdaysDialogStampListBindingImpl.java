/*
 * Wires the stamp list dialog binding to a view tree and tracks whether a rebind is pending.
 * mapBindings fills an array of four slots, with slot 0 being the root and the static table
 * mapping three view ids to slots 1 to 3. The constructor then casts each slot into its field.
 * invalidateAll sets a single dirty bit in mDirtyFlags and executeBindings clears it, with no
 * variables or observed fields to bind.
 */
package com.dortalor.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dortalor.R;

public class NewdaysDialogStampListBindingImpl extends NewdaysDialogStampListBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot numbers must agree with the casts in the private constructor: 1 is titleLayout, 2 is
    // list, 3 is closeButton.
    sViewsWithIds.put(R.id.titleLayout, 1);
    sViewsWithIds.put(R.id.list, 2);
    sViewsWithIds.put(R.id.closeButton, 3);
  }

  public NewdaysDialogStampListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Four slots: the root at index 0 plus the three ids in the table.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private NewdaysDialogStampListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.google.android.material.button.MaterialButton) bindings[3]
        , (android.widget.LinearLayout) bindings[0]
        , (android.widget.ListView) bindings[2]
        , (android.widget.LinearLayout) bindings[1]
        );
    this.coordinator.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets only bit 0, replacing the all-ones starting value, before scheduling a rebind.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
