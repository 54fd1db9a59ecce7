/*
 * Builds the select-auth binding from a view tree. The static table maps view ids to slots in the
 * array that mapBindings fills while walking the tree. The private constructor casts those slots
 * into the parent's fields. Slot 0 is the root CoordinatorLayout, which is reached as the root,
 * not through the table. With no variables or observed objects, each rebind only sets one dirty
 * bit and later clears it, and no view is ever written.
 */
package com.dortalor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortalor.R;

/**
 * Binding for the screen that asks a guest to register or log in.
 */
public class NewdaysActivitySelectAuthBindingImpl extends NewdaysActivitySelectAuthBinding  {

    /**
     * Null because this layout includes no other layout, so mapBindings gets nothing to nest.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Keys are view ids and values are slots in the bindings array. Slots 1 to 7 plus the
        // root's slot 0 make up the 8 slots requested below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tool_bar, 1);
        sViewsWithIds.put(R.id.content, 2);
        sViewsWithIds.put(R.id.text_registration, 3);
        sViewsWithIds.put(R.id.button_registration, 4);
        sViewsWithIds.put(R.id.button_login, 5);
        sViewsWithIds.put(R.id.loading_progress_layout, 6);
        sViewsWithIds.put(R.id.ah_bottom_navigation, 7);
    }

    public NewdaysActivitySelectAuthBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 must be greater than the highest slot index, which is 7. The this(...) call lets the
        // array be built before super(...) runs, since Java allows no statement ahead of super.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private NewdaysActivitySelectAuthBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent's parameter order, not the slot order. For example,
        // bindings[7] goes first as the bottom navigation, and bindings[0] goes fifth as the
        // coordinator.
        super(bindingComponent, root, 0
            , (com.aurelhubert.ahbottomnavigation.AHBottomNavigation) bindings[7]
            , (com.google.android.material.button.MaterialButton) bindings[5]
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            );
        // Clears the tag that marked the root for mapping. setRootTag then stores this binding on
        // the root, so a later bind() on the same view can find it.
        this.coordinator.setTag(null);
        setRootTag(root);
        // Leaves a pending rebind, so executeBindings runs once before the screen first draws.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag. Until executeBindings clears it, hasPendingBindings
                // returns true. It replaces the all-ones start value.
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
        // Stores nothing and returns true for any id, since the layout declares no variable.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No object is observed, so no change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no expressions to evaluate, the pass only resets the flags.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
