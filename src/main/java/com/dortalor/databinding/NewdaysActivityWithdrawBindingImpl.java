/*
 * Builds the withdrawal binding from a 6-slot array and keeps the submit button's enabled state in
 * step with data.isFilledAllFields(). setData and the observer callback for data each set a dirty
 * bit: 0x1 when the object changes and 0x2 when its filledAllFields property changes.
 * invalidateAll sets 0x4. executeBindings takes all bits under the lock, reads the flag from the
 * current data, and applies it to the button. A null data object leaves the flag false, so the
 * button is disabled.
 */
package com.dortalor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortalor.R;

/**
 * Binding for the withdrawal screen; the submit button is enabled from data.filledAllFields.
 */
public class NewdaysActivityWithdrawBindingImpl extends NewdaysActivityWithdrawBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Null because the layout includes no other layout.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 1 is missing from the table because buttonSubmit carries a binding expression and
        // is located by its binding tag, which the constructor clears. The id-found views take
        // slots 2 to 5.
        sViewsWithIds.put(R.id.tool_bar, 2);
        sViewsWithIds.put(R.id.text_mail_title, 3);
        sViewsWithIds.put(R.id.text_input_mail, 4);
        sViewsWithIds.put(R.id.ah_bottom_navigation, 5);
    }

    public NewdaysActivityWithdrawBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots cover the root at 0, the button at 1 and the id-found views at 2 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private NewdaysActivityWithdrawBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 local field reserves observed slot 0 for data. Arguments follow the parent's order;
        // for example, bindings[1] fills buttonSubmit.
        super(bindingComponent, root, 1
            , (com.aurelhubert.ahbottomnavigation.AHBottomNavigation) bindings[5]
            , (com.google.android.material.button.MaterialButton) bindings[1]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (com.google.android.material.textfield.TextInputEditText) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            );
        // Clears the binding tag that let mapBindings find the button, now that it is held in a
        // field.
        this.buttonSubmit.setTag(null);
        this.coordinator.setTag(null);
        setRootTag(root);
        // Leaves a full rebind pending, so the button's enabled state is set before the first
        // draw.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 forces a full pass. It falls inside the 0x7 mask in executeBindings, so the
                // flag is read again even when neither data bit is set.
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
        // Only id 1, data, is accepted. Any other id returns false and changes nothing.
        boolean variableSet = true;
        // variable id 1: data
        if (1 == variableId) {
            setData((jp.fentevan.member.NDRegistrationObservable) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setData(@Nullable jp.fentevan.member.NDRegistrationObservable Data) {
        // Moves observation from the previous object to the new one before storing it. Passing
        // null just stops observing.
        updateRegistration(0, Data);
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that its data property, id 1, changed. Then the rebind
        // is scheduled.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is data. Other ids return false and cause no rebind.
                return onChangeData((jp.fentevan.member.NDRegistrationObservable) object, fieldId);
        }
        return false;
    }
    /**
     * Field 0 is a change of the whole object, field 2 (BR.filledAllFields) the one the button
     * reads; other ids cause no rebind.
     */
    private boolean onChangeData(jp.fentevan.member.NDRegistrationObservable Data, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case 2: {
                synchronized(this) {
                        // Both 0x1 and 0x2 fall within the 0x7 mask, so either one makes the next
                        // pass read the flag again.
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        // Any other property change on data is ignored, because the button reads only
        // filledAllFields.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the bits in one locked step, so a change arriving during the pass
            // sets fresh bits for the following pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        jp.fentevan.member.NDRegistrationObservable data = mData;
        // Defaults to false. For example, after setData(null) sets 0x1, the mask test passes, data
        // is null, and the button is disabled.
        boolean dataFilledAllFields = false;

        // 0x7 covers all three flags. A change to filledAllFields alone gives 0x2 & 0x7 = 2, which
        // is nonzero, so the value is read again.
        if ((dirtyFlags & 0x7L) != 0) {

                if (data != null) {
                    // read data.filledAllFields
                    dataFilledAllFields = data.isFilledAllFields();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Applied on each pass that saw any flag, even when the value did not change.
            this.buttonSubmit.setEnabled(dataFilledAllFields);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): data.filledAllFields
        flag 2 (0x4L): null
    flag mapping end*/
}
