/*
 * Binds the cached-songs category list: a text line shows how many songs are cached, and a nested
 * list binding sits inside a frame. Setting total or limit stores it, marks a dirty bit and
 * requests a rebind. executeBindings then chooses the plural string with or without the limit,
 * depending on whether limit is null, and finally runs the nested binding's pending work.
 * Invalidation, pending checks and the lifecycle owner are passed on to the nested binding so both
 * update together.
 */
package com.velbevan.karaoke.shared.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.velbevan.karaoke.shared.BR;
import com.velbevan.karaoke.shared.R;

public class WidgetMainCachedsongsCategoryListviewBindingImpl extends WidgetMainCachedsongsCategoryListviewBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Four bound slots: root, frame, text and the included list.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        // The include lives inside bound view 1, the frame, and its binding is placed in slot 3 of
        // the bindings array.
        sIncludes.setIncludes(1
            , new String[] {"widget_table_fragment_listview"}
            , new int[] {3}
            , new int[] {R.layout.widget_table_fragment_listview});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.FrameLayout mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final WidgetTableFragmentListviewBinding mboundView11;
    // 0x1: total, 0x2: limit, 0x4: all bindings, 0x8/0x10: without/with limit
    private long mDirtyFlags = -1L;

    public WidgetMainCachedsongsCategoryListviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private WidgetMainCachedsongsCategoryListviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View _root, java.lang.Object[] bindings) {
        super(bindingComponent, _root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (WidgetTableFragmentListviewBinding) bindings[3];
        // Registers the nested binding as a child of this one, so it rebinds along with it.
        setContainedBinding(this.mboundView11);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(_root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // The nested binding is invalidated as well, so a full rebind here also refreshes its
        // views.
        mboundView11.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work pending only in the nested binding still counts, because executeBindings runs it.
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.total == variableId) {
            // This is an unboxing cast, so passing null for total throws NullPointerException,
            // while limit accepts null.
            setTotal((int) variable);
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
    public void setTotal(int total) {
        this.mTotal = total;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.total);
        super.requestRebind();
    }
    @Override
    public void setLimit(@Nullable java.lang.Integer limit) {
        this.mLimit = limit;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.limit);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The nested list gets the same owner, so it observes with the same lifecycle as this
        // binding.
        mboundView11.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final int total = this.mTotal;
        java.lang.Integer limit = this.mLimit;
        // is limit != null
        boolean limitJavaLangObjectNull = false;
        java.lang.String countWithoutLimit = null;
        java.lang.String countWithLimit = null;

        // 0x7 means total, limit or a full rebind changed. For example, limit 50 sets the
        // with-limit bit 0x10, and a null limit sets the without-limit bit 0x8.
        if ((dirtyFlags & 0x7L) != 0) {
            limitJavaLangObjectNull = (limit) != (null);
            if (limitJavaLangObjectNull) {
                    dirtyFlags |= 0x10L;
            }
            else {
                    dirtyFlags |= 0x8L;
            }
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // total both selects the plural quantity and fills the format, so total 1 picks the
            // singular form.
            countWithoutLimit = mboundView2.getResources().getQuantityString(R.plurals.main_cachedsongs_count_without_limit, total, Integer.valueOf(total));
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // safeUnbox would turn null into 0, but this branch runs only when limit was non-null.
            int limitUnboxed = ViewDataBinding.safeUnbox(limit);
            countWithLimit = mboundView2.getResources().getQuantityString(R.plurals.main_cachedsongs_count_with_limit, total, Integer.valueOf(total), Integer.valueOf(limitUnboxed));
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // For total 12 and limit 50, this shows the with-limit plural formatted with 12 and
            // 50; with a null limit, it uses only 12.
            TextViewBindingAdapter.setText(this.mboundView2, limitJavaLangObjectNull ? countWithLimit : countWithoutLimit);
        }
        // Runs on every pass, even when no local bit was set, so the nested list still flushes its
        // own pending changes.
        executeBindingsOn(mboundView11);
    }
}
