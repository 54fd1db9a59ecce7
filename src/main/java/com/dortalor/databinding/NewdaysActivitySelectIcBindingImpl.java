/*
 * Builds the select-ic binding by filling a 9-slot array from the view tree through the static
 * id-to-slot table. The private constructor then casts those slots into the parent's fields. The
 * root CoordinatorLayout is slot 0, and slots 1 to 8 come from the table. There is no variable or
 * observed object, so the dirty flag is only set by invalidateAll and cleared by executeBindings.
 * No view is written after mapping.
 */
package com.dortalor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortalor.R;

/**
 * Binding for the screen that picks the kind of transport IC card to register.
 */
public class NewdaysActivitySelectIcBindingImpl extends NewdaysActivitySelectIcBinding  {

    /**
     * Null because nothing is included in this layout.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots follow the views' order in the table, 1 to 8. The 9 passed to mapBindings below is
        // the highest slot plus one.
        sViewsWithIds.put(R.id.tool_bar, 1);
        sViewsWithIds.put(R.id.text_registration, 2);
        sViewsWithIds.put(R.id.text_card_id, 3);
        sViewsWithIds.put(R.id.button_register_suica, 4);
        sViewsWithIds.put(R.id.button_register_pasmo, 5);
        sViewsWithIds.put(R.id.linear_layout_id_number_help, 6);
        sViewsWithIds.put(R.id.text_notice, 7);
        sViewsWithIds.put(R.id.ah_bottom_navigation, 8);
    }

    public NewdaysActivitySelectIcBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array must be sized past slot 8. this(...) lets it be built before super(...) runs.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private NewdaysActivitySelectIcBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order. For example, bindings[5] fills
        // buttonRegisterPasmo and bindings[4] fills buttonRegisterSuica, the reverse of their slot
        // order.
        super(bindingComponent, root, 0
            , (com.aurelhubert.ahbottomnavigation.AHBottomNavigation) bindings[8]
            , (com.google.android.material.button.MaterialButton) bindings[5]
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            );
        // Clears the mapping tag on the root. setRootTag then records this binding on that view,
        // so bind() can return it later.
        this.coordinator.setTag(null);
        setRootTag(root);
        // Leaves one pending pass, so executeBindings runs before the first draw.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the all-ones start value with the single flag 0x1. hasPendingBindings
                // returns true until executeBindings resets it.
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
        // Returns true for any id without storing anything, since this layout declares no
        // variable.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no change can request a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only clears the flag, because there is no expression to apply.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
