/*
 * Binds one action row whose button, in slot 1, shows the data's caption and forwards clicks to
 * the bound listener. Setting the data marks bit 0x1, setting the listener marks bit 0x2, and
 * invalidateAll sets bit 0x4. executeBindings applies the text under mask 0x5 and the listener
 * under mask 0x6, so each setter touches only its own property. The listener is wrapped in one
 * reused OnClickListenerImpl whose target is swapped on each bind.
 */
package com.velbevan.karaoke.shared.app.ui.shared.subscription;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velbevan.karaoke.shared.BR;

/**
 * Root tag layout/listitem_shared_subscription_managementaction_0; slot 1 is the button.
 */
public class SubscriptionManagementOptionsActionListItemBindingImpl extends SubscriptionManagementOptionsActionListItemBinding  {

    /**
     * Both are null: there are no includes and no id lookups, and all slots are found through
     * tags.
     */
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
    private final android.widget.Button mboundView1;
    // listeners
    private OnClickListenerImpl buttonClickListenerImpl;

    public SubscriptionManagementOptionsActionListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root LinearLayout in 0 and the button in 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private SubscriptionManagementOptionsActionListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            );
        this.mboundView1 = (android.widget.Button) bindings[1];
        this.mboundView1.setTag(null);
        this.subscriptionManagementOptionsActionListitemBinding.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 falls inside both masks 0x5 and 0x6, so the text and the listener are both
                // applied.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // There are no contained bindings, so only this binding's own bits count.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ids other than data and buttonClickListener return false.
        boolean variableSet = true;
        if (BR.data == variableId) {
            setData((com.velbevan.karaoke.app.data.subscription.SubscriptionManagementActionData) variable);
        }
        else if (BR.buttonClickListener == variableId) {
            setButtonClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable com.velbevan.karaoke.app.data.subscription.SubscriptionManagementActionData Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }
    @Override
    public void setButtonClickListener(@Nullable android.view.View.OnClickListener ButtonClickListener) {
        this.mButtonClickListener = ButtonClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.buttonClickListener);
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
            // Cleared under the lock, so a setter running during the pass sets its bit for the
            // next one.
            mDirtyFlags = 0;
        }
        com.velbevan.karaoke.app.data.subscription.SubscriptionManagementActionData data = mData;
        android.view.View.OnClickListener buttonClickListener = mButtonClickListener;
        java.lang.String dataCaption = null;
        OnClickListenerImpl buttonClickListenerOnClick = null;

        // Example: after setData alone the flags are 0x1. 0x1 & 0x5 = 1, so the caption is read,
        // while 0x1 & 0x6 = 0 leaves the listener untouched.
        if ((dirtyFlags & 0x5L) != 0) {
            // Null data leaves dataCaption null, and the button text is emptied.
            if (data != null) {
                // read data.caption
                dataCaption = data.caption;
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            if (buttonClickListener != null) {
                // Created once and reused, so later binds only change its target.
                if (buttonClickListenerImpl == null) {
                    buttonClickListenerImpl = new OnClickListenerImpl();
                }
                // setValue returns the wrapper itself here because the listener is not null.
                buttonClickListenerOnClick = buttonClickListenerImpl.setValue(buttonClickListener);
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, dataCaption);
        }
        // A null listener leaves buttonClickListenerOnClick null, so the button's listener is
        // removed.
        if ((dirtyFlags & 0x6L) != 0) {
            this.mboundView1.setOnClickListener(buttonClickListenerOnClick);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        private android.view.View.OnClickListener value;

        /**
         * Replaces the target. Returning null for a null target keeps a wrapper with nothing to
         * call from being installed.
         */
        public OnClickListenerImpl setValue(android.view.View.OnClickListener value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the current target.
            this.value.onClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): buttonClickListener
        flag 2 (0x4L): null
    flag mapping end*/
}
