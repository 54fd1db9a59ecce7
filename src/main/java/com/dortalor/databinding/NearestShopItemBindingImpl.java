/*
 * Data binding for a shop list item that shows the name and distance of one observed
 * InductionAddFavoritesData variable. Setting the variable, or a whole-object change notice from
 * it, sets a bit in mDirtyFlags and asks for a rebind. executeBindings then takes and clears the
 * flags and copies both strings into their text views. mDirtyFlags is always read and written
 * inside synchronized(this) blocks, apart from its initial value.
 */
package com.dortalor.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortalor.R;

public class NearestShopItemBindingImpl extends NearestShopItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only distance_icon is mapped by ID, into slot 3, which matches the bindings[3] cast
        // below; slots 0 to 2 hold the views whose tags are cleared after construction.
        sViewsWithIds.put(R.id.distance_icon, 3);
    }

    public NearestShopItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a four-slot array, one slot for each index from 0 to 3 used in the
        // casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private NearestShopItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable slots; slot 0 is the one that setShopData registers
        // through updateRegistration.
        super(bindingComponent, root, 1
            , (TextView) bindings[2]
            , (ImageView) bindings[3]
            , (LinearLayout) bindings[0]
            , (TextView) bindings[1]
            );
        // Clears the tags on the three bound views; setRootTag then attaches this binding to root.
        this.distance.setTag(null);
        this.nearestShopLayout.setTag(null);
        this.nearestShopName.setTag(null);
        setRootTag(root);
        // Forces a first pass that writes both texts even before data arrives; with shopData still
        // null, both views get null text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment replaces any pending bits with 0x2, and executeBindings tests
                // 0x3, so either bit triggers a full rewrite.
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 4 is the variable ID that this binding routes to setShopData, and the same number goes
        // to notifyPropertyChanged; any other ID returns false and stores nothing.
        if (4 == variableId) {
            setShopData((com.lv.imanara.core.base.logic.InductionAddFavoritesData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setShopData(@Nullable com.lv.imanara.core.base.logic.InductionAddFavoritesData ShopData) {
        // Moves the slot-0 listener to the new object, so that its later change notices reach
        // onFieldChange with localFieldId 0.
        updateRegistration(0, ShopData);
        this.mShopData = ShopData;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeShopData((com.lv.imanara.core.base.logic.InductionAddFavoritesData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeShopData(com.lv.imanara.core.base.logic.InductionAddFavoritesData ShopData, int fieldId) {
        // Field ID 0 is data binding's whole-object change ID. Only that marks the item dirty, so
        // notices for a single property return false and cause no rebind.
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
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change that arrives mid-pass sets fresh
            // bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String shopDataShopName = null;
        com.lv.imanara.core.base.logic.InductionAddFavoritesData shopData = mShopData;
        java.lang.String shopDataShopDistance = null;

        // Mask 0x3 covers both the shopData bit and the invalidate bit. If shopData is null, both
        // strings stay null and the views are cleared.
        if ((dirtyFlags & 0x3L) != 0) {



                if (shopData != null) {
                    // read shopData.shopName
                    shopDataShopName = shopData.getShopName();
                    // read shopData.shopDistance
                    shopDataShopDistance = shopData.getShopDistance();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.distance, shopDataShopDistance);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nearestShopName, shopDataShopName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): shopData
        flag 1 (0x2L): invalidateAll
    flag mapping end*/
}
