package com.velbevan.karaoke.shared.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Section caption of the settings screen; the root is the TextView that shows it.
 */
public abstract class WidgetSettingsSectionHeaderBinding extends ViewDataBinding {
  @Bindable
  protected String mCaption;

  protected WidgetSettingsSectionHeaderBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setCaption(@Nullable String caption);
}
