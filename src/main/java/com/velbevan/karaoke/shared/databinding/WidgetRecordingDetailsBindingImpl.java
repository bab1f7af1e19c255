/*
 * Maps the recording details card: a LinearLayout root and nine views found by id, handed to the
 * base constructor as typed fields: song title, album, singer, upload time and view count
 * TextViews, the quick-actions CardView, the like CheckBox and two Buttons. The dirty-flag cycle
 * still runs: the constructor invalidates and requests a rebind, and executeBindings only clears
 * the flags. Any text or state on these views is set by the code that holds the binding, through
 * the public fields.
 */
package com.velbevan.karaoke.shared.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velbevan.karaoke.shared.R;

/**
 * No variables: the views are only exposed by id, and a rebind changes nothing on screen.
 */
public class WidgetRecordingDetailsBindingImpl extends WidgetRecordingDetailsBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each id gets its own slot; slot 0 is kept for the root, so the ids take 1 to 9 and
        // mapBindings is given a size of 10.
        sViewsWithIds.put(R.id.singer_card_song_title, 1);
        sViewsWithIds.put(R.id.singer_card_album, 2);
        sViewsWithIds.put(R.id.singer_card_sung_by, 3);
        sViewsWithIds.put(R.id.singer_card_uploaded, 4);
        sViewsWithIds.put(R.id.view_count, 5);
        sViewsWithIds.put(R.id.quick_actions, 6);
        sViewsWithIds.put(R.id.like_switch, 7);
        sViewsWithIds.put(R.id.singing_contest_button, 8);
        sViewsWithIds.put(R.id.upload_button, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public WidgetRecordingDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private WidgetRecordingDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The views go in the base constructor's parameter order, not slot order: the checkbox
        // from slot 7 first, then the card from slot 6, then album (2) before title (1).
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[7]
            , (androidx.cardview.widget.CardView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.Button) bindings[8]
            , (android.widget.Button) bindings[9]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One flag, 0x1, so that the first pass is seen as pending.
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
        }
        return false;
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
        // Clearing the flags is the whole pass, after which hasPendingBindings returns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
