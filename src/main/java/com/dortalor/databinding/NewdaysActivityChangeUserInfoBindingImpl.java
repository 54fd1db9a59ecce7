/*
 * Binds the change-user-info screen to an NDRegistrationObservable and enables the submit button
 * only while that object reports all fields filled. The constructor maps 23 view slots, hands them
 * to the superclass in its parameter order, clears two view tags and calls invalidateAll. setData
 * and the observable's field callbacks set bits in mDirtyFlags under the lock and request a
 * rebind. executeBindings takes and clears those bits before it updates the button. Bits are 0x1
 * for a new or changed object, 0x2 for field id 2 and 0x4 for invalidateAll.
 */
package com.dortalor.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dortalor.R;

public class NewdaysActivityChangeUserInfoBindingImpl extends NewdaysActivityChangeUserInfoBinding {

    /**
     * Null, so mapBindings nests no included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 2 to 22 are found by id. Slot 0 is the coordinator and slot 1 the submit button,
        // neither listed. Adding a view means giving it a new slot and raising the array size
        // below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tool_bar, 2);
        sViewsWithIds.put(R.id.text_name_title, 3);
        sViewsWithIds.put(R.id.text_input_container_last_name, 4);
        sViewsWithIds.put(R.id.text_input_last_name, 5);
        sViewsWithIds.put(R.id.text_input_container_first_name, 6);
        sViewsWithIds.put(R.id.text_input_first_name, 7);
        sViewsWithIds.put(R.id.text_birthday_title, 8);
        sViewsWithIds.put(R.id.spinners_liner_layout, 9);
        sViewsWithIds.put(R.id.spinner_year, 10);
        sViewsWithIds.put(R.id.spinner_month, 11);
        sViewsWithIds.put(R.id.spinner_date, 12);
        sViewsWithIds.put(R.id.text_birthday_usage, 13);
        sViewsWithIds.put(R.id.text_gender_title, 14);
        sViewsWithIds.put(R.id.radio_group_gender, 15);
        sViewsWithIds.put(R.id.radio_gender_male, 16);
        sViewsWithIds.put(R.id.radio_gender_female, 17);
        sViewsWithIds.put(R.id.radio_gender_other, 18);
        sViewsWithIds.put(R.id.text_post_title, 19);
        sViewsWithIds.put(R.id.text_input_container_zip_code, 20);
        sViewsWithIds.put(R.id.text_input_zip_code, 21);
        sViewsWithIds.put(R.id.ah_bottom_navigation, 22);
    }

    public NewdaysActivityChangeUserInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 23 is one more than the highest slot, 22, which holds the bottom navigation.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private NewdaysActivityChangeUserInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass's name-ordered parameters, not slot order. For example,
        // female takes slot 17 before male at slot 16, and the first-name container takes slot 6
        // before the last-name container at slot 4. Swapping two views of the same type here would
        // still compile but bind the wrong view.
        super(bindingComponent, root, 1
            , (com.aurelhubert.ahbottomnavigation.AHBottomNavigation) bindings[22]
            , (com.google.android.material.button.MaterialButton) bindings[1]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[17]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[16]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[18]
            , (android.widget.RadioGroup) bindings[15]
            , (androidx.appcompat.widget.AppCompatSpinner) bindings[12]
            , (androidx.appcompat.widget.AppCompatSpinner) bindings[11]
            , (androidx.appcompat.widget.AppCompatSpinner) bindings[10]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (com.google.android.material.textfield.TextInputLayout) bindings[6]
            , (com.google.android.material.textfield.TextInputLayout) bindings[4]
            , (com.google.android.material.textfield.TextInputLayout) bindings[20]
            , (com.google.android.material.textfield.TextInputEditText) bindings[7]
            , (com.google.android.material.textfield.TextInputEditText) bindings[5]
            , (com.google.android.material.textfield.TextInputEditText) bindings[21]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[19]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            );
        // Clears the tags on the submit button and coordinator before setRootTag marks the root
        // with this binding.
        this.buttonSubmit.setTag(null);
        this.coordinator.setTag(null);
        setRootTag(root);
        // Sets the flags to 0x4 and schedules the first pass. With data still null, that pass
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
            // Reports pending work for any set bit, including the all-ones starting value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 1 is the data variable's id, the same one setData passes to notifyPropertyChanged. Any
        // other id returns false.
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
        // Registers the object as local field 0 so its notifications reach onFieldChange. Passing
        // null only drops the earlier registration.
        updateRegistration(0, Data);
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners of this binding that the data property changed, apart from the view
        // rebind requested next.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 is registered. Other ids return false and cause no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeData((jp.fentevan.member.NDRegistrationObservable) object, fieldId);
        }
        return false;
    }
    private boolean onChangeData(jp.fentevan.member.NDRegistrationObservable Data, int fieldId) {
        // Field id 0 sets the same bit as setData, and field id 2 sets 0x2. Other ids return false
        // and leave the flags as they were.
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
            // Copying and clearing in one locked step keeps bits set by a change during this pass
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        jp.fentevan.member.NDRegistrationObservable data = mData;
        // Default false, so null data disables the button. Example: a field-2 change sets 0x2, 0x2
        // & 0x7 is nonzero, and the button takes data.isFilledAllFields() again.
        boolean dataAll = false;

        if ((dirtyFlags & 0x7L) != 0) {

                if (data != null) {
                    dataAll = data.isFilledAllFields();
                }
        }
        // Same mask as above, so the button is set whenever dataAll was evaluated.
        if ((dirtyFlags & 0x7L) != 0) {

            this.buttonSubmit.setEnabled(dataAll);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
