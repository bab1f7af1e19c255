package com.velbevan.karaoke.shared.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import llc.dalistudio.extensions.mvo.databinding.ITwoWayValueBinding;

/**
 * One switch of the settings screen: caption, enabled state, and the checked state bound both
 * ways to the model's value binding.
 */
public abstract class WidgetSettingsCheckboxItemBinding extends ViewDataBinding {
  @Bindable
  protected String mCaption;

  @Bindable
  protected ITwoWayValueBinding<Boolean> mChecked;

  /**
   * Boxed: null, as for a switch whose parent never sets it, leaves the switch enabled.
   */
  @Bindable
  protected Boolean mEnabled;

  protected WidgetSettingsCheckboxItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setCaption(@Nullable String caption);

  public abstract void setChecked(@Nullable ITwoWayValueBinding<Boolean> checked);

  public abstract void setEnabled(@Nullable Boolean enabled);
}
