/*
 * Connects the change-mail screen's views to an NDRegistrationObservable kept in mData, and
 * enables the submit button only while that object reports every field filled. The constructor
 * maps the view tree into a 13-slot array and passes the slots to the superclass. It then calls
 * invalidateAll. setData and onChangeData set bits in mDirtyFlags and ask for a rebind.
 * executeBindings reads and clears those bits under the lock before it updates the button. Bit 0x1
 * marks a new or changed data object, 0x2 a change reported with field id 2, and 0x4 a full
 * invalidation.
 */
package com.dortalor.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dortalor.R;

public class NewdaysActivityChangeMailBindingImpl extends NewdaysActivityChangeMailBinding {

    /**
     * Null, so mapBindings has no included layouts to nest.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to array slots. Slots 0 (coordinator) and 1 (submit button) are not listed
        // here. The highest slot, 12, must fit the array size of 13 passed below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tool_bar, 2);
        sViewsWithIds.put(R.id.layout_display_mail_address, 3);
        sViewsWithIds.put(R.id.text_now_mail_address, 4);
        sViewsWithIds.put(R.id.view_line, 5);
        sViewsWithIds.put(R.id.text_top, 6);
        sViewsWithIds.put(R.id.text_mail_title, 7);
        sViewsWithIds.put(R.id.text_input_container_mail_1, 8);
        sViewsWithIds.put(R.id.text_input_mail_1, 9);
        sViewsWithIds.put(R.id.text_input_container_mail_2, 10);
        sViewsWithIds.put(R.id.text_input_mail_2, 11);
        sViewsWithIds.put(R.id.ah_bottom_navigation, 12);
    }

    public NewdaysActivityChangeMailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 13 must exceed the largest slot index; with a smaller count the bottom
        // navigation at slot 12 would not fit.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private NewdaysActivityChangeMailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields, namely the data object that setData
        // registers as field 0. Each cast must match the view type in the layout.
        super(bindingComponent, root, 1
            , (com.aurelhubert.ahbottomnavigation.AHBottomNavigation) bindings[12]
            , (com.google.android.material.button.MaterialButton) bindings[1]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[3]
            , (com.google.android.material.textfield.TextInputLayout) bindings[8]
            , (com.google.android.material.textfield.TextInputLayout) bindings[10]
            , (com.google.android.material.textfield.TextInputEditText) bindings[9]
            , (com.google.android.material.textfield.TextInputEditText) bindings[11]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            , (android.view.View) bindings[5]
            );
        // Clears the tags on the button and coordinator before setRootTag tags the root with this
        // binding.
        this.buttonSubmit.setTag(null);
        this.coordinator.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting flags with 0x4 and schedules the first pass. Because data
        // is still null then, that pass disables the button.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings still has work to do, including the all-ones value
            // the field starts with.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 is the id that setData passes to notifyPropertyChanged. Any other id returns false
        // to show it was not handled.
        if (1 == variableId) {
            setData((jp.fentevan.member.NDRegistrationObservable) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable jp.fentevan.member.NDRegistrationObservable Data) {
        // Registers the object as local field 0, replacing any earlier registration, so its change
        // events reach onFieldChange.
        updateRegistration(0, Data);
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeData((jp.fentevan.member.NDRegistrationObservable) object, fieldId);
        }
        return false;
    }
    private boolean onChangeData(jp.fentevan.member.NDRegistrationObservable Data, int fieldId) {
        // Field ids 0 and 2 each set a bit and request a rebind. Any other id returns false and
        // leaves the flags unchanged.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case 2: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and resetting together under the lock means a change that arrives mid-pass
            // sets new bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        jp.fentevan.member.NDRegistrationObservable data = mData;
        // Stays false for null data, which disables the button. Example: after setData(obj) the
        // flags are 0x1, 0x1 & 0x7 is nonzero, and the button takes obj.isFilledAllFields().
        boolean dataAll = false;

        if ((dirtyFlags & 0x7L) != 0) {

                if (data != null) {
                    dataAll = data.isFilledAllFields();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.buttonSubmit.setEnabled(dataAll);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
