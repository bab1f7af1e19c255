/*
 * Lists the songs of one suggested folder and lets the user copy chosen songs into one of their
 * own folders. Copy in the options menu starts selection mode through
 * SuggestedSongsEditingContext. The copy tap in that mode opens the folder picker with the checked
 * song ids. When the picker returns OK, its result is decoded into a target folder and an id list,
 * and these are given to model.copy. The options-menu copy item is visible only while both
 * observed values are true.
 */
package com.velbevan.karaoke.app.ui.main.favorites.suggested;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.velbevan.karaoke.app.ui.main.favorites.shared.BaseFavoriteSongListFragment;
import com.velbevan.karaoke.app.ui.main.favorites.user.FavoriteFolderPickerActivity;
import com.velbevan.karaoke.app.ui.main.favorites.user.FavoriteFolderPickerFragment;
import com.velbevan.karaoke.shared.R;

import java.util.ArrayList;

import llc.dalistudio.extensions.data.multiboolean.MultiBooleanAND;
import llc.dalistudio.extensions.data.value.IBooleanValue;
import llc.dalistudio.extensions.mvo.menu.MenuBinding;
import llc.dalistudio.extensions.mvo.menu.MenuItemBinding;

public class SuggestedSongsFragment extends BaseFavoriteSongListFragment<
        /* TData */ Object,
        /* TModel */ SuggestedSongsModel,
        /* TEditingContext */ SuggestedSongsEditingContext
        >
{
    /**
     * Marks the folder-picker launch so onActivityResult can tell its result apart from the ones
     * the superclass handles.
     */
    private static final int REQUEST_CODE_COPY = 1;

    /**
     * Binds the copy item of the options menu, which is separate from the copy item in the
     * action-mode menu.
     */
    private final MenuItemBinding _copyMenuItem = new MenuItemBinding(R.id.copy_button);

    private final MenuBinding _menu = new MenuBinding(_copyMenuItem);

    @Override
    protected SuggestedSongsModel onCreateModel(
            String caller,
            Bundle savedInstanceState) {
        // The caller string from the superclass becomes the model's folder id.
        return new SuggestedSongsModel(
                _applicationContext.getContentServer(),
                caller,
                savedInstanceState);
    }

    @Override
    protected void onModelCreated(SuggestedSongsModel model, Bundle savedInstanceState) {
        super.onModelCreated(model, savedInstanceState);

        // The adapter is not kept in a field. It ties the item's visibility to the AND of two
        // values: for example, an empty list hides copy whatever the working state is.
        new MenuItemBinding.VisibilityAdapter(
                new MultiBooleanAND(new IBooleanValue[] {
                        observeWorkingState(),
                        observeListIsNotEmpty()}),
                _copyMenuItem);
    }

    @Override
    protected View onCreateUI(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.ui_main_favorites_suggested_songs, parent, false);
    }

    @Override
    protected final void onCreateOptionsMenu(MenuInflater inflater, Menu menu) {
        // Final, so subclasses cannot swap out the menu whose copy item _menu binds to.
        inflater.inflate(R.menu.main_favorites_suggested_songs, menu);
    }

    @Override
    protected void onOptionsMenuCreated(Menu menu) {
        super.onOptionsMenuCreated(menu);

        // The binding attaches only after the superclass has handled the new menu, because
        // copy_button must already be in the menu.
        _menu.attach(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.copy_button) {
            // Copy in the options menu does not copy anything. It enters selection mode so the
            // user can check songs first.
            startEditing();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onDestroyOptionsMenu() {
        // Detached before the superclass tears the menu down, so the binding does not keep a menu
        // that is gone.
        _menu.detach();
        super.onDestroyOptionsMenu();
    }

    /**
     * Only the copy tap is used. The availability callback is ignored because the action-mode item
     * sets its own visibility.
     */
    private final SuggestedSongsEditingContext.ActionObserver _editingContextActionObserver
            = new SuggestedSongsEditingContext.ActionObserver() {
        @Override
        public void onCopyButtonClicked() {
            SuggestedSongsFragment.this.handleCopyButtonClicked();
        }

        @Override
        public void onActionSetChanged(boolean canCopy) {
        }
    };
    
    @Override
    protected SuggestedSongsEditingContext onStartEditing() {
        // Each editing session gets a new context that is wired to the same observer.
        return new SuggestedSongsEditingContext(_editingContextActionObserver);
    }

    public void handleCopyButtonClicked() {
        SuggestedSongsModel model = getModel();
        // The picker gets the confirm label and the current folder id.
        Intent intent = FavoriteFolderPickerActivity.encodeStartupParameters(
                getActivity(),
                R.string.confirm_copy,
                model.getFolderID());
        // The checked ids go into a bundle of extras, and the picker returns them with its result.
        intent.putExtras(FavoriteFolderPickerFragment.encodeExtraIDList(
                model.getCheckedItemsIDs(getEditingContext()),
                new Bundle()));
        // The result comes back to onActivityResult with REQUEST_CODE_COPY.
        startActivityForResult(intent, REQUEST_CODE_COPY);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
        case REQUEST_CODE_COPY:
            // Any result other than RESULT_OK, such as a cancel, does nothing.
            if (resultCode == Activity.RESULT_OK) {
                String folderID = FavoriteFolderPickerFragment.decodeResult(data);
                // The id list is read back from the picker's returned arguments, not from this
                // fragment's selection.
                Bundle arguments = FavoriteFolderPickerFragment.decodeArguments(data);
                ArrayList<String> itemIDList =
                        FavoriteFolderPickerFragment.decodeExtraIDList(arguments);
                SuggestedSongsModel model = getModel();
                model.copy(itemIDList, folderID);
            }
            break;

        default:
            // Request codes this fragment does not own go to the superclass.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
