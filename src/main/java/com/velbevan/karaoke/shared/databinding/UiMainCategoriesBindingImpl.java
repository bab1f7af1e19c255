/*
 * Binds the categories screen's root FrameLayout to one included karaoke list binding and sets
 * that list's empty caption from a string resource. There are no variables, so a single dirty bit
 * stands only for a full rebind. invalidateAll sets it and also invalidates the child.
 * executeBindings writes the caption, then runs the child's pending bindings in the same pass.
 * hasPendingBindings and setLifecycleOwner forward to the child, so the two bindings behave as
 * one.
 */
package com.velbevan.karaoke.shared.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velbevan.karaoke.shared.R;

/**
 * Root tag layout/ui_main_categories_0.
 */
public class UiMainCategoriesBindingImpl extends UiMainCategoriesBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The loading, operation and error screens are plain includes; the list screen is the
        // one bound include, a direct child of the root, in slot 1.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(2);
        // The include is registered under index 0, the root, and its binding lands in slot 1 of
        // the two-slot array.
        sIncludes.setIncludes(0, 
            new String[] {"ui_shared_karaokelist"},
            new int[] {1},
            new int[] {R.layout.ui_shared_karaokelist});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final com.velbevan.karaoke.shared.app.ui.shared.karaokelist.KaraokeListBinding mboundView01;

    public UiMainCategoriesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private UiMainCategoriesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // The root's binding tag is cleared before setRootTag marks the root for this binding.
        this.mboundView0.setTag(null);
        this.mboundView01 = (com.velbevan.karaoke.shared.app.ui.shared.karaokelist.KaraokeListBinding) bindings[1];
        // Registers the list binding as a child of this one. Its bindings are still run explicitly
        // from executeBindings.
        setContainedBinding(this.mboundView01);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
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
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // There are no variables, so every id reports true and nothing is stored.
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView01.setLifecycleOwner(lifecycleOwner);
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
        if ((dirtyFlags & 0x1L) != 0) {
            // Runs only on a full rebind, looking the caption up through the root's resources each
            // time.
            this.mboundView01.setEmptyViewCaption(getRoot().getResources().getString(R.string.no_categories_to_show));
        }
        // Runs the child after its caption is set, so the caption appears in this same pass.
        executeBindingsOn(mboundView01);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
