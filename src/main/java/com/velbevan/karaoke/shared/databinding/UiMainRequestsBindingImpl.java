/*
 * Binds the touch variant of the requests layout. The constructor maps the inflated views into a
 * five-slot array, hands the container and button to the base fields, and links the two included
 * bindings. One dirty bit drives everything: invalidateAll sets it and invalidates both includes,
 * and executeBindings clears it, sets the empty screen's caption from a string resource, then runs
 * the includes.
 */
package com.velbevan.karaoke.shared.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velbevan.karaoke.shared.R;

/**
 * Binding for the touch variant of the requests layout: as the no-touch one, plus the add-request
 * button found by id.
 */
public class UiMainRequestsBindingImpl extends UiMainRequestsBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Five slots: 0 the root, 1 the container, 2 and 3 the two included layouts, 4 the button.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        // The empty-caption layout and the list layout are both included in slot 1, the
        // workingScreen FrameLayout, and land in slots 2 and 3 in that order.
        sIncludes.setIncludes(1, 
            new String[] {"screen_shared_empty", "widget_table_fragment_listview"},
            new int[] {2, 3},
            new int[] {R.layout.screen_shared_empty, R.layout.widget_table_fragment_listview});
        sViewsWithIds = new android.util.SparseIntArray();
        // The button is the only view outside the includes that is found by id; this maps its id
        // to slot 4.
        sViewsWithIds.put(R.id.add_request_button, 4);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final com.velbevan.karaoke.shared.databinding.ScreenSharedEmptyBinding mboundView1;
    @NonNull
    private final com.velbevan.karaoke.shared.databinding.WidgetTableFragmentListviewBinding mboundView11;

    public UiMainRequestsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills the five-element array that the
        // private constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private UiMainRequestsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[4]
            , (android.widget.FrameLayout) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // The root's tag and the container's tag are cleared after mapping; setRootTag then marks
        // the root as belonging to this binding.
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.velbevan.karaoke.shared.databinding.ScreenSharedEmptyBinding) bindings[2];
        // Links the included binding to this one as a child binding.
        setContainedBinding(this.mboundView1);
        this.mboundView11 = (com.velbevan.karaoke.shared.databinding.WidgetTableFragmentListviewBinding) bindings[3];
        setContainedBinding(this.mboundView11);
        this.workingScreen.setTag(null);
        setRootTag(root);
        // Marks all work as pending, so the first executeBindings sets the caption.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag; this replaces the field's all-ones initial value.
                mDirtyFlags = 0x1L;
        }
        mboundView1.invalidateAll();
        mboundView11.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work while this binding or either include still has any.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Accepts any variable id and stores nothing, since this layout binds no variables.
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView1.setLifecycleOwner(lifecycleOwner);
        mboundView11.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (local field count 0), so no change here triggers a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and cleared under the lock, so an invalidateAll that runs during
            // the pass sets them again for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // The caption is set only when bit 0x1 was dirty, as after invalidateAll; a later pass
            // with flags 0 leaves it unchanged.
            this.mboundView1.setCaption(getRoot().getResources().getString(R.string.add_first_request_text));
        }
        // The includes run after the caption is set, so the empty screen applies the new caption
        // in this same pass.
        executeBindingsOn(mboundView1);
        executeBindingsOn(mboundView11);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
