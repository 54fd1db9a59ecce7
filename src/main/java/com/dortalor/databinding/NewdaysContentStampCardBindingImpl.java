/*
 * Wires the stamp card layout: the public constructor walks the root view once through
 * mapBindings, collecting 25 views into an array by index, and passes them to the superclass
 * constructor in its parameter order. Index 0 is the NestedScrollView root, and indices 1 to 24
 * come from the id table built in the static block. One long, mDirtyFlags, guarded by
 * synchronized(this), records whether a rebind is pending: invalidateAll sets it,
 * hasPendingBindings reads it and executeBindings clears it.
 */
package com.dortalor.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dortalor.R;

public class NewdaysContentStampCardBindingImpl extends NewdaysContentStampCardBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; the slots must match the indices
        // the private constructor reads, e.g. close_date_text goes to slot 16, which becomes the
        // closeDateText argument.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.header_image, 1);
        sViewsWithIds.put(R.id.stamp_card_exists_layout, 2);
        sViewsWithIds.put(R.id.exchange_count_layout, 3);
        sViewsWithIds.put(R.id.stamp_card_completed_count, 4);
        sViewsWithIds.put(R.id.stamp_recycler, 5);
        sViewsWithIds.put(R.id.congratulation_image, 6);
        sViewsWithIds.put(R.id.stamp_card_collectable_term, 7);
        sViewsWithIds.put(R.id.stamp_card_overview_header, 8);
        sViewsWithIds.put(R.id.stamp_card_notice_toggle_layout, 9);
        sViewsWithIds.put(R.id.stamp_card_notice_toggle_image, 10);
        sViewsWithIds.put(R.id.expandableLayout, 11);
        sViewsWithIds.put(R.id.stamp_card_notice, 12);
        sViewsWithIds.put(R.id.notice_under_line, 13);
        sViewsWithIds.put(R.id.prizes_layout, 14);
        sViewsWithIds.put(R.id.prizes_index_text, 15);
        sViewsWithIds.put(R.id.close_date_text, 16);
        sViewsWithIds.put(R.id.recycler, 17);
        sViewsWithIds.put(R.id.footer_space, 18);
        sViewsWithIds.put(R.id.loading_progress_layout, 19);
        sViewsWithIds.put(R.id.no_stamp_cards_layout, 20);
        sViewsWithIds.put(R.id.no_stamp_cards_image_frame, 21);
        sViewsWithIds.put(R.id.no_stamp_cards_image, 22);
        sViewsWithIds.put(R.id.no_stamp_cards_tips, 23);
        sViewsWithIds.put(R.id.no_stamp_cards_description, 24);
    }
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;

    public NewdaysContentStampCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 25 sizes the array: slot 0 for the root plus the 24 id slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private NewdaysContentStampCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 means no observable objects are tracked, which fits onFieldChange
        // always returning false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[16]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[3]
            , (net.cachapa.expandablelayout.ExpandableLayout) bindings[11]
            , (android.view.View) bindings[18]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.TextView) bindings[24]
            , (android.widget.ImageView) bindings[22]
            , (com.lv.imanara.core.model.view.component.FixedAspectRateFrameLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.TextView) bindings[23]
            , (android.view.View) bindings[13]
            , (android.widget.TextView) bindings[15]
            , (android.widget.LinearLayout) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[17]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[12]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            );
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        // Associates this binding with the root view so a later lookup on that view can find it.
        setRootTag(root);
        // Marks the binding dirty and requests a rebind so the first executeBindings pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs the flag value; any nonzero value makes
                // hasPendingBindings return true.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock that invalidateAll and executeBindings use, so a concurrent
            // update to the flags is seen consistently.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true only for id 3; any other id changes nothing and returns false, and a
        // non-Boolean value passed for id 3 throws ClassCastException at the cast.
        boolean variableSet = true;
        // 3 is the generated id of the isExchangeEnabled variable
        if (3 == variableId) {
            setIsExchangeEnabled((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsExchangeEnabled(@Nullable java.lang.Boolean IsExchangeEnabled) {
        // Stores the value so getIsExchangeEnabled returns it.
        this.mIsExchangeEnabled = IsExchangeEnabled;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // False tells the base class that no rebind is needed for the change; with zero local
        // fields nothing is observed.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resets the flags so hasPendingBindings reports false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
