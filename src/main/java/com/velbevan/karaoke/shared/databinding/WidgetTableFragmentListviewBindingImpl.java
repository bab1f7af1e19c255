/*
 * Binds a layout whose root is a single ListView and pushes one variable, fastScrollAvailable,
 * onto it. Setters record a bit in mDirtyFlags under the instance lock and ask for a rebind.
 * executeBindings later takes and clears those bits under the same lock and applies only the
 * changes that were flagged.
 */
package com.velbevan.karaoke.shared.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velbevan.karaoke.shared.BR;

public class WidgetTableFragmentListviewBindingImpl extends WidgetTableFragmentListviewBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public WidgetTableFragmentListviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot: the root ListView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private WidgetTableFragmentListviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 passed up is the count of observed local fields, which matches onFieldChange never
        // reacting; slot 0 of the mapped bindings becomes the list field.
        super(bindingComponent, root, 0
            , (android.widget.ListView) bindings[0]
            );
        this.list.setTag(null);
        // Stores this binding on the root view so the data binding library can find it from that
        // view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR: after this call exactly 0x2 is pending, whatever bits were
                // set before.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending, including the all-ones starting value and the
            // lone 0x2 that invalidateAll leaves.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only fastScrollAvailable is accepted and any other id returns false; the Boolean is
        // unboxed for the setter, so passing null throws NullPointerException.
        if (BR.fastScrollAvailable == variableId) {
            setFastScrollAvailable((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFastScrollAvailable(boolean FastScrollAvailable) {
        // The value is written outside the lock and only the flag is set under it; executeBindings
        // reads the field after it has taken the flags.
        this.mFastScrollAvailable = FastScrollAvailable;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.fastScrollAvailable);
        // The rebind request schedules executeBindings rather than running it here, so several
        // setter calls can be applied in one pass.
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
            // Reading and zeroing the flags in one locked step means a setter that runs during
            // this pass leaves a fresh bit for the next pass.
            mDirtyFlags = 0;
        }
        boolean fastScrollAvailable = mFastScrollAvailable;

        // Only a set value is pushed (0x1, not the full-rebind 0x2), so a list whose fragment
        // switches fast scroll itself keeps that setting.
        if ((dirtyFlags & 0x1L) != 0) {
            this.list.setFastScrollEnabled(fastScrollAvailable);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): fastScrollAvailable
        flag 1 (0x2L): null
    flag mapping end*/
}
