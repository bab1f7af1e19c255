/*
 * Binds the songs-of-person layout, whose root FrameLayout contains one bound include, the shared
 * karaoke list. The person type and id setters store their values, set bits 0x1 and 0x2 and
 * request a rebind. executeBindings tests only the full-rebind bit 0x4, and on it sets the list's
 * empty caption from a string resource. It then executes the included list's own bindings in the
 * same pass. Lifecycle owners are passed down to the list.
 */
package com.velbevan.karaoke.shared.app.ui.shared.karaokelist;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velbevan.karaoke.shared.BR;
import com.velbevan.karaoke.shared.R;

/**
 * Root tag layout/ui_shared_songs_of_person_0. The person is held, no view shows it.
 */
public class SongsOfPersonBindingImpl extends SongsOfPersonBinding  {

    /**
     * Two slots, the same count the public constructor hands to mapBindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The loading, operation and error screens are plain includes; the list screen is the
        // one bound include, a direct child of the root, in slot 1.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0, 
            new String[] {"ui_shared_karaokelist"},
            new int[] {1},
            new int[] {R.layout.ui_shared_karaokelist});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final com.velbevan.karaoke.shared.app.ui.shared.karaokelist.KaraokeListBinding mboundView01;

    public SongsOfPersonBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private SongsOfPersonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[0]
            );
        this.uiSharedSongsOfPersonBinding.setTag(null);
        // Typed as KaraokeListBinding, so whichever binding the include produced is used through
        // its abstract setter.
        this.mboundView01 = (com.velbevan.karaoke.shared.app.ui.shared.karaokelist.KaraokeListBinding) bindings[1];
        setContainedBinding(this.mboundView01);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the only bit executeBindings tests, so it alone causes the caption to be
                // set again.
                mDirtyFlags = 0x4L;
        }
        // The included list is invalidated too, so its empty view and list rebind in the next
        // pass.
        mboundView01.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included list also counts, even when this binding's own flags are 0.
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Two ids are accepted. Any other id returns false and leaves the state unchanged.
        boolean variableSet = true;
        if (BR.personType == variableId) {
            setPersonType((com.velbevan.karaoke.app.data.karaokelist.PersonData.PersonType) variable);
        }
        else if (BR.personID == variableId) {
            setPersonID((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPersonType(@Nullable com.velbevan.karaoke.app.data.karaokelist.PersonData.PersonType PersonType) {
        this.mPersonType = PersonType;
        synchronized(this) {
            // Bit 0x1 records the change, though the caption mask 0x4 does not include it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.personType);
        super.requestRebind();
    }
    @Override
    public void setPersonID(@Nullable java.lang.String PersonID) {
        this.mPersonID = PersonID;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.personID);
        super.requestRebind();
    }
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView01.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so field changes never need a rebind here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: setPersonID alone leaves 0x2, and 0x2 & 0x4 = 0, so the caption is kept. After
        // invalidateAll the flags are 0x4 and the caption is set again.
        if ((dirtyFlags & 0x4L) != 0) {
            // Read through the root's current Resources, so the text matches the configuration in
            // effect when the pass runs.
            this.mboundView01.setEmptyViewCaption(getRoot().getResources().getString(R.string.shared_songs_of_person_empty));
        }
        // Runs the list's own pending bindings, including the caption just set, in this pass.
        executeBindingsOn(mboundView01);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): personType
        flag 1 (0x2L): personID
        flag 2 (0x4L): null
    flag mapping end*/
}
