/*
 * Binds the no-touch cached-songs category screen: an empty view and a list, both included
 * layouts, inside a working-screen frame. setTotal and setLimit store values and set dirty bits.
 * executeBindings then passes them to the list binding and sets the empty caption from a string
 * resource only on a full rebind. Invalidation, the pending check, the lifecycle owner and the
 * binding pass are each passed on to both included bindings, so the screen and its parts stay in
 * step.
 */
package com.velbevan.karaoke.shared.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.velbevan.karaoke.shared.BR;
import com.velbevan.karaoke.shared.R;

/**
 * No-touch variant (root tag layout-notouch/ui_main_cachedsongs_category_0): the same screen
 * without the select-all and delete buttons, whose fields stay null.
 */
public class UiMainCachedsongsCategoryBindingNotouchImpl extends UiMainCachedsongsCategoryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Four slots. Both includes sit under slot 1 and fill slots 2 and 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // Names the two included layouts, their slots 2 and 3, and the layout resources that
        // mapBindings inflates into them.
        sIncludes.setIncludes(1, 
            new String[] {"screen_shared_empty", "widget_main_cachedsongs_category_listview"},
            new int[] {2, 3},
            new int[] {R.layout.screen_shared_empty, R.layout.widget_main_cachedsongs_category_listview});
        // No view here is found by id; the root, the frame and both includes come by binding tags.
        sViewsWithIds = null;
    }
    // views
    private final com.velbevan.karaoke.shared.databinding.ScreenSharedEmptyBinding sharedEmptyBinding;
    @NonNull
    private final com.velbevan.karaoke.shared.databinding.WidgetMainCachedsongsCategoryListviewBinding listBinding;

    public UiMainCachedsongsCategoryBindingNotouchImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private UiMainCachedsongsCategoryBindingNotouchImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root frame and slot 1 the working-screen frame.
        super(bindingComponent, root, 0
            , null
            , (android.widget.FrameLayout) bindings[0]
            , null
            , (android.widget.FrameLayout) bindings[1]
            );
        this.mainCachedsongsCategoryBinding.setTag(null);
        this.sharedEmptyBinding = (com.velbevan.karaoke.shared.databinding.ScreenSharedEmptyBinding) bindings[2];
        // Registers each included binding as a child of this one.
        setContainedBinding(this.sharedEmptyBinding);
        this.listBinding = (com.velbevan.karaoke.shared.databinding.WidgetMainCachedsongsCategoryListviewBinding) bindings[3];
        setContainedBinding(this.listBinding);
        this.workingScreen.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to the full-rebind
     * bit.
     */
    private long mDirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // Marks both included bindings as needing a full pass too, so a full rebind here redraws
        // the whole screen.
        sharedEmptyBinding.invalidateAll();
        listBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Counts as pending when either included binding has changes waiting, even if this one has
        // none.
        if (sharedEmptyBinding.hasPendingBindings()) {
            return true;
        }
        if (listBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only total and limit are accepted; any other BR id returns false.
        if (BR.total == variableId) {
            setTotal((java.lang.Integer) variable);
        }
        else if (BR.limit == variableId) {
            setLimit((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTotal(int Total) {
        this.mTotal = Total;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.total);
        super.requestRebind();
    }
    @Override
    public void setLimit(@Nullable java.lang.Integer Limit) {
        this.mLimit = Limit;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.limit);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The lifecycle owner is passed to both includes, so they observe with the same owner as
        // this binding.
        super.setLifecycleOwner(lifecycleOwner);
        sharedEmptyBinding.setLifecycleOwner(lifecycleOwner);
        listBinding.setLifecycleOwner(lifecycleOwner);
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
        int total = mTotal;
        java.lang.Integer limit = mLimit;

        // The caption comes from a fixed string resource, so it is set only on a full rebind.
        if ((dirtyFlags & 0x4L) != 0) {
            this.sharedEmptyBinding.setCaption(getRoot().getResources().getString(R.string.main_cachedsongs_empty));
        }
        // 0x5 is total or a full rebind. For example, setLimit(10) gives 0x2, and 0x2 & 0x5 is 0,
        // so only the limit below is pushed.
        if ((dirtyFlags & 0x5L) != 0) {
            this.listBinding.setTotal(total);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.listBinding.setLimit(limit);
        }
        // Runs both included bindings after their inputs are set, so the caption, total and limit
        // show in the same pass.
        executeBindingsOn(sharedEmptyBinding);
        executeBindingsOn(listBinding);
    }
    /* flag mapping
        flag 0 (0x1L): total
        flag 1 (0x2L): limit
        flag 2 (0x4L): null
    flag mapping end*/
}
