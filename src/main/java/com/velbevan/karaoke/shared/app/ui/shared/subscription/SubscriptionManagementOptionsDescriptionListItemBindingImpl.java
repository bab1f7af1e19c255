/*
 * Binds a description row with no includes or id lookups. mapBindings fills three slots: the root
 * LinearLayout and two TextViews. setData keeps the value, sets bit 0x1 and requests a rebind, and
 * invalidateAll sets bit 0x2. executeBindings snapshots and clears the bits under the lock. When
 * either bit is set it writes both the heading and the description, so the two text views always
 * change together.
 */
package com.velbevan.karaoke.shared.app.ui.shared.subscription;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velbevan.karaoke.shared.BR;

/**
 * Root tag layout/listitem_shared_subscription_managementdescription_0; slot 1 shows the heading
 * and slot 2 the description.
 */
public class SubscriptionManagementOptionsDescriptionListItemBindingImpl extends SubscriptionManagementOptionsDescriptionListItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    public SubscriptionManagementOptionsDescriptionListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots, matching the root and the two text views cast in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SubscriptionManagementOptionsDescriptionListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            );
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.subscriptionManagementOptionsDescriptionListitemBinding.setTag(null);
        // With the view tags cleared, the root is tagged with this binding so the library can find
        // the binding from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 lies within the 0x3 mask, so a full rebind writes both texts.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Only this binding's own bits count, since it contains no other bindings.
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
        // Any id other than data returns false.
        if (BR.data == variableId) {
            setData((com.velbevan.karaoke.app.data.subscription.SubscriptionManagementDescriptionData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable com.velbevan.karaoke.app.data.subscription.SubscriptionManagementDescriptionData Data) {
        // Stored before the bit is set, so the pass that sees the bit reads this value.
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is registered, so this never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock leaves a concurrent setData's bit for the following pass.
            mDirtyFlags = 0;
        }
        com.velbevan.karaoke.app.data.subscription.SubscriptionManagementDescriptionData data = mData;
        java.lang.String dataHeading = null;
        java.lang.String dataDescription = null;

        // Example: setData alone gives 0x1, and 0x1 & 0x3 = 1, so both texts are written. With no
        // bits set, neither is written.
        if ((dirtyFlags & 0x3L) != 0) {
            // Null data keeps both strings null, so both views are emptied.
            if (data != null) {
                // read data.heading
                dataHeading = data.heading;
                // read data.description
                dataDescription = data.description;
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, dataHeading);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, dataDescription);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
