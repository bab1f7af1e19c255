package com.velbevan.karaoke.shared.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Viewandvote recordings screen: the shared recording list, with its empty caption.
 */
public abstract class UiMainRecordingsViewandvoteBinding extends ViewDataBinding {
  protected UiMainRecordingsViewandvoteBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
