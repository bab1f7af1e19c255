/*
 * Abstract binding for the songs-of-person layout: it exposes the root FrameLayout as a public
 * final field and holds two bindable values, a person type and a person id, which the concrete
 * subclass stores through the abstract setters.
 */
package com.velbevan.karaoke.shared.app.ui.shared.karaokelist;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.velbevan.karaoke.app.data.karaokelist.PersonData;

/**
 * Songs of a person: the shared karaoke list, with its empty caption.
 */
public abstract class SongsOfPersonBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout uiSharedSongsOfPersonBinding;

  @Bindable
  protected PersonData.PersonType mPersonType;

  @Bindable
  protected String mPersonID;

  protected SongsOfPersonBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout uiSharedSongsOfPersonBinding) {
    super(_bindingComponent, _root, _localFieldCount);
    this.uiSharedSongsOfPersonBinding = uiSharedSongsOfPersonBinding;
  }

  /**
   * Either setter accepts null. The concrete binding records the value and schedules a rebind.
   */
  public abstract void setPersonType(@Nullable PersonData.PersonType personType);

  public abstract void setPersonID(@Nullable String personID);
}
