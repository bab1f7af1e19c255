/*
 * Binding implementation for the databinding layout whose only mapped view is the root
 * FrameLayout. The value variable is stored but not pushed into any view, so executeBindings only
 * clears the dirty flags. Dirty state is kept in mDirtyFlags and every access to it synchronizes
 * on this.
 */
package llc.dalistudio.extensions.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import llc.dalistudio.extensions.android.BR;

public class DatabindingBindingImpl extends DatabindingBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }
  // views
  @NonNull
  private final FrameLayout mboundView0;

  public DatabindingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings collects one view, the root, into bindings[0].
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }
  private DatabindingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        );
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Marks the binding dirty so a first rebind is requested.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2L is the bit above the only mapped flag, value at 0x1L, and marks a full rebind;
        // hasPendingBindings stays true until executeBindings resets the flags to 0.
        mDirtyFlags = 0x2L;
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
    // Only BR.value is accepted; any other id returns false so the caller knows the variable is
    // not part of this binding.
    if (BR.value == variableId) {
      setValue((java.lang.Object) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setValue(@Nullable Object Value) {
    this.mValue = Value;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): value
    flag mapping end*/
}
