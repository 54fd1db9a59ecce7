/*
 * Concrete binding for the campaign code layout, with no variables and no observed fields. It maps
 * eleven views by ID into slots 1 to 11, takes the root CoordinatorLayout from slot 0, and passes
 * them all in a fixed order to the base constructor. Its binding pass only clears the dirty flag,
 * because no view gets a value from data.
 */
package com.dortalor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortalor.R;

public class NewdaysActivityCampaignCodeBindingImpl extends NewdaysActivityCampaignCodeBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each ID gets a fixed slot, and the cast order in the private constructor must pair every
        // slot with the matching base parameter; for example, slot 6 becomes campaignCodeEdittext.
        sViewsWithIds.put(R.id.tool_bar, 1);
        sViewsWithIds.put(R.id.text_campaign_code_title, 2);
        sViewsWithIds.put(R.id.content, 3);
        sViewsWithIds.put(R.id.text_registration, 4);
        sViewsWithIds.put(R.id.text_campaign_code_input, 5);
        sViewsWithIds.put(R.id.campaign_code_edittext, 6);
        sViewsWithIds.put(R.id.text_half_width_alphanumeric, 7);
        sViewsWithIds.put(R.id.button_send_campaign_code, 8);
        sViewsWithIds.put(R.id.coupon_list_button, 9);
        sViewsWithIds.put(R.id.loading_progress_layout, 10);
        sViewsWithIds.put(R.id.ah_bottom_navigation, 11);
    }

    public NewdaysActivityCampaignCodeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the array size, covering slot 0 for the root plus the eleven mapped slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private NewdaysActivityCampaignCodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots, since nothing is registered, so onFieldChange has no source to
        // report.
        super(bindingComponent, root, 0
            , (com.aurelhubert.ahbottomnavigation.AHBottomNavigation) bindings[11]
            , (com.google.android.material.button.MaterialButton) bindings[8]
            , (android.widget.EditText) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (com.google.android.material.button.MaterialButton) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            );
        // Only the root's tag needs clearing; setRootTag then attaches this binding to root.
        this.coordinator.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag in use; hasPendingBindings reports true from here until
                // executeBindings clears it.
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
        // No observable slots exist, so every change notice is reported as not handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole pass, because no view values are set.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
