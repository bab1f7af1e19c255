package com.velbevan.karaoke.shared.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Searchresults recordings screen: the shared recording list, with its empty caption.
 */
public abstract class UiMainRecordingsSearchresultsBinding extends ViewDataBinding {
  protected UiMainRecordingsSearchresultsBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
