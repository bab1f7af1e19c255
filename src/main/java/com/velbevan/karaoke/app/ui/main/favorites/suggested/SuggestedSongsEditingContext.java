/*
 * Runs the contextual action mode that selects songs for copying. When editing starts it inflates
 * the copy menu and binds the copy item. Each change in the checked count updates the copy item's
 * visibility and tells the observer. A tap on copy is passed to the observer. When editing
 * finishes, the binding is detached before the superclass cleans up.
 */
package com.velbevan.karaoke.app.ui.main.favorites.suggested;

import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.appcompat.view.ActionMode;

import com.velbevan.karaoke.app.ui.shared.mvo.BaseEditingContext;
import com.velbevan.karaoke.shared.R;

import llc.dalistudio.extensions.mvo.menu.MenuBinding;
import llc.dalistudio.extensions.mvo.menu.MenuItemBinding;

public class SuggestedSongsEditingContext extends BaseEditingContext {
    /**
     * Callbacks to the owning fragment: one when copy is tapped, and one each time copy becomes
     * available or unavailable.
     */
    public static interface ActionObserver {
        public void onCopyButtonClicked();
        public void onActionSetChanged(boolean canCopy);
    }

    /**
     * The result of the last checked-count check. It is written here but not read in this class.
     */
    private boolean _canCopy;

    /**
     * The second argument is false. After that, only setVisibility in onCheckedItemCountChanged
     * changes the item's visibility.
     */
    private final MenuItemBinding _copyMenuItem = new MenuItemBinding(
            R.id.copy_button,
            false);

    private final MenuBinding _menu = new MenuBinding(
            _copyMenuItem);

    /**
     * May be null. It is checked before onActionSetChanged is sent.
     */
    private ActionObserver _actionObserver;

    public SuggestedSongsEditingContext(ActionObserver actionObserver) {
        _actionObserver = actionObserver;
    }

    @Override
    protected void onEditingStarted(Context context, ActionMode mode, Menu menu) {
        MenuInflater inflater = mode.getMenuInflater();
        // Uses the same menu resource as the fragment's options menu, so R.id.copy_button names
        // the item in both menus.
        inflater.inflate(R.menu.main_favorites_suggested_songs, menu);

        // Attach must come after inflate so the binding can find the copy item in the filled menu.
        _menu.attach(menu);
    }

    @Override
    protected void onPrepareEditing(Context context, ActionMode mode, Menu menu) {

    }

    @Override
    protected void onCheckedItemCountChanged(int previousCheckedItemCount, int checkedItemCount) {
        // The superclass runs first so its own count handling is done before copy is updated.
        super.onCheckedItemCountChanged(previousCheckedItemCount, checkedItemCount);

        // Copying is available once at least one item is checked
        boolean canCopy = (checkedItemCount>0);
        _canCopy = canCopy;
        // For example, 0 checked items hides copy and 3 checked items shows it.
        _copyMenuItem.setVisibility(canCopy);

        if (_actionObserver != null) {
            _actionObserver.onActionSetChanged(_canCopy);
        }
    }

    @Override
    protected boolean onActionItemClicked(MenuItem menuItem) {
        // Only copy is handled here. Every other action item goes to the superclass.
        if (menuItem.getItemId() == R.id.copy_button) {
            _actionObserver.onCopyButtonClicked();
            return true;
        } else {
            return super.onActionItemClicked(menuItem);
        }
    }

    @Override
    protected void onEditingFinished() {
        // Detaching before super stops the binding from acting on the menu of an action mode that
        // is closing.
        _menu.detach();

        super.onEditingFinished();
    }
}
