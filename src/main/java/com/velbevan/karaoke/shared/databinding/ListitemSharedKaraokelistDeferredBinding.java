/*
 * Provides inflate and bind entry points for the listitem_shared_karaokelist_deferred layout. This
 * binding class declares no view fields and no bindable variables. The overloads without a
 * component argument delegate to the deprecated ones, passing
 * DataBindingUtil.getDefaultComponent(). bind casts the binding returned for an existing view.
 */
package com.velbevan.karaoke.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velbevan.karaoke.shared.R;

public abstract class ListitemSharedKaraokelistDeferredBinding extends ViewDataBinding {
  /**
   * Only the component, the root and the observable-field count reach the base class. No views are
   * stored here.
   */
  protected ListitemSharedKaraokelistDeferredBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * With attachToRoot true the row is added to root. With false, root only supplies layout params.
   */
  @NonNull
  public static ListitemSharedKaraokelistDeferredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ListitemSharedKaraokelistDeferredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListitemSharedKaraokelistDeferredBinding>inflateInternal(inflater, R.layout.listitem_shared_karaokelist_deferred, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the row has no container layout params until it is added to one.
   */
  @NonNull
  public static ListitemSharedKaraokelistDeferredBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ListitemSharedKaraokelistDeferredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListitemSharedKaraokelistDeferredBinding>inflateInternal(inflater, R.layout.listitem_shared_karaokelist_deferred, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from listitem_shared_karaokelist_deferred, using the
   * default binding component.
   */
  @NonNull
  public static ListitemSharedKaraokelistDeferredBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ListitemSharedKaraokelistDeferredBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ListitemSharedKaraokelistDeferredBinding)bind(component, view, R.layout.listitem_shared_karaokelist_deferred);
  }
}
