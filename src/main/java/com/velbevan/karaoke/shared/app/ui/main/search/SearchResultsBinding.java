/*
 * Declares the binding of a search results screen with a FrameLayout root and three variables:
 * query, scope and emptyMessage. The setters are abstract; SearchResultsBindingImpl implements
 * them and decides which variables reach views.
 */
package com.velbevan.karaoke.shared.app.ui.main.search;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Song search results: the shared karaoke list; the empty caption is the server's message for the
 * query.
 */
public abstract class SearchResultsBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout uiMainSearchResultsBinding;

  @Bindable
  protected String mQuery;

  @Bindable
  protected String mScope;

  @Bindable
  protected String mEmptyMessage;

  /**
   * _localFieldCount is the number of observable fields the subclass watches;
   * SearchResultsBindingImpl passes 0.
   */
  protected SearchResultsBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout uiMainSearchResultsBinding) {
    super(_bindingComponent, _root, _localFieldCount);
    this.uiMainSearchResultsBinding = uiMainSearchResultsBinding;
  }

  public abstract void setQuery(@Nullable String query);

  public abstract void setScope(@Nullable String scope);

  public abstract void setEmptyMessage(@Nullable String emptyMessage);
}
