/*
 * Binds a layout that has no binding variables, so its views only need to be found and exposed.
 * The public constructor lets mapBindings fill four slots: upload_button is found by id, and the
 * other views are found by their binding tags. The private constructor passes those slots to the
 * superclass, clears the tags and marks the binding dirty. executeBindings has no expressions to
 * evaluate, so it only resets the dirty flag that invalidateAll set.
 */
package com.velbevan.karaoke.shared.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velbevan.karaoke.shared.R;

public class UiMixingstudioPreviewBindingImpl extends UiMixingstudioPreviewBinding  {

    /**
     * Null because the layout has no included layouts for mapBindings to expand.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // upload_button has an id but no tag, so this entry tells mapBindings to put it in slot 3.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.upload_button, 3);
    }

    public UiMixingstudioPreviewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 4 sizes the bindings array as slots 0 to 3, which the private constructor
        // reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private UiMixingstudioPreviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means no observable objects are tracked, which is why onFieldChange
        // can return false. Each slot is cast to the view type the superclass takes at that
        // parameter position.
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[0]
            , (Button) bindings[3]
            , (LinearLayout) bindings[2]
            , (FrameLayout) bindings[1]
            );
        // Clears the tags that mapBindings used to locate these views; upload_button is skipped
        // because it was found by id.
        this.recordingsDetailsBinding.setTag(null);
        this.videoControls.setTag(null);
        this.workingScreen.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so that hasPendingBindings reports true until the first
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
