/*
 * Implements the empty-screen binding: it maps two views, the root RelativeLayout and an unnamed
 * TextView, and copies the caption into that text view on each binding pass. setCaption stores the
 * string, sets bit 0x1 and requests a rebind, while invalidateAll sets 0x2. executeBindings takes
 * and clears the flags under the object's lock and writes the text when either bit is set.
 */
package com.velbevan.karaoke.shared.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.velbevan.karaoke.shared.BR;

public class ScreenSharedEmptyBindingImpl extends ScreenSharedEmptyBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView1;

    // dirty flag
    private  long mDirtyFlags = -1L;

    public ScreenSharedEmptyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 is the size of the mapped view array, where index 0 is the root and index 1 the
        // caption text view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ScreenSharedEmptyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[0]
            );
        this.emptyView.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Only the caption id is accepted, and any other id returns false and leaves state alone.
        if (BR.caption == variableId) {
            setCaption((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCaption(@Nullable java.lang.String Caption) {
        this.mCaption = Caption;
        // Locked because executeBindings reads and resets the same field under this monitor.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.caption);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copy and reset happen together, so a caption set during the pass is applied on the next
        // one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String caption = mCaption;

        // Mask 0x3 joins the caption bit and the full-rebind bit. For example, after invalidateAll
        // the flags are 0x2, and 0x2 & 0x3 is nonzero, so even a null caption is written.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, caption);
        }
    }
    /* flag mapping
        flag 0 (0x1L): caption
        flag 1 (0x2L): null
    flag mapping end*/
}
