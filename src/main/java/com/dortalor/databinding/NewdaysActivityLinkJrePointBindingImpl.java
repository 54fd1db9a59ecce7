/*
 * Binds the JRE POINT link screen, where no view depends on data. The constructor resolves the
 * screen's twelve views and hands them to the superclass. The id table gives each id-bearing view
 * a fixed slot in the array mapBindings returns, with slot 0 as the coordinator root. Because no
 * observable is tracked, setVariable and onFieldChange change nothing, and the rebind pass only
 * resets the dirty flag.
 */
package com.dortalor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortalor.R;

/**
 * Concrete binding for the JRE POINT link screen; it binds no variables, the link button is
 * enabled by the activity once the agreement box is checked.
 */
public class NewdaysActivityLinkJrePointBindingImpl extends NewdaysActivityLinkJrePointBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Keys are view ids and values are slot indexes into the bindings array. Slots 1 through
        // 11 come from this table.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tool_bar, 1);
        sViewsWithIds.put(R.id.image_jre_point, 2);
        sViewsWithIds.put(R.id.text_message, 3);
        sViewsWithIds.put(R.id.text_sub_message, 4);
        sViewsWithIds.put(R.id.text_member_title, 5);
        sViewsWithIds.put(R.id.text_link, 6);
        sViewsWithIds.put(R.id.check_agree, 7);
        sViewsWithIds.put(R.id.button_link, 8);
        sViewsWithIds.put(R.id.text_no_member_title, 9);
        sViewsWithIds.put(R.id.button_register, 10);
        sViewsWithIds.put(R.id.ah_bottom_navigation, 11);
    }

    public NewdaysActivityLinkJrePointBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 sizes the array for the root in slot 0 plus the eleven mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private NewdaysActivityLinkJrePointBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are tracked. Each later argument is a slot cast to its
        // view type; for example, slot 11 becomes the bottom navigation bar.
        super(bindingComponent, root, 0
            , (com.aurelhubert.ahbottomnavigation.AHBottomNavigation) bindings[11]
            , (com.google.android.material.button.MaterialButton) bindings[8]
            , (com.google.android.material.button.MaterialButton) bindings[10]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[7]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            );
        // coordinator is the same view as root (slot 0). Its layout tag is cleared before
        // setRootTag attaches this binding.
        this.coordinator.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1L is the sole dirty bit. Setting it and calling requestRebind schedules one
                // pass of executeBindings.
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
        // There are no variables, so any id is accepted and nothing is kept.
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
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
