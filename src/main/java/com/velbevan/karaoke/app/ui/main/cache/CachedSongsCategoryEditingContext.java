/*
 * Drives the cached songs action mode. When editing starts, it inflates the edit menu and binds
 * its delete and select-all items. It shows those items only while at least one list item is
 * checked and passes clicks and the can-delete flag to an ActionObserver. The menu binding is
 * attached in onEditingStarted and detached in onEditingFinished before the base cleanup runs.
 */
package com.velbevan.karaoke.app.ui.main.cache;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.view.ActionMode;

import com.velbevan.karaoke.app.ui.shared.mvo.BaseEditingContext;
import com.velbevan.karaoke.shared.R;

import llc.dalistudio.extensions.mvo.menu.MenuBinding;
import llc.dalistudio.extensions.mvo.menu.MenuItemBinding;

public class CachedSongsCategoryEditingContext extends BaseEditingContext {
    /**
     * Both items start hidden until a checked-count change makes them visible.
     */
    private final MenuItemBinding _deleteMenuItem = new MenuItemBinding(R.id.delete_button, false);
    private final MenuItemBinding _selectAllMenuItem = new MenuItemBinding(R.id.select_all_button, false);

    private final MenuBinding _menu = new MenuBinding(_deleteMenuItem, _selectAllMenuItem);
    private final ActionObserver _actionObserver;

    private boolean _canDelete;

    public interface ActionObserver {
        void onDeleteButtonClicked();

        void onSelectAllButtonClicked();

        void onActionSetChanged(boolean canDelete);
    }

    public CachedSongsCategoryEditingContext(ActionObserver actionObserver) {
        this._actionObserver = actionObserver;
    }

    @Override
    protected void onPrepareEditing(Context context, ActionMode mode, Menu menu) {

    }

    @Override
    protected void onEditingStarted(Context context, ActionMode mode, Menu menu) {
        mode.getMenuInflater().inflate(R.menu.main_cachedsongs_edit, menu);

        // Binding happens after inflation because the bound item ids must already exist in the
        // menu.
        _menu.attach(menu);
    }

    @Override
    protected void onCheckedItemCountChanged(int previousCount, int newCount) {
        super.onCheckedItemCountChanged(previousCount, newCount);

        // Example: checking the first item (0 to 1) sets the flag true and shows both items, and
        // unchecking the last one (1 to 0) hides them again.
        _canDelete = newCount > 0;

        if (newCount > 0) {
            _deleteMenuItem.setVisibility(true);
            _selectAllMenuItem.setVisibility(true);
        } else {
            _deleteMenuItem.setVisibility(false);
            _selectAllMenuItem.setVisibility(false);
        }

        // The observer gets the new flag after the menu items have been updated.
        if (_actionObserver != null) {
            _actionObserver.onActionSetChanged(_canDelete);
        }
    }

    @Override
    protected boolean onActionItemClicked(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.delete_button) {
            _actionObserver.onDeleteButtonClicked();

            return true;
        } else if (id == R.id.select_all_button) {
            _actionObserver.onSelectAllButtonClicked();

            return true;
        } else {
            // Any other item id falls through to the base action handling.
            return super.onActionItemClicked(item);
        }
    }

    @Override
    protected void onEditingFinished() {
        // Detaching before the base cleanup releases the menu while the action mode is still being
        // finished.
        _menu.detach();

        super.onEditingFinished();
    }

    /**
     * Reports the flag from the last checked-count change; it is false until the first change.
     */
    public boolean canDelete() {
        return _canDelete;
    }
}
