package com.velbevan.karaoke.shared.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * User favorite folders: the working list screen and, on touch screens, the rename, delete and
 * add-folder buttons (null in the no-touch variant).
 */
public abstract class UiMainFavoritesUserBinding extends ViewDataBinding {
  @NonNull
  public final FloatingActionButton addFolderButton;

  @NonNull
  public final FloatingActionButton deleteButton;

  @NonNull
  public final FloatingActionButton renameButton;

  protected UiMainFavoritesUserBinding(Object _bindingComponent, View _root, int _localFieldCount, FloatingActionButton addFolderButton, FloatingActionButton deleteButton, FloatingActionButton renameButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addFolderButton = addFolderButton;
    this.deleteButton = deleteButton;
    this.renameButton = renameButton;
  }
}
