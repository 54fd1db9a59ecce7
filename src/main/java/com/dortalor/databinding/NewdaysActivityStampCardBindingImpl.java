/*
 * Builds the stamp card binding from a 12-slot array. The root LinearLayout is slot 0, the
 * coordinator is slot 1, the included content binding is slot 2, and views found by id fill slots
 * 3 to 11. The constructor links the content binding to this one. After that, invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each pass on to the child as well as
 * acting locally. Slot 0 of the observed-field table stands for content, and a change reported
 * there sets dirty bit 0x1. No view of this layout is written by the binding itself.
 */
package com.dortalor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortalor.R;

/**
 * Binding for the stamp card screen: the included newdays_content_stamp_card under the app bar,
 * and the fixed footer with the exchange button.
 */
public class NewdaysActivityStampCardBindingImpl extends NewdaysActivityStampCardBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 12 matches the bindings array length passed to mapBindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(12);
        // The include sits inside the view at slot 1, the coordinator. Its binding is placed in
        // slot 2 and built from R.layout.newdays_content_stamp_card.
        sIncludes.setIncludes(1, 
            new String[] {"newdays_content_stamp_card"},
            new int[] {2},
            new int[] {R.layout.newdays_content_stamp_card});
        sViewsWithIds = new android.util.SparseIntArray();
        // Id-found views use slots 3 to 11. Slots 0 to 2 are the root, the coordinator and the
        // include.
        sViewsWithIds.put(R.id.app_bar, 3);
        sViewsWithIds.put(R.id.tool_bar, 4);
        sViewsWithIds.put(R.id.fixed_aspect_rate_frame_layout, 5);
        sViewsWithIds.put(R.id.footer_fixed_layout, 6);
        sViewsWithIds.put(R.id.exchangeable_layout, 7);
        sViewsWithIds.put(R.id.footer_stamp_card_completed_count, 8);
        sViewsWithIds.put(R.id.footer_close_date_text, 9);
        sViewsWithIds.put(R.id.footer_button, 10);
        sViewsWithIds.put(R.id.ah_bottom_navigation, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public NewdaysActivityStampCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 12 slots must cover index 11. this(...) builds the array before super(...) runs.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private NewdaysActivityStampCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 local field reserves observed slot 0 for content. The arguments follow the parent's
        // order; for example, bindings[1] is passed as stampCardCoordinator, not as the root.
        super(bindingComponent, root, 1
            , (com.aurelhubert.ahbottomnavigation.AHBottomNavigation) bindings[11]
            , (com.google.android.material.appbar.AppBarLayout) bindings[3]
            , (com.dortalor.databinding.NewdaysContentStampCardBinding) bindings[2]
            , (android.widget.LinearLayout) bindings[7]
            , (com.lv.imanara.core.model.view.component.FixedAspectRateFrameLayout) bindings[5]
            , (com.google.android.material.button.MaterialButton) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[1]
            , (androidx.appcompat.widget.Toolbar) bindings[4]
            );
        // Links content to this binding, so a rebind it requests is routed through this one.
        setContainedBinding(this.content);
        // The root LinearLayout is kept privately and not exposed by the parent class. Its tag,
        // like the coordinator's, is cleared after mapping.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.stampCardCoordinator.setTag(null);
        setRootTag(root);
        // Marks this binding and, through invalidateAll, the content binding as pending, so the
        // first pass runs both.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the flag for a full refresh. 0x1 is left clear because the child is
                // invalidated directly on the next line.
                mDirtyFlags = 0x2L;
        }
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
        // Pending work in the child counts as pending here too. For example, with this binding's
        // flags at 0 but content dirty, this returns true.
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
        // Passes the same owner to the child, so both bindings stop and resume together.
        content.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is content. Any other id returns false and causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeContent((com.dortalor.databinding.NewdaysContentStampCardBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeContent(com.dortalor.databinding.NewdaysContentStampCardBinding Content, int fieldId) {
        // Only fieldId 0, a change of the whole child, sets 0x1 and asks for a rebind. Changes to
        // single properties of the child are ignored here.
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
            // Flags are reset before the child runs, so a bit set during the child's pass stays
            // set for the next one.
            mDirtyFlags = 0;
        }
        // Runs the child's pending bindings inside this pass. This binding has no view expressions
        // of its own.
        executeBindingsOn(content);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): content
        flag 1 (0x2L): null
    flag mapping end*/
}
