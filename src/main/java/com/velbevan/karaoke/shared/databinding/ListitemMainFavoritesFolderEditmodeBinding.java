/*
 * Connects an edit-mode favorites folder row to a title string and a nullable Boolean favorite
 * flag, the same values as the plain folder row. It exposes a CheckBox and a CheckableLinearLayout
 * root to callers. The setters are abstract and the getters read the protected fields. The static
 * factories inflate or bind listitem_main_favorites_folder_editmode, using DataBindingUtil's
 * default component when none is passed.
 */
package com.velbevan.karaoke.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velbevan.karaoke.shared.R;

import llc.dalistudio.extensions.android.widget.CheckableLinearLayout;

public abstract class ListitemMainFavoritesFolderEditmodeBinding extends ViewDataBinding {
  /**
   * Public so callers can read or change its checked state; neither bindable value drives it.
   */
  @NonNull
  public final CheckBox checkbox;

  /**
   * Root row as a checkable container; despite its name, it is a view and not a binding.
   */
  @NonNull
  public final CheckableLinearLayout listitemMainFavoritesFolderBinding;

  @Bindable
  protected String mTitle;

  /**
   * Boxed, so null is a valid value separate from false.
   */
  @Bindable
  protected Boolean mIsFavorited;

  /**
   * The subclass passes the checkbox before the root, in this parameter order.
   */
  protected ListitemMainFavoritesFolderEditmodeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CheckBox checkbox,
      CheckableLinearLayout listitemMainFavoritesFolderBinding) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkbox = checkbox;
    this.listitemMainFavoritesFolderBinding = listitemMainFavoritesFolderBinding;
  }

  /**
   * Implementations must store the title and request a rebind for the row to change.
   */
  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  public abstract void setIsFavorited(@Nullable Boolean isFavorited);

  @Nullable
  public Boolean getIsFavorited() {
    return mIsFavorited;
  }

  /**
   * attachToRoot true adds the row to root at once; false uses root only for layout parameters.
   */
  @NonNull
  public static ListitemMainFavoritesFolderEditmodeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ListitemMainFavoritesFolderEditmodeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<ListitemMainFavoritesFolderEditmodeBinding>inflateInternal(inflater, R.layout.listitem_main_favorites_folder_editmode, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so no parent layout parameters are applied.
   */
  @NonNull
  public static ListitemMainFavoritesFolderEditmodeBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ListitemMainFavoritesFolderEditmodeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ListitemMainFavoritesFolderEditmodeBinding>inflateInternal(inflater, R.layout.listitem_main_favorites_folder_editmode, null, false, component);
  }

  /**
   * Expects a view inflated from the edit-mode folder layout.
   */
  public static ListitemMainFavoritesFolderEditmodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @Deprecated
  public static ListitemMainFavoritesFolderEditmodeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast depends on the view having been inflated from this layout.
    return (ListitemMainFavoritesFolderEditmodeBinding)bind(component, view, R.layout.listitem_main_favorites_folder_editmode);
  }
}
