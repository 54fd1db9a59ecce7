/*
 * Binds the change-password screen to an NDRegistrationObservable and keeps the change-password
 * button enabled only while the object reports all fields filled. The constructor maps 12 view
 * slots into the superclass fields, clears two view tags and calls invalidateAll. Changes come
 * through setData or through the observable's field callbacks. Each one sets a bit in mDirtyFlags
 * under the lock and requests a rebind. executeBindings then takes and clears those bits before it
 * sets the button state.
 */
package com.dortalor.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dortalor.R;

public class NewdaysActivityChangePasswordBindingImpl extends NewdaysActivityChangePasswordBinding {

    /**
     * Null, so no included layouts are mapped.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 2 to 11 are found by view id. Slot 0 is the coordinator and slot 1 the
        // change-password button, neither listed here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tool_bar, 2);
        sViewsWithIds.put(R.id.text_top, 3);
        sViewsWithIds.put(R.id.text_usage, 4);
        sViewsWithIds.put(R.id.text_password_title, 5);
        sViewsWithIds.put(R.id.text_input_container_password_1, 6);
        sViewsWithIds.put(R.id.text_input_password_1, 7);
        sViewsWithIds.put(R.id.text_input_container_password_2, 8);
        sViewsWithIds.put(R.id.text_input_password_2, 9);
        sViewsWithIds.put(R.id.text_password_usage, 10);
        sViewsWithIds.put(R.id.ah_bottom_navigation, 11);
    }

    public NewdaysActivityChangePasswordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 12 is one more than the highest slot, 11, used for the bottom navigation.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private NewdaysActivityChangePasswordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order; for example
        // textPasswordTitle takes slot 5 and textPasswordUsage takes slot 10.
        super(bindingComponent, root, 1
            , (com.aurelhubert.ahbottomnavigation.AHBottomNavigation) bindings[11]
            , (com.google.android.material.button.MaterialButton) bindings[1]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (com.google.android.material.textfield.TextInputLayout) bindings[6]
            , (com.google.android.material.textfield.TextInputLayout) bindings[8]
            , (com.google.android.material.textfield.TextInputEditText) bindings[7]
            , (com.google.android.material.textfield.TextInputEditText) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            );
        // Clears the tags on the two unlisted views before the root receives this binding's tag.
        this.buttonChangePassword.setTag(null);
        this.coordinator.setTag(null);
        setRootTag(root);
        // Sets the flags to 0x4 and schedules the first pass. With mData still null, that pass
        // disables the button.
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
            // True while any bit is set, including the all-ones value the field holds at first.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 1 is the variable id for data, matching notifyPropertyChanged(1) in setData. Other ids
        // report false.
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
        // Registers the object as local field 0 so its notifications arrive in onFieldChange. Null
        // only removes the earlier registration.
        updateRegistration(0, Data);
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of this binding that the data property was replaced, separately from
        // the view rebind that follows.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only registration. Any other id returns false, so no rebind
        // follows.
        switch (localFieldId) {
            case 0 :
                return onChangeData((jp.fentevan.member.NDRegistrationObservable) object, fieldId);
        }
        return false;
    }
    private boolean onChangeData(jp.fentevan.member.NDRegistrationObservable Data, int fieldId) {
        // Field id 0 sets the same bit as setData and field id 2 sets 0x2. Unlisted ids return
        // false without touching the flags.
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
            // Taking the flags and resetting them in one locked step keeps changes that arrive
            // during the pass for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        jp.fentevan.member.NDRegistrationObservable data = mData;
        // Default false, so the button is disabled when data is null. Example: invalidateAll
        // leaves 0x4, 0x4 & 0x7 is nonzero, and with data null the button is disabled.
        boolean dataAll = false;

        if ((dirtyFlags & 0x7L) != 0) {

                if (data != null) {
                    dataAll = data.isFilledAllFields();
                }
        }
        // The same mask as the check above, so the button is updated whenever dataAll was
        // computed.
        if ((dirtyFlags & 0x7L) != 0) {

            this.buttonChangePassword.setEnabled(dataAll);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
