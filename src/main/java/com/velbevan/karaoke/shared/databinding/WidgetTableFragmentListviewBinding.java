package com.velbevan.karaoke.shared.databinding;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * The list of a table screen: the root ListView, id list, which the table fragments look up.
 */
public abstract class WidgetTableFragmentListviewBinding extends ViewDataBinding {
  @NonNull
  public final ListView list;

  @Bindable
  protected boolean mFastScrollAvailable;

  protected WidgetTableFragmentListviewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ListView list) {
    super(_bindingComponent, _root, _localFieldCount);
    this.list = list;
  }

  public abstract void setFastScrollAvailable(boolean fastScrollAvailable);
}
