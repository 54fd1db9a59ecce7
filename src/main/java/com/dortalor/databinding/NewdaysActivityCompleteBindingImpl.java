/*
 * Concrete binding for newdays_activity_complete. At construction it walks the inflated tree once,
 * gathers the views into a fourteen-slot array, passes them to the abstract parent and marks
 * itself dirty. There are no variables or observed fields, so a rebind only clears mDirtyFlags and
 * changes no view.
 */
package com.dortalor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.google.android.material.button.MaterialButton;
import com.dortalor.R;

public class NewdaysActivityCompleteBindingImpl extends NewdaysActivityCompleteBinding  {

    /**
     * No included layouts are mapped, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each entry maps a view id to its slot in the bindings array. For example, R.id.tool_bar
        // maps to slot 1, which becomes the toolBar argument below. Slot 0 is the root and has no
        // entry.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tool_bar, 1);
        sViewsWithIds.put(R.id.image_check_mark, 2);
        sViewsWithIds.put(R.id.progress_circular, 3);
        sViewsWithIds.put(R.id.text_message, 4);
        sViewsWithIds.put(R.id.text_sub_message, 5);
        sViewsWithIds.put(R.id.jre_point_complete, 6);
        sViewsWithIds.put(R.id.button_go_to_coupon, 7);
        sViewsWithIds.put(R.id.button_go_to_scratch, 8);
        sViewsWithIds.put(R.id.button_go_to_link_jre_register, 9);
        sViewsWithIds.put(R.id.text_back_to_home, 10);
        sViewsWithIds.put(R.id.button_back_to_home, 11);
        sViewsWithIds.put(R.id.button_select_ic, 12);
        sViewsWithIds.put(R.id.ah_bottom_navigation, 13);
    }

    /**
     * Starts with every bit set, so hasPendingBindings reports true even before the constructor's
     * invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    public NewdaysActivityCompleteBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the array length: the root in slot 0 plus the thirteen id-mapped views in slots 1
        // to 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private NewdaysActivityCompleteBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passing 0 local fields means this binding registers no observable objects.
        super(bindingComponent, root, 0
            , (AHBottomNavigation) bindings[13]
            , (MaterialButton) bindings[11]
            , (MaterialButton) bindings[7]
            , (MaterialButton) bindings[9]
            , (MaterialButton) bindings[8]
            , (MaterialButton) bindings[12]
            , (CoordinatorLayout) bindings[0]
            , (AppCompatImageView) bindings[2]
            , (LinearLayout) bindings[6]
            , (ProgressBar) bindings[3]
            , (TextView) bindings[10]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (Toolbar) bindings[1]
            );
        // The root fills slot 0 without an entry in sViewsWithIds; its tag is cleared once mapping
        // is done.
        this.coordinator.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only dirty bit this binding uses.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings instead of running it immediately.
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
        // Nothing is stored; the value is ignored and true is returned for every id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags under the lock is the whole rebind, and afterwards hasPendingBindings
        // returns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
