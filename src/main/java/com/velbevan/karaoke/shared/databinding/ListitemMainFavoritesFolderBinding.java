/*
 * Connects a favorites folder list row to a title string and a nullable Boolean favorite flag. The
 * getters read the protected fields, and the abstract setters must store the value and schedule a
 * refresh. Static factories inflate or bind listitem_main_favorites_folder, with the overloads
 * that omit a component using DataBindingUtil's default one.
 */
package com.velbevan.karaoke.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velbevan.karaoke.shared.R;

public abstract class ListitemMainFavoritesFolderBinding extends ViewDataBinding {
  /**
   * Root LinearLayout of the row; despite its name, it is a view and not a binding.
   */
  @NonNull
  public final LinearLayout listitemMainFavoritesFolderBinding;

  @Bindable
  protected String mTitle;

  /**
   * A boxed Boolean, so null is allowed as a value separate from false.
   */
  @Bindable
  protected Boolean mIsFavorited;

  /**
   * The root container is handed in by the subclass from its mapped views.
   */
  protected ListitemMainFavoritesFolderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout listitemMainFavoritesFolderBinding) {
    super(_bindingComponent, _root, _localFieldCount);
    this.listitemMainFavoritesFolderBinding = listitemMainFavoritesFolderBinding;
  }

  /**
   * Must store the title and request a rebind; the base class itself never writes the text view.
   */
  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  /**
   * Null is accepted here; the display side decides how a null flag is shown.
   */
  public abstract void setIsFavorited(@Nullable Boolean isFavorited);

  @Nullable
  public Boolean getIsFavorited() {
    return mIsFavorited;
  }

  /**
   * attachToRoot true adds the row to root at once; false uses root only for layout parameters.
   */
  @NonNull
  public static ListitemMainFavoritesFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ListitemMainFavoritesFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListitemMainFavoritesFolderBinding>inflateInternal(inflater, R.layout.listitem_main_favorites_folder, root, attachToRoot, component);
  }

  /**
   * No parent is given, so no parent layout parameters are applied.
   */
  @NonNull
  public static ListitemMainFavoritesFolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ListitemMainFavoritesFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListitemMainFavoritesFolderBinding>inflateInternal(inflater, R.layout.listitem_main_favorites_folder, null, false, component);
  }

  /**
   * Works only on a view inflated from the favorites folder layout.
   */
  public static ListitemMainFavoritesFolderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @Deprecated
  public static ListitemMainFavoritesFolderBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the view having been inflated from this layout.
    return (ListitemMainFavoritesFolderBinding)bind(component, view, R.layout.listitem_main_favorites_folder);
  }
}
