/*
 * Binds the favorite song list screen from a three-slot view array: the root FrameLayout in slot
 * 0, the empty-view include in slot 1 and the list include in slot 2. It sets one fixed caption on
 * the empty view. It passes invalidation, pending checks, lifecycle owner and binding passes on to
 * both children. The only state is a single dirty bit, which invalidateAll sets and
 * executeBindings consumes under this object's lock.
 */
package com.velbevan.karaoke.shared.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velbevan.karaoke.shared.R;

public class UiMainFavoritesSongListBindingImpl extends UiMainFavoritesSongListBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root FrameLayout (working_screen); both includes sit directly under it.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"screen_shared_empty", "widget_table_fragment_listview"},
            new int[] {1, 2},
            new int[] {R.layout.screen_shared_empty, R.layout.widget_table_fragment_listview});
        sViewsWithIds = null;
    }

    public UiMainFavoritesSongListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The private constructor casts slots 1, 2 and 0 to the empty view, the list and the
        // working screen, in the order the base constructor takes them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private UiMainFavoritesSongListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.velbevan.karaoke.shared.databinding.ScreenSharedEmptyBinding) bindings[1]
            , (com.velbevan.karaoke.shared.databinding.WidgetTableFragmentListviewBinding) bindings[2]
            , (android.widget.FrameLayout) bindings[0]
            );
        // Both includes become children of this binding, so their passes run inside
        // executeBindings here.
        setContainedBinding(this.emptyView);
        setContainedBinding(this.list);
        // The root was found by its tag during mapping; clearing the tag leaves it free.
        this.workingScreen.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
        // Returns true if this binding or either child has work; the list is asked only when the
        // empty view has none.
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
            return variableSet;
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
            // Clearing under the lock means an invalidation that arrives during this pass sets the
            // bit again and is not lost.
            mDirtyFlags = 0;
        }

        if ((dirtyFlags & 0x1L) != 0) {
            // Runs only on a pass after invalidateAll; the text is read from the root's resources
            // each time.
            this.emptyView.setCaption(getRoot().getResources().getString(R.string.main_favorites_song_list_empty));
        }
        // The empty view is flushed before the list.
        executeBindingsOn(emptyView);
        executeBindingsOn(list);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
