/*
 * Carries the search variables into the included shared karaoke list. Each setter stores its
 * value, sets its dirty bit and asks for a rebind. executeBindings then takes and clears the bits
 * under the lock and chooses the empty caption when emptyMessage or a full invalidation is dirty.
 * It passes that caption to the included KaraokeListBinding before running the include's own
 * pending work. query and scope are stored and notified but never read in executeBindings.
 */
package com.velbevan.karaoke.shared.app.ui.main.search;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velbevan.karaoke.shared.BR;
import com.velbevan.karaoke.shared.R;

/**
 * Root tag layout/ui_shared_search_results_0. Only emptyMessage reaches a view.
 */
public class SearchResultsBindingImpl extends SearchResultsBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The loading, operation and error screens are plain includes; the list screen is the
        // one bound include, a direct child of the root, in slot 1.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(2);
        // Slot 0 is the root and the include takes slot 1, which the constructor reads as
        // mboundView01.
        sIncludes.setIncludes(0, 
            new String[] {"ui_shared_karaokelist"},
            new int[] {1},
            new int[] {R.layout.ui_shared_karaokelist});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final com.velbevan.karaoke.shared.app.ui.shared.karaokelist.KaraokeListBinding mboundView01;

    public SearchResultsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once into an array of two slots, matching the size given
        // to IncludedLayouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private SearchResultsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[0]
            );
        // The layout tag left on the root by mapping is cleared, and setRootTag then stores this
        // binding on the root.
        this.uiMainSearchResultsBinding.setTag(null);
        this.mboundView01 = (com.velbevan.karaoke.shared.app.ui.shared.karaokelist.KaraokeListBinding) bindings[1];
        setContainedBinding(this.mboundView01);
        setRootTag(root);
        // Marks everything dirty so the first binding pass sets the caption.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns flag 3 rather than ORing it. Because 0xc covers flag 3, the next pass
                // recomputes the caption even when no variable has been set.
                mDirtyFlags = 0x8L;
        }
        // The include keeps its own dirty state, so it is invalidated separately.
        mboundView01.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending while either this binding or the include still has dirty flags.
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
        // Unknown ids return false so callers can tell the variable isn't part of this layout; a
        // value of the wrong type throws ClassCastException.
        boolean variableSet = true;
        if (BR.query == variableId) {
            setQuery((java.lang.String) variable);
        }
        else if (BR.scope == variableId) {
            setScope((java.lang.String) variable);
        }
        else if (BR.emptyMessage == variableId) {
            setEmptyMessage((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setQuery(@Nullable java.lang.String Query) {
        this.mQuery = Query;
        synchronized(this) {
            // Bit 0 marks query. No expression reads it, so the rebind it requests changes no
            // view.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.query);
        super.requestRebind();
    }
    @Override
    public void setScope(@Nullable java.lang.String Scope) {
        this.mScope = Scope;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.scope);
        super.requestRebind();
    }
    @Override
    public void setEmptyMessage(@Nullable java.lang.String EmptyMessage) {
        this.mEmptyMessage = EmptyMessage;
        synchronized(this) {
            // Bit 2 (0x4) is one of the two bits executeBindings tests before setting the caption.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.emptyMessage);
        super.requestRebind();
    }
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView01.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, consistent with the 0 passed to the superclass.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a setter racing this pass sets bits for the
        // next pass instead of losing them.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String emptyMessage = mEmptyMessage;
        java.lang.String emptyMessageCaption = null;

        // 0xc is bits 2 and 3, meaning a new emptyMessage or an invalidateAll. A null message
        // falls back to main_search_results_empty; for example, after invalidateAll with no
        // message set, the include shows that string resource.
        if ((dirtyFlags & 0xcL) != 0) {
            // read emptyMessage ?? @string/main_search_results_empty
            emptyMessageCaption = (emptyMessage != null) ? emptyMessage : getRoot().getResources().getString(R.string.main_search_results_empty);
            this.mboundView01.setEmptyViewCaption(emptyMessageCaption);
        }
        // The include's own bindings run after its caption is set, so the new caption is applied
        // in this same pass.
        executeBindingsOn(mboundView01);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): query
        flag 1 (0x2L): scope
        flag 2 (0x4L): emptyMessage
        flag 3 (0x8L): null
    flag mapping end*/
}
