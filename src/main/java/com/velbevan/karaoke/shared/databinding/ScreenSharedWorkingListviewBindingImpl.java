/*
 * Binds a FrameLayout screen that hosts two included layouts, an empty-state binding and a list
 * binding, and forwards two variables to them: a caption to the empty view and a fast-scroll flag
 * to the list. Each setter stores its value, sets a bit in mDirtyFlags and requests a rebind.
 * executeBindings then takes and clears those bits under the object's lock and pushes only the
 * changed values into the children before running their own pending bindings.
 */
package com.velbevan.karaoke.shared.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.velbevan.karaoke.shared.BR;
import com.velbevan.karaoke.shared.R;

public class ScreenSharedWorkingListviewBindingImpl extends ScreenSharedWorkingListviewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Three bound views: slot 0 is the root, and the two included layouts fill slots 1 and 2
        // of the bindings array, which the private constructor casts into emptyView and list.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"screen_shared_empty", "widget_table_fragment_listview"},
            new int[] {1, 2},
            new int[] {R.layout.screen_shared_empty,
                R.layout.widget_table_fragment_listview});
        sViewsWithIds = null;
    }

    public ScreenSharedWorkingListviewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ScreenSharedWorkingListviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of observed local fields: id 0 is emptyView and id 1 is list,
        // matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (com.velbevan.karaoke.shared.databinding.ScreenSharedEmptyBinding) bindings[1]
            , (com.velbevan.karaoke.shared.databinding.WidgetTableFragmentListviewBinding) bindings[2]
            , (FrameLayout) bindings[0]
            );
        // Registering each included binding as contained is what routes its change notices back
        // here through onFieldChange.
        setContainedBinding(this.emptyView);
        setContainedBinding(this.list);
        this.workingScreen.setTag(null);
        setRootTag(root);
        // invalidate after setting any listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: bit 0x10 alone stands for everything, and both masks in
                // executeBindings include it, so the next pass pushes the caption and the
                // fast-scroll flag again.
                mDirtyFlags = 0x10L;
        }
        emptyView.invalidateAll();
        list.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The children are asked only when this binding has no bits of its own set.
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
        // Unknown variable ids give false, so the caller can tell the variable is not part of this
        // layout.
        if (BR.fastScrollAvailable == variableId) {
            setFastScrollAvailable((java.lang.Boolean) variable);
        }
        else if (BR.emptyViewCaption == variableId) {
            setEmptyViewCaption((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFastScrollAvailable(boolean FastScrollAvailable) {
        this.mFastScrollAvailable = FastScrollAvailable;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.fastScrollAvailable);
        super.requestRebind();
    }
    @Override
    public void setEmptyViewCaption(@Nullable java.lang.String EmptyViewCaption) {
        this.mEmptyViewCaption = EmptyViewCaption;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.emptyViewCaption);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        emptyView.setLifecycleOwner(lifecycleOwner);
        list.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeEmptyView((com.velbevan.karaoke.shared.databinding.ScreenSharedEmptyBinding) object, fieldId);
            case 1 :
                return onChangeList((com.velbevan.karaoke.shared.databinding.WidgetTableFragmentListviewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEmptyView(com.velbevan.karaoke.shared.databinding.ScreenSharedEmptyBinding EmptyView, int fieldId) {
        // Only an all-properties change of the included binding sets a bit; a single-property
        // change returns false and leaves the flags alone.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeList(com.velbevan.karaoke.shared.databinding.WidgetTableFragmentListviewBinding List, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and resetting under the lock means a setter running during this pass sets
            // fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean fastScrollAvailable = mFastScrollAvailable;
        java.lang.String emptyViewCaption = mEmptyViewCaption;
        // 0x14 is the fast-scroll bit plus the invalidate-all bit, and 0x18 below is the caption
        // bit plus invalidate-all. After only setEmptyViewCaption, 0x8 is set: 0x8 & 0x18 is
        // nonzero so the caption is pushed, while 0x8 & 0x14 is zero so the list is untouched.
        long dirtyFlagsAny = dirtyFlags & 0x14L;

        if ((dirtyFlags & 0x18L) != 0) {
            this.emptyView.setCaption(emptyViewCaption);
        }
        if (dirtyFlagsAny != 0) {
            this.list.setFastScrollAvailable(fastScrollAvailable);
        }
        // Runs on every pass, whatever bits were set, so values pushed above reach the children's
        // views in this same pass.
        executeBindingsOn(emptyView);
        executeBindingsOn(list);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): emptyView
        flag 1 (0x2L): list
        flag 2 (0x4L): fastScrollAvailable
        flag 3 (0x8L): emptyViewCaption
        flag 4 (0x10L): null
    flag mapping end*/
}
