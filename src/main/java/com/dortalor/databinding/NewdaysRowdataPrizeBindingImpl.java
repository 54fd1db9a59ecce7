/*
 * Maps the prize row's views and binds one value, isExchangeEnabled, to the exchange button's
 * enabled state. Two dirty bits drive the work: setIsExchangeEnabled sets bit 0x1 and
 * invalidateAll sets bit 0x2. executeBindings takes and clears both bits under the lock, then
 * updates the button if either was set. setVariable routes id 3 to the setter, so generic and
 * typed callers share one path.
 */
package com.dortalor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortalor.R;

/**
 * Binding for one prize of the stamp card prize list; the exchange button is enabled from
 * isExchangeEnabled.
 */
public class NewdaysRowdataPrizeBindingImpl extends NewdaysRowdataPrizeBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The exchange button, slot 1, is missing from this table because mapBindings finds it
        // through the binding tag it carries for its expression. Only views without such a tag
        // need an id entry.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.prize_image, 2);
        sViewsWithIds.put(R.id.image_load_progress, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public NewdaysRowdataPrizeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private NewdaysRowdataPrizeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.ProgressBar) bindings[3]
            , (com.google.android.material.button.MaterialButton) bindings[1]
            , (android.widget.ImageView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.prizeExchangeButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 forces the button update even when isExchangeEnabled was never set.
                mDirtyFlags = 0x2L;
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
        // variable id 3: isExchangeEnabled
        if (3 == variableId) {
            setIsExchangeEnabled((java.lang.Boolean) variable);
        }
        else {
            // Any other id is not stored, and false tells the caller it was not handled.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setIsExchangeEnabled(@Nullable java.lang.Boolean IsExchangeEnabled) {
        this.mIsExchangeEnabled = IsExchangeEnabled;
        synchronized(this) {
            // The value is stored before the bit is raised, so the scheduled rebind reads the new
            // value.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and then clearing under the lock means a setter call made during this pass
            // raises a fresh bit and triggers another rebind.
            mDirtyFlags = 0;
        }
        java.lang.Boolean isExchangeEnabled = mIsExchangeEnabled;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsExchangeEnabled = false;

        // Mask 0x3 matches either bit. For example, after only invalidateAll the flags are 0x2,
        // and 0x2 & 0x3 is nonzero; with a null value safeUnbox then gives false, so the button is
        // disabled.
        if ((dirtyFlags & 0x3L) != 0) {

                // read androidx.databinding.ViewDataBinding.safeUnbox(isExchangeEnabled)
                androidxDatabindingViewDataBindingSafeUnboxIsExchangeEnabled = androidx.databinding.ViewDataBinding.safeUnbox(isExchangeEnabled);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.prizeExchangeButton.setEnabled(androidxDatabindingViewDataBindingSafeUnboxIsExchangeEnabled);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isExchangeEnabled
        flag 1 (0x2L): null
    flag mapping end*/
}
