/*
 * Data binding for a FrameLayout-rooted layout whose only bound work is its included content
 * binding. mapBindings returns 11 slots: the root at 0, the coordinator containing the include at
 * 1, an optional overlay view at 2, the included binding at 3, and id-mapped views at 4 to 10. The
 * outer binding forwards invalidation, lifecycle owner and pending checks to the include, marks
 * itself dirty when the include reports any change, and on executeBindings resets its flags and
 * then executes the include.
 */
package com.dortalor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityStampRallyBindingImpl extends ActivityStampRallyBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Declares one include, in the view at slot 1, whose binding is stored at slot 3 of the
        // 11-slot array.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(1, 
            new String[] {"content_stamp_rally"},
            new int[] {3},
            new int[] {com.dortalor.R.layout.content_stamp_rally});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.dortalor.R.id.base_linear_stamprally, 4);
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
     * Starts with all bits set so the first hasPendingBindings call reports true; onChangeContent
     * later ORs in 0x1 and invalidateAll resets the flags to 0x2.
     */
    private long mDirtyFlags = -1L;

    public ActivityStampRallyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityStampRallyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the count of local fields the base class observes; index 0 of those is content,
        // matching the case in onFieldChange.
        super(bindingComponent, root, 1
            , (com.aurelhubert.ahbottomnavigation.AHBottomNavigation) bindings[10]
            , (com.google.android.material.appbar.AppBarLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (com.dortalor.databinding.ContentStampRallyBinding) bindings[3]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[9]
            , (android.widget.ImageView) bindings[7]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[1]
            , (androidx.appcompat.widget.Toolbar) bindings[8]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[6]
            );
        setContainedBinding(this.content);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the tag that mapBindings read from the root view; the coordinator's tag is
        // cleared the same way below.
        this.mboundView0.setTag(null);
        Object childBinding = bindings[2];
        // Null when mapBindings found no view for slot 2.
        this.mboundView01 = (childBinding != null) ? com.dortalor.databinding.MembersCardOverlayBinding.bind((View) childBinding) : null;
        this.stampRallyCoordinator.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Invalidates the included binding first, so the rebind requested next also refreshes it.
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
                return onChangeContent((com.dortalor.databinding.ContentStampRallyBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeContent(com.dortalor.databinding.ContentStampRallyBinding Content, int fieldId) {
        // 0 means any property of the included binding changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            // true asks the base class to schedule a rebind; other field ids leave the flags
            // unchanged.
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are reset before content executes, so changes during that pass set new bits
            // instead of being wiped.
            mDirtyFlags = 0;
        }
        executeBindingsOn(content);
    }
}
