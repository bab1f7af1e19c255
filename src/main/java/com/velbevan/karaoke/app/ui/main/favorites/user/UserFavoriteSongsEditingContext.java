/*
 * Action-mode editing context for a favorite-song list that offers delete, move and copy items.
 * onEditingStarted inflates the menu and attaches the bindings, and onCheckedItemCountChanged
 * shows the three items only while something is checked. onEditingFinished detaches the bindings
 * again. Each click on one of the three items is forwarded to the ActionObserver supplied by the
 * owner.
 */
package com.velbevan.karaoke.app.ui.main.favorites.user;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.view.ActionMode;

import com.velbevan.karaoke.app.ui.shared.mvo.BaseEditingContext;
import com.velbevan.karaoke.shared.R;

import llc.dalistudio.extensions.mvo.menu.MenuBinding;
import llc.dalistudio.extensions.mvo.menu.MenuItemBinding;

public class UserFavoriteSongsEditingContext
  extends BaseEditingContext
{
  private final ActionObserver _actionObserver;
  private final MenuItemBinding _deleteMenuItem = new MenuItemBinding(R.id.delete_button, false);
  private final MenuItemBinding _moveMenuItem = new MenuItemBinding(R.id.move_button, false);
  private final MenuItemBinding _copyMenuItem = new MenuItemBinding(R.id.copy_button, false);
  private final MenuBinding _menu = new MenuBinding(this._deleteMenuItem, this._moveMenuItem, this._copyMenuItem);
  
  public UserFavoriteSongsEditingContext(ActionObserver actionObserver)
  {
    this._actionObserver = actionObserver;
  }
  
  protected void onCheckedItemCountChanged(int previousCount, int checkedCount)
  {
    super.onCheckedItemCountChanged(previousCount, checkedCount);
    // Unchecking the last item gives checkedCount 0 and hides all three actions. Checking one item
    // gives 1 and shows them.
    boolean visible = checkedCount > 0;
    this._deleteMenuItem.setVisibility(visible);
    this._moveMenuItem.setVisibility(visible);
    this._copyMenuItem.setVisibility(visible);
  }
  
  protected boolean onActionItemClicked(MenuItem item)
  {
    int itemId = item.getItemId();
    if (itemId == R.id.delete_button)
    {
      this._actionObserver.onDeleteClicked();
      return true;
    }
    if (itemId == R.id.move_button)
    {
      this._actionObserver.onMoveClicked();
      return true;
    }
    if (itemId == R.id.copy_button)
    {
      this._actionObserver.onCopyClicked();
      return true;
    }
    // Items other than these three are left to the base class.
    return super.onActionItemClicked(item);
  }
  
  protected void onEditingFinished()
  {
    // Detaches the menu bindings before the base finishes editing, the reverse of the attach in
    // onEditingStarted.
    this._menu.detach();
    super.onEditingFinished();
  }
  
  protected void onEditingStarted(Context context, ActionMode mode, Menu menu)
  {
    mode.getMenuInflater().inflate(R.menu.main_favorites_user_songs_edit, menu);
    this._menu.attach(menu);
  }
  
  protected void onPrepareEditing(Context context, ActionMode mode, Menu menu) {}
  
  /**
   * Implemented by the owner to act on the three action-mode buttons.
   */
  public static abstract interface ActionObserver
  {
    public abstract void onCopyClicked();
    
    public abstract void onDeleteClicked();
    
    public abstract void onMoveClicked();
  }
}
