/*
 * Locates the sixteen coupon card views in one mapBindings pass, casts each slot to its widget
 * type and hands them to the base binding, keeping the root frame for itself. No expression in the
 * layout is bound, so executeBindings writes nothing to the views. The dirty flag only tracks
 * whether the rebind that invalidateAll schedules in the constructor has run yet.
 */
package com.dortalor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortalor.R;

/**
 * Binding for one coupon card of the coupon list, with the overlays shown when the coupon is
 * exchanged or needs a login or a JRE POINT link first.
 */
public class NewdaysRowdataCouponCardBindingImpl extends NewdaysRowdataCouponCardBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots run from 1 for the base card to 16 for the login button. Each must be unique and
        // below the array size of 17 passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.base_card_view, 1);
        sViewsWithIds.put(R.id.coupon_body, 2);
        sViewsWithIds.put(R.id.grid_item_cover_frame, 3);
        sViewsWithIds.put(R.id.common_coupon_images, 4);
        sViewsWithIds.put(R.id.common_coupon_inactive_images, 5);
        sViewsWithIds.put(R.id.image_load_progress, 6);
        sViewsWithIds.put(R.id.common_coupon_individual_icon, 7);
        sViewsWithIds.put(R.id.close_date, 8);
        sViewsWithIds.put(R.id.download_count, 9);
        sViewsWithIds.put(R.id.jre_point_info, 10);
        sViewsWithIds.put(R.id.jre_point, 11);
        sViewsWithIds.put(R.id.overlay_exchange, 12);
        sViewsWithIds.put(R.id.overlay_not_lined_jre_point, 13);
        sViewsWithIds.put(R.id.button_link_jre_point, 14);
        sViewsWithIds.put(R.id.overlay_not_login, 15);
        sViewsWithIds.put(R.id.button_login, 16);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public NewdaysRowdataCouponCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 slots: the root frame at 0 plus the sixteen mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private NewdaysRowdataCouponCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the base constructor's parameters, which are sorted alphabetically by field
        // name, so the slot numbers jump. For example, the link button is slot 14 but comes
        // second, and the login button is slot 16 but comes third.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[1]
            , (com.google.android.material.button.MaterialButton) bindings[14]
            , (com.google.android.material.button.MaterialButton) bindings[16]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.ProgressBar) bindings[6]
            , (android.widget.TextView) bindings[11]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.FrameLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[15]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clearing the root's tag before setRootTag lets the root carry this binding instead.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, dropping the all-ones start value to 0x1.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // Any nonzero flag means a scheduled rebind has not cleared the state yet.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // With no variables, any id and value are ignored and true is returned.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // This block locks the same monitor as invalidateAll. A call that runs after this
            // clearing sets the flag again and schedules another rebind, so it is not lost.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
