package com.velbevan.karaoke.shared.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Offline recordings screen: the shared recording list, with its empty caption.
 */
public abstract class UiMainRecordingsOfflineBinding extends ViewDataBinding {
  protected UiMainRecordingsOfflineBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
