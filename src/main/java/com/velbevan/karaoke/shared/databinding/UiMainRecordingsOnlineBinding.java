package com.velbevan.karaoke.shared.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Online recordings screen: the shared recording list, with its empty caption.
 */
public abstract class UiMainRecordingsOnlineBinding extends ViewDataBinding {
  protected UiMainRecordingsOnlineBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
