/*
 * Binds a working screen that holds an empty view and a list, both included layouts under one
 * FrameLayout. The caption setter stores the text, sets bit 0x1 of mDirtyFlags and asks for a
 * rebind, while invalidateAll sets bit 0x2 and also invalidates both children. executeBindings
 * takes and clears the bits under the lock, passes the caption to the empty view when either bit
 * is set, then runs both children's pending bindings in the same pass. Lifecycle owners are handed
 * down to both children.
 */
package com.velbevan.karaoke.shared.app.ui.shared.karaokelist;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velbevan.karaoke.shared.BR;
import com.velbevan.karaoke.shared.R;

public class KaraokeListBindingImpl extends KaraokeListBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root FrameLayout (working_screen); both includes sit directly under it.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(3);
        // screen_shared_empty fills slot 1 and widget_table_fragment_listview fills slot 2, the
        // same indices the private constructor casts.
        sIncludes.setIncludes(0, 
            new String[] {"screen_shared_empty", "widget_table_fragment_listview"},
            new int[] {1, 2},
            new int[] {R.layout.screen_shared_empty, R.layout.widget_table_fragment_listview});
        sViewsWithIds = null;
    }

    public KaraokeListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private KaraokeListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.velbevan.karaoke.shared.databinding.ScreenSharedEmptyBinding) bindings[1]
            , (com.velbevan.karaoke.shared.databinding.WidgetTableFragmentListviewBinding) bindings[2]
            , (android.widget.FrameLayout) bindings[0]
            );
        // Registering the children as contained routes their rebind requests through this binding.
        setContainedBinding(this.emptyView);
        setContainedBinding(this.list);
        this.workingScreen.setTag(null);
        // Stores this binding in the root's tag so the library can find it again from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any pending bits. 0x2 falls inside the 0x3 mask in executeBindings,
                // so the caption is still pushed.
                mDirtyFlags = 0x2L;
        }
        emptyView.invalidateAll();
        list.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (emptyView.hasPendingBindings()) {
            return true;
        }
        if (list.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.emptyViewCaption == variableId) {
            setEmptyViewCaption((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEmptyViewCaption(@Nullable java.lang.String EmptyViewCaption) {
        this.mEmptyViewCaption = EmptyViewCaption;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding hear of the change before the rebind is scheduled.
        notifyPropertyChanged(BR.emptyViewCaption);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        emptyView.setLifecycleOwner(lifecycleOwner);
        list.setLifecycleOwner(lifecycleOwner);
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
            mDirtyFlags = 0;
        }
        java.lang.String emptyViewCaption = mEmptyViewCaption;

        // Mask 0x3 means caption or full rebind. After setEmptyViewCaption alone the flags are
        // 0x1, and 0x1 & 0x3 = 1, so the caption is sent. When only a child asked for the pass,
        // the flags are 0 and the caption is left alone.
        if ((dirtyFlags & 0x3L) != 0) {
            this.emptyView.setCaption(emptyViewCaption);
        }
        // Runs after setCaption so the caption just marked on the empty view is bound in this same
        // pass.
        executeBindingsOn(emptyView);
        executeBindingsOn(list);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): emptyViewCaption
        flag 1 (0x2L): null
    flag mapping end*/
}
