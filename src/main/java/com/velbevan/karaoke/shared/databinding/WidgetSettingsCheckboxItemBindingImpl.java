/*
 * Binds one settings switch, a CompoundButton root, to a caption, an enabled state and a two-way
 * value binding for its checked state. Each setter stores its value, ORs in its dirty bit and
 * requests a rebind; the value binding is also observed as local field 0, so its change notices
 * set bits through onChangeChecked. executeBindings takes and clears all bits under the lock, then
 * writes only the parts whose bits are set. User toggles flow back to the model through the
 * inverse listener, which is attached on a full invalidation.
 */
package com.velbevan.karaoke.shared.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velbevan.karaoke.shared.BR;

import llc.dalistudio.extensions.mvo.databinding.ITwoWayValueBinding;

public class WidgetSettingsCheckboxItemBindingImpl extends WidgetSettingsCheckboxItemBinding  {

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
    private final android.widget.CompoundButton mboundView0;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener mboundView0androidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // The user toggled the switch: the new state goes back to the model's value binding.
            boolean callbackArg_0 = mboundView0.isChecked();
            // Read once into a local, so the null check and the call use the same object; with no
            // value binding set, the toggle shows on screen but is not stored.
            ITwoWayValueBinding<Boolean> checked = mChecked;
            if (checked != null) {
                checked.setValue(callbackArg_0);
            }
        }
    };

    public WidgetSettingsCheckboxItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot, the root switch itself: there are no includes and no id-bound views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private WidgetSettingsCheckboxItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: the checked value binding, observed for model-side changes.
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (android.widget.CompoundButton) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x10 is the full-invalidation bit; the masks 0x19, 0x12 and 0x14 in
                // executeBindings all contain it, so every view write runs and the listeners are
                // attached.
                mDirtyFlags = 0x10L;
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
        // Dispatch by BR id; an unknown id returns false so the caller knows this layout has no
        // such variable.
        if (BR.checked == variableId) {
            setChecked((ITwoWayValueBinding<java.lang.Boolean>) variable);
        }
        else if (BR.caption == variableId) {
            setCaption((java.lang.String) variable);
        }
        else if (BR.enabled == variableId) {
            setEnabled((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setChecked(@Nullable ITwoWayValueBinding<java.lang.Boolean> Checked) {
        // Moves the observer from the previous value binding, if any, to this one as local field
        // 0, so its later changes reach onFieldChange.
        updateRegistration(0, Checked);
        this.mChecked = Checked;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.checked);
        super.requestRebind();
    }
    @Override
    public void setCaption(@Nullable java.lang.String Caption) {
        this.mCaption = Caption;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.caption);
        super.requestRebind();
    }
    @Override
    public void setEnabled(@Nullable java.lang.Boolean Enabled) {
        this.mEnabled = Enabled;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.enabled);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Field 0 is the only observed object.
                return onChangeChecked((ITwoWayValueBinding<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeChecked(ITwoWayValueBinding<java.lang.Boolean> Checked, int fieldId) {
        // BR._all means the whole object changed and is treated like a new setChecked (bit 0x1);
        // BR.value, only its value changed, sets 0x8. Both return true so a rebind is scheduled;
        // other property ids are ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.value) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are read after the flags are cleared; a setter that runs after the clear sets its
        // bit again and brings another pass.
        ITwoWayValueBinding<java.lang.Boolean> checked = mChecked;
        java.lang.String caption = mCaption;
        java.lang.Boolean enabled = mEnabled;
        // A null value binding, or a null value (safeUnbox turns it into false), leaves the switch
        // unchecked.
        boolean checkedValue = false;

        // 0x19 is 0x1, 0x8 and 0x10: new binding, changed value or full invalidation. Example:
        // only the value changed, so dirtyFlags is 0x8; 0x8 & 0x19 is nonzero, while 0x8 & 0x12
        // and 0x8 & 0x14 are zero, so only the checked state is rewritten.
        if ((dirtyFlags & 0x19L) != 0) {
            if (checked != null) {
                // read checked.value
                checkedValue = androidx.databinding.ViewDataBinding.safeUnbox(checked.getValue());
            }
            // The adapter skips the call when the switch already has this state, so the inverse
            // listener does not echo the model's own value back.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView0, checkedValue);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView0, caption);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            // null counts as enabled; only an explicit false disables the switch
            this.mboundView0.setEnabled(enabled == null || enabled);
        }
        // Only on a full invalidation: the listener object never changes, so one attachment is
        // enough.
        if ((dirtyFlags & 0x10L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView0, (android.widget.CompoundButton.OnCheckedChangeListener)null, mboundView0androidCheckedAttrChanged);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): checked
        flag 1 (0x2L): caption
        flag 2 (0x4L): enabled
        flag 3 (0x8L): checked.value
        flag 4 (0x10L): null
    flag mapping end*/
}
