/*
 * Connects the registration layout's 37 mapped views to the parent's fields and keeps
 * buttonSubmit's enabled state in step with the bound NDRegistrationObservable. setData registers
 * the observable in local slot 0, stores it, marks bit 0x1 and schedules a rebind. Later change
 * notices arrive through onFieldChange and onChangeData, which mark 0x1 or 0x2. executeBindings
 * takes and clears the flags under the lock, reads isFilledAllFields when any bit is set, and
 * applies the result to buttonSubmit.setEnabled. invalidateAll uses bit 0x4 to force that pass
 * without new data.
 */
package com.dortalor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortalor.R;

public class NewdaysActivityRegistrationBindingImpl extends NewdaysActivityRegistrationBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slots 0 and 1 are absent from the table. They hold the coordinator and the submit
        // button, which the constructor reads from bindings[0] and bindings[1] and whose tags it
        // clears.
        sViewsWithIds.put(R.id.tool_bar, 2);
        sViewsWithIds.put(R.id.scroll, 3);
        sViewsWithIds.put(R.id.text_top, 4);
        sViewsWithIds.put(R.id.text_usage, 5);
        sViewsWithIds.put(R.id.text_mail_title, 6);
        sViewsWithIds.put(R.id.text_input_container_mail_1, 7);
        sViewsWithIds.put(R.id.text_input_mail_1, 8);
        sViewsWithIds.put(R.id.text_input_container_mail_2, 9);
        sViewsWithIds.put(R.id.text_input_mail_2, 10);
        sViewsWithIds.put(R.id.text_password_title, 11);
        sViewsWithIds.put(R.id.text_input_container_password_1, 12);
        sViewsWithIds.put(R.id.text_input_password_1, 13);
        sViewsWithIds.put(R.id.text_input_container_password_2, 14);
        sViewsWithIds.put(R.id.text_input_password_2, 15);
        sViewsWithIds.put(R.id.text_password_usage, 16);
        sViewsWithIds.put(R.id.text_name_title, 17);
        sViewsWithIds.put(R.id.text_input_container_last_name, 18);
        sViewsWithIds.put(R.id.text_input_last_name, 19);
        sViewsWithIds.put(R.id.text_input_container_first_name, 20);
        sViewsWithIds.put(R.id.text_input_first_name, 21);
        sViewsWithIds.put(R.id.text_birthday_title, 22);
        sViewsWithIds.put(R.id.spinners_liner_layout, 23);
        sViewsWithIds.put(R.id.spinner_year, 24);
        sViewsWithIds.put(R.id.spinner_month, 25);
        sViewsWithIds.put(R.id.spinner_date, 26);
        sViewsWithIds.put(R.id.text_birthday_usage, 27);
        sViewsWithIds.put(R.id.text_gender_title, 28);
        sViewsWithIds.put(R.id.radio_group_gender, 29);
        sViewsWithIds.put(R.id.radio_gender_male, 30);
        sViewsWithIds.put(R.id.radio_gender_female, 31);
        sViewsWithIds.put(R.id.radio_gender_other, 32);
        sViewsWithIds.put(R.id.text_post_title, 33);
        sViewsWithIds.put(R.id.text_input_container_zip_code, 34);
        sViewsWithIds.put(R.id.text_input_zip_code, 35);
        sViewsWithIds.put(R.id.ah_bottom_navigation, 36);
    }

    public NewdaysActivityRegistrationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 37 covers slots 0 through 36.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds));
    }
    private NewdaysActivityRegistrationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 matches the single observable slot used by setData. Each index
        // must agree with the table: for example, radio_gender_female maps to 31, so bindings[31]
        // is passed in the radioGenderFemale position.
        super(bindingComponent, root, 1
            , (com.aurelhubert.ahbottomnavigation.AHBottomNavigation) bindings[36]
            , (com.google.android.material.button.MaterialButton) bindings[1]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[31]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[30]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[32]
            , (android.widget.RadioGroup) bindings[29]
            , (android.widget.ScrollView) bindings[3]
            , (androidx.appcompat.widget.AppCompatSpinner) bindings[26]
            , (androidx.appcompat.widget.AppCompatSpinner) bindings[25]
            , (androidx.appcompat.widget.AppCompatSpinner) bindings[24]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[28]
            , (com.google.android.material.textfield.TextInputLayout) bindings[20]
            , (com.google.android.material.textfield.TextInputLayout) bindings[18]
            , (com.google.android.material.textfield.TextInputLayout) bindings[7]
            , (com.google.android.material.textfield.TextInputLayout) bindings[9]
            , (com.google.android.material.textfield.TextInputLayout) bindings[12]
            , (com.google.android.material.textfield.TextInputLayout) bindings[14]
            , (com.google.android.material.textfield.TextInputLayout) bindings[34]
            , (com.google.android.material.textfield.TextInputEditText) bindings[21]
            , (com.google.android.material.textfield.TextInputEditText) bindings[19]
            , (com.google.android.material.textfield.TextInputEditText) bindings[8]
            , (com.google.android.material.textfield.TextInputEditText) bindings[10]
            , (com.google.android.material.textfield.TextInputEditText) bindings[13]
            , (com.google.android.material.textfield.TextInputEditText) bindings[15]
            , (com.google.android.material.textfield.TextInputEditText) bindings[35]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            );
        // Clears the tags on the two views that have no id entry in the table.
        this.buttonSubmit.setTag(null);
        this.coordinator.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the bit not tied to data. Since executeBindings masks with 0x7, it forces
                // setEnabled to run even when data is null, which leaves the button disabled.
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
        // Variable id 1 is data. Any other id returns false, so the caller learns this layout does
        // not hold that variable.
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
        // Registering before assigning mData moves observation in slot 0 to the new object.
        // Changes then come back through onFieldChange with localFieldId 0.
        updateRegistration(0, Data);
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Id 1 matches the data variable id checked in setVariable.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is ever registered, so every other id returns false and triggers no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeData((jp.fentevan.member.NDRegistrationObservable) object, fieldId);
        }
        return false;
    }
    private boolean onChangeData(jp.fentevan.member.NDRegistrationObservable Data, int fieldId) {
        // Field id 0 means the whole object changed, and 2 means filledAllFields changed. Any
        // other field id returns false, so those notifications cause no rebind.
        switch (fieldId) {
            // whole object changed
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
            // filledAllFields changed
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
            // Takes and resets the flags under the lock. A change that arrives during this pass
            // sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        jp.fentevan.member.NDRegistrationObservable data = mData;
        // Defaults to false, so a null data object disables the submit button.
        boolean dataFilledAllFields = false;

        // The mask 0x7 covers all three bits. setData sets 0x1, a filledAllFields notice sets 0x2
        // and invalidateAll sets 0x4, and each of these leads to a fresh read.
        if ((dirtyFlags & 0x7L) != 0) {

                if (data != null) {
                    // read data.filledAllFields
                    dataFilledAllFields = data.isFilledAllFields();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Applying the value whenever any bit is set keeps the button in step with
            // isFilledAllFields after every change.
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
