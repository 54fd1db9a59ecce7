/*
 * Data binding for a FrameLayout-rooted layout with no variables of its own; its work is keeping
 * an included content binding in step with itself. mapBindings fills an 11-slot array: slot 0 the
 * root, slot 1 the coordinator holding the include, slot 2 an optional overlay view, slot 3 the
 * included binding, and slots 4 to 10 views found by id. Invalidation, lifecycle owner and pending
 * checks are forwarded to the included binding, and executeBindings clears the dirty bits before
 * running it.
 */
package com.dortalor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityStampCardBindingImpl extends ActivityStampCardBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The include inside slot 1 puts its binding in slot 3; 11 is the same slot count passed
        // to mapBindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(1, 
            new String[] {"content_stamp_card"},
            new int[] {3},
            new int[] {com.dortalor.R.layout.content_stamp_card});
        // Each id is mapped to the slot whose view the constructor below casts and passes to the
        // superclass.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.dortalor.R.id.base_linear_stampcard, 4);
        sViewsWithIds.put(com.dortalor.R.id.app_bar, 5);
        sViewsWithIds.put(com.dortalor.R.id.toolbar_layout, 6);
        sViewsWithIds.put(com.dortalor.R.id.header_image, 7);
        sViewsWithIds.put(com.dortalor.R.id.tool_bar, 8);
        sViewsWithIds.put(com.dortalor.R.id.fab, 9);
        sViewsWithIds.put(com.dortalor.R.id.ah_bottom_navigation, 10);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @Nullable
    private final com.dortalor.databinding.MembersCardOverlayBinding mboundView01;

    /**
     * -1 sets every bit, so the binding counts as pending from construction; bit 0x1 records a
     * change in content and 0x2 a full invalidation.
     */
    private long mDirtyFlags = -1L;

    public ActivityStampCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityStampCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields; the included binding is local field 0 in
        // onFieldChange.
        super(bindingComponent, root, 1
            , (com.aurelhubert.ahbottomnavigation.AHBottomNavigation) bindings[10]
            , (com.google.android.material.appbar.AppBarLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (com.dortalor.databinding.ContentStampCardBinding) bindings[3]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[9]
            , (android.widget.ImageView) bindings[7]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[1]
            , (androidx.appcompat.widget.Toolbar) bindings[8]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[6]
            );
        setContainedBinding(this.content);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        Object childBinding = bindings[2];
        // The overlay binding is null when slot 2 is empty in the inflated tree.
        this.mboundView01 = (childBinding != null) ? com.dortalor.databinding.MembersCardOverlayBinding.bind((View) childBinding) : null;
        this.stampCardCoordinator.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Content is invalidated too, so the requested rebind refreshes the included layout as
        // well.
        content.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding alone also counts, even when this binding's own
        // flags are 0.
        if (content.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        content.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeContent((com.dortalor.databinding.ContentStampCardBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeContent(com.dortalor.databinding.ContentStampCardBinding Content, int fieldId) {
        // 0 means any property of the included binding changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(content);
    }
}
