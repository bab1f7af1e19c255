/*
 * Binds a single description line: the root text view shows the template formatted with the value,
 * and the view is hidden when value is null. Each setter stores its string, sets a dirty bit,
 * notifies observers and requests a rebind. executeBindings takes and clears the bits under lock.
 * It then updates visibility only when value or a full rebind is pending, and updates the text on
 * any change.
 */
package com.velbevan.karaoke.shared.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.velbevan.karaoke.shared.BR;

public class WidgetMainRecordingsListitemDescriptionItemBindingImpl extends WidgetMainRecordingsListitemDescriptionItemBinding  {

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
    private final android.widget.TextView mboundView0;
    // 0x1: template, 0x2: value, 0x4: all bindings
    private long mDirtyFlags = -1L;

    public WidgetMainRecordingsListitemDescriptionItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // A one-slot array, because the root text view is the only bound view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private WidgetMainRecordingsListitemDescriptionItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View _root, java.lang.Object[] bindings) {
        super(bindingComponent, _root, 0
            );
        this.mboundView0 = (android.widget.TextView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(_root);
        // Schedules the first full pass, which sets both the text and the visibility.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Unknown ids return false, and a non-String value fails the cast.
        if (BR.template == variableId) {
            setTemplate((java.lang.String) variable);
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
    public void setTemplate(@Nullable java.lang.String template) {
        this.mTemplate = template;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.template);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        String template = this.mTemplate;
        String value = this.mValue;
        // value != null
        boolean valueJavaLangObjectNull = false;
        // Defaults to 0, which equals View.VISIBLE, but it is applied only after being computed
        // below.
        int valueViewVISIBLEViewGONE = 0;
        java.lang.String String1 = null;

        if ((dirtyFlags & 0x7L) != 0) {
            // Visibility depends on value alone, so a change to template alone skips this block.
            if ((dirtyFlags & 0x6L) != 0) {
                valueJavaLangObjectNull = (value) != (null);
                if (valueJavaLangObjectNull) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
                // value != null? VISIBLE : GONE
                valueViewVISIBLEViewGONE = ((valueJavaLangObjectNull) ? (View.VISIBLE) : (View.GONE));
            }
            // Formats with both strings on any change: the template "Views: %s" with the value
            // "12" gives "Views: 12". A null value formats as "null" while the view is hidden, and
            // a null template makes String.format throw NullPointerException.
            String1 = java.lang.String.format(template, value);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // A template-only change (flags 0x1) skips this and keeps the current visibility.
            this.mboundView0.setVisibility(valueViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView0, String1);
        }
    }
}
