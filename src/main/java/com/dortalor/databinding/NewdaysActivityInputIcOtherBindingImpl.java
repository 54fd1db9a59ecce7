/*
 * Concrete binding for newdays_activity_input_ic_other that keeps buttonRegister enabled only
 * while the bound NDRegistrationObservable reports all fields filled. setData and change events
 * from the observable set bits in mDirtyFlags and request a rebind. executeBindings later takes
 * and clears those bits under the lock; if any bit is set, it reads isFilledAllFields and applies
 * the result to the button. Bit 0x1 marks a new data object or a general change, bit 0x2 a
 * filledAllFields change, and bit 0x4 a full invalidation.
 */
package com.dortalor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.dortalor.R;

import jp.fentevan.member.NDRegistrationObservable;

public class NewdaysActivityInputIcOtherBindingImpl extends NewdaysActivityInputIcOtherBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Ids map to slots 2 to 16. Slot 0, the root coordinator, and slot 1, buttonRegister, have
        // no entry here and are placed in the array without an id.
        sViewsWithIds.put(R.id.tool_bar, 2);
        sViewsWithIds.put(R.id.text_top, 3);
        sViewsWithIds.put(R.id.text_ic_title, 4);
        sViewsWithIds.put(R.id.container_ic, 5);
        sViewsWithIds.put(R.id.text_ic_1, 6);
        sViewsWithIds.put(R.id.text_input_container_ic_2, 7);
        sViewsWithIds.put(R.id.text_input_ic_2, 8);
        sViewsWithIds.put(R.id.text_input_container_ic_3, 9);
        sViewsWithIds.put(R.id.text_input_ic_3, 10);
        sViewsWithIds.put(R.id.text_input_container_ic_4, 11);
        sViewsWithIds.put(R.id.text_input_ic_4, 12);
        sViewsWithIds.put(R.id.text_input_container_ic_5, 13);
        sViewsWithIds.put(R.id.text_input_ic_5, 14);
        sViewsWithIds.put(R.id.text_ic_usage, 15);
        sViewsWithIds.put(R.id.ah_bottom_navigation, 16);
    }

    /**
     * All bits are set at the start, so a pending rebind is reported before the first
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public NewdaysActivityInputIcOtherBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 slots: the root, the button and the fifteen id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private NewdaysActivityInputIcOtherBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, slot 0, which setData uses to observe mData.
        super(bindingComponent, root, 1
            , (AHBottomNavigation) bindings[16]
            , (MaterialButton) bindings[1]
            , (ConstraintLayout) bindings[5]
            , (CoordinatorLayout) bindings[0]
            , (TextView) bindings[6]
            , (TextView) bindings[4]
            , (TextView) bindings[15]
            , (TextInputLayout) bindings[7]
            , (TextInputLayout) bindings[9]
            , (TextInputLayout) bindings[11]
            , (TextInputLayout) bindings[13]
            , (TextInputEditText) bindings[8]
            , (TextInputEditText) bindings[10]
            , (TextInputEditText) bindings[12]
            , (TextInputEditText) bindings[14]
            , (TextView) bindings[3]
            , (Toolbar) bindings[2]
            );
        // Clears the tags on the two views that fill slots 1 and 0 without an entry in
        // sViewsWithIds.
        this.buttonRegister.setTag(null);
        this.coordinator.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies inside the 0x7 mask, so the next executeBindings refreshes the button
                // even if no data was ever set.
                mDirtyFlags = 0x4L;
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
        // 1: id of the "data" variable
        if (1 == variableId) {
            setData((NDRegistrationObservable) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable NDRegistrationObservable Data) {
        // Moves the observer on local field 0 to the new object, so the previous object no longer
        // reaches onFieldChange; passing null removes the observer.
        updateRegistration(0, Data);
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners on this binding that property 1, the data variable, changed.
        notifyPropertyChanged(1);
        // Schedules executeBindings, which applies the new object to the button.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only one registered, by setData.
        switch (localFieldId) {
            case 0 :
                return onChangeData((NDRegistrationObservable) object, fieldId);
        }
        return false;
    }
    /**
     * Returning true makes the library request a rebind. Any other field id returns false and
     * leaves the button unchanged.
     */
    private boolean onChangeData(NDRegistrationObservable Data, int fieldId) {
        // 0: any property changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // 2: filledAllFields changed
        else if (fieldId == 2) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset under the lock, so a change that arrives while the views update
            // sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        NDRegistrationObservable data = mData;
        // Stays false when data is null. For example, after setData(null) bit 0x1 is set, the mask
        // matches and setEnabled(false) disables the button.
        boolean dataFilledAllFieldsMDirtyFlags7 = false;

        if ((dirtyFlags & 0x7L) != 0) {
                if (data != null) {
                    dataFilledAllFieldsMDirtyFlags7 = data.isFilledAllFields();
                }
        }
        // The same mask guards the write, so a pass with no dirty bits leaves the button's enabled
        // state unchanged.
        if ((dirtyFlags & 0x7L) != 0) {
            this.buttonRegister.setEnabled(dataFilledAllFieldsMDirtyFlags7);
        }
    }
}
