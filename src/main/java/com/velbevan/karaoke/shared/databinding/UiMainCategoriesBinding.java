package com.velbevan.karaoke.shared.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Categories screen: the shared karaoke list, with its empty caption.
 */
public abstract class UiMainCategoriesBinding extends ViewDataBinding {
  protected UiMainCategoriesBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
