package com.velbevan.karaoke.shared.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Favorite folder picker: the working list screen and, on touch screens, the add-folder button
 * (null in the no-touch variant).
 */
public abstract class UiMainFavoritesFolderpickerBinding extends ViewDataBinding {
  @NonNull
  public final FloatingActionButton addFolderButton;

  protected UiMainFavoritesFolderpickerBinding(Object _bindingComponent, View _root, int _localFieldCount, FloatingActionButton addFolderButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addFolderButton = addFolderButton;
  }
}
