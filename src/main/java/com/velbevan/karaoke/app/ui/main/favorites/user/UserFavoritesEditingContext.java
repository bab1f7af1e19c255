/*
 * Drives the contextual action bar shown while the user favorites list is in editing mode. When
 * editing starts it inflates the edit menu and attaches the three menu-item bindings. Each change
 * in the checked count recomputes whether rename and delete are allowed, updates those items'
 * visibility and reports both flags to the ActionObserver. Clicks on the three action items are
 * forwarded to the same observer. The bindings are detached when editing finishes.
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

public class UserFavoritesEditingContext extends BaseEditingContext
{
    /**
     * Receives the computed rename and delete flags and every click on the action items. The owner
     * of the list screen decides what each action actually does.
     */
    public interface ActionObserver
    {
        void onActionSetChanged(boolean canRename, boolean canDelete);
        void onAddFolderButtonClicked();
        void onRenameButtonClicked();
        void onDeleteButtonClicked();
    }

    private final ActionObserver _actionObserver;

    /**
     * Updated on every checked-count change and read back through canRename and canDelete, so an
     * owner can seed its own state when editing begins.
     */
    private boolean _canRename;
    private boolean _canDelete;

    private final MenuItemBinding _addFolderMenuItem = new MenuItemBinding(R.id.add_folder_button, true);
    private final MenuItemBinding _renameMenuItem = new MenuItemBinding(R.id.rename_button, false);
    private final MenuItemBinding _deleteMenuItem = new MenuItemBinding(R.id.delete_button, false);

    /**
     * Groups the three item bindings so they attach to the inflated menu and detach from it as one
     * unit.
     */
    private final MenuBinding _menu = new MenuBinding(_addFolderMenuItem, _renameMenuItem, _deleteMenuItem);

    public UserFavoritesEditingContext(ActionObserver actionObserver)
    {
        _actionObserver = actionObserver;
    }

    public boolean canRename()
    {
        return _canRename;
    };

    public boolean canDelete()
    {
        return _canDelete;
    }

    @Override
    protected void onPrepareEditing(Context context, ActionMode actionMode, Menu menu)
    {

    }

    @Override
    protected void onEditingStarted(Context context, ActionMode actionMode, Menu menu)
    {
        actionMode.getMenuInflater().inflate(R.menu.main_favorites_user_edit, menu);
        _menu.attach(menu);
    }

    @Override
    protected void onCheckedItemCountChanged(int previousCount, int newCount)
    {
        super.onCheckedItemCountChanged(previousCount, newCount);

        // Rename needs exactly one checked item and delete needs at least one. With 3 items
        // checked, rename is false and delete is true. With 0 checked, both are false and both
        // items are hidden.
        _canRename = newCount==1;
        _canDelete = newCount>0;

        if(newCount==1)
            _renameMenuItem.setVisibility(true);
        else
            _renameMenuItem.setVisibility(false);

        if(newCount>0)
            _deleteMenuItem.setVisibility(true);
        else
            _deleteMenuItem.setVisibility(false);

        // The observer is told after the menu visibility has been updated, so both views of the
        // flags agree.
        if(_actionObserver!=null)
            _actionObserver.onActionSetChanged(_canRename, _canDelete);
    }

    @Override
    protected boolean onActionItemClicked(MenuItem item)
    {
        int id = item.getItemId();
        if(id==R.id.add_folder_button)
        {
            _actionObserver.onAddFolderButtonClicked();
            return true;
        }
        else  if(id==R.id.rename_button)
        {
            _actionObserver.onRenameButtonClicked();
            return true;
        }
        else if(id==R.id.delete_button)
        {
            _actionObserver.onDeleteButtonClicked();
            return true;
        }
        // Item ids not listed here go to the base handler.
        return super.onActionItemClicked(item);
    }

    @Override
    protected void onEditingFinished()
    {
        // The bindings are detached before the base class finishes editing.
        _menu.detach();
        super.onEditingFinished();
    }
}
