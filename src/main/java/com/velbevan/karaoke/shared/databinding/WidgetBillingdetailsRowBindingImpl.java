/*
 * Binds the billing-details row: a label shows the caption, and an editable field shows the value
 * and feeds edits back into it. Each setter stores its field, sets a dirty bit, notifies observers
 * and requests a rebind. executeBindings later takes and clears the bits under the object's lock,
 * then pushes only the changed strings to the views. An inverse listener attached on the first
 * full pass reads the field's text and calls setValue, so typing marks value dirty.
 */
package com.velbevan.karaoke.shared.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.velbevan.karaoke.shared.BR;

public class WidgetBillingdetailsRowBindingImpl extends WidgetBillingdetailsRowBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.EditText mboundView2;
    // Inverse Binding Event Handlers
    private InverseBindingListener mboundView2androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Writes the edited text back to value
            String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView2);
            setValue(callbackArg_0);
        }
    };
    // 0x1: caption, 0x2: value, 0x4: all bindings
    private long mDirtyFlags = -1L;

    public WidgetBillingdetailsRowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a three-slot array with the bound views, slot 0 being the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private WidgetBillingdetailsRowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View _root, java.lang.Object[] bindings) {
        // Zero local fields: neither string is observable, so onFieldChange never has anything to
        // report.
        super(bindingComponent, _root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.EditText) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(_root);
        // Schedules the first full pass, which sets both texts and attaches the text watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing, because the full-rebind bit alone already reaches
                // every branch in executeBindings.
                mDirtyFlags = 0x4L;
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
    @SuppressWarnings("unchecked")
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for an id this layout does not declare; a non-String value fails the cast.
        if (BR.caption == variableId) {
            setCaption((java.lang.String) variable);
        }
        else if (BR.value == variableId) {
            setValue((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCaption(@Nullable java.lang.String caption) {
        this.mCaption = caption;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.caption);
        super.requestRebind();
    }
    @Override
    public void setValue(@Nullable java.lang.String value) {
        this.mValue = value;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.value);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setter that runs during the pass sets
            // fresh bits for another pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String caption = this.mCaption;
        java.lang.String value = this.mValue;

        // 0x5 means caption or full rebind; after only setValue the flags are 0x2, so the label is
        // left untouched.
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, caption);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, value);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // The watcher is attached only on a full rebind, so later value changes don't add more
            // listeners.
            TextViewBindingAdapter.setTextWatcher(this.mboundView2, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, mboundView2androidTextAttrChanged);
        }
    }
}
