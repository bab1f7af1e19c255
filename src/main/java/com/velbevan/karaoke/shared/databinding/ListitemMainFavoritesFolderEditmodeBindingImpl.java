/*
 * Binds a folder's title and favorite state to an edit-mode row. Each setter stores its value,
 * sets its dirty bit and asks for a rebind; executeBindings later takes and clears the bits under
 * the lock and updates only the views whose inputs changed. The root and checkbox go to the
 * superclass, while the title and icon views are held here.
 */
package com.velbevan.karaoke.shared.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velbevan.karaoke.shared.BR;

/**
 * Edit-mode folder row: as the plain row, in a checkable root with the checkbox found by id. Dirty
 * bits are 0x1 for title, 0x2 for isFavorited and 0x4 for a full rebind.
 */
public class ListitemMainFavoritesFolderEditmodeBindingImpl extends ListitemMainFavoritesFolderEditmodeBinding  {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  /**
   * Holds the single view found by id rather than by binding tag: the checkbox, placed in slot 3
   * of the array that mapBindings fills.
   */
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(com.velbevan.karaoke.shared.R.id.checkbox, 3);
  }
  // views
  @NonNull
  private final androidx.appcompat.widget.AppCompatImageView favoriteIconView;
  @NonNull
  private final android.widget.TextView titleView;

  public ListitemMainFavoritesFolderEditmodeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Four slots: 0 is the root, 1 the title view, 2 the favorite icon and 3 the checkbox.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private ListitemMainFavoritesFolderEditmodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.CheckBox) bindings[3]
        , (llc.dalistudio.extensions.android.widget.CheckableLinearLayout) bindings[0]
        );
    // Clears the tag on the root layout and on each view below once it has been placed in its
    // slot.
    this.listitemMainFavoritesFolderBinding.setTag(null);
    this.titleView = (android.widget.TextView) bindings[1];
    this.titleView.setTag(null);
    this.favoriteIconView = (androidx.appcompat.widget.AppCompatImageView) bindings[2];
    this.favoriteIconView.setTag(null);
    // Stores this binding as the root's tag so it can be looked up again from the row view.
    setRootTag(root);
    // Sets the full-rebind bit and schedules the first bind, so a new row shows its values without
    // any setter being called.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, since the full-rebind bit already covers both title and
        // isFavorited.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any bit left means a setter or invalidateAll ran after the last executeBindings.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  /**
   * Routes a variable by its BR id and returns false for ids this row does not declare, so the
   * caller can tell it was not taken.
   */
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.title == variableId) {
      setTitle((java.lang.String) variable);
    }
    else if (BR.isFavorited == variableId) {
      setIsFavorited((java.lang.Boolean) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  public void setTitle(@Nullable java.lang.String Title) {
    this.mTitle = Title;
    // The lock keeps this OR from racing with executeBindings, which reads and clears the same
    // flags.
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.title);
    super.requestRebind();
  }
  public void setIsFavorited(@Nullable java.lang.Boolean IsFavorited) {
    this.mIsFavorited = IsFavorited;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.isFavorited);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copy and clear in one locked step; a setter that runs during the binding marks new bits for
    // the next pass and is not lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String title = mTitle;
    java.lang.Boolean isFavorited = mIsFavorited;
    int isFavoritedViewVISIBLEViewGONE = 0;

    // 0x6 means isFavorited or a full rebind. For example, setTitle alone leaves 0x1, and 0x1 &
    // 0x6 is 0, so the icon is left alone.
    if ((dirtyFlags & 0x6L) != 0) {
                    // read safeUnbox(isFavorited); null counts as false
                    boolean isFavoritedJavaLangBooleanUnbox = androidx.databinding.ViewDataBinding.safeUnbox(isFavorited);
        if((dirtyFlags & 0x6L) != 0) {
                if(isFavoritedJavaLangBooleanUnbox) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
        }
                    // value for isFavoritedViewVISIBLEViewGONE
                    isFavoritedViewVISIBLEViewGONE = ((isFavoritedJavaLangBooleanUnbox) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
    }
    // 0x5 means title or a full rebind, so a change to isFavorited alone (0x2) skips the text.
    if ((dirtyFlags & 0x5L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, title);
    }
    if ((dirtyFlags & 0x6L) != 0) {

      // GONE rather than INVISIBLE, so an unfavorited row gives the icon's space back to the
      // layout.
      this.favoriteIconView.setVisibility(isFavoritedViewVISIBLEViewGONE);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
