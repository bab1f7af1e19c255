/*
 * Shows the user's favorite folders and lets them be renamed or deleted. A long press or the edit
 * menu item starts editing with a UserFavoritesEditingContext. That context's observer feeds the
 * _canRename and _canDelete observables, which are ANDed with the editing flag to drive the rename
 * and delete button visibility. Rename and delete open dialogs whose results return through
 * onFragmentEvent, keyed by each dialog's tag, and are forwarded to the model as folder
 * operations. While an operation runs or has failed, pressing back asks for confirmation before
 * the activity finishes.
 */
package com.velbevan.karaoke.app.ui.main.favorites.user;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.FragmentManager;

import com.velbevan.karaoke.app.data.favorites.FavoriteFolderData;
import com.velbevan.karaoke.app.ui.main.favorites.shared.BaseDeleteItemsDialogFragment;
import com.velbevan.karaoke.app.ui.main.favorites.shared.DisplayMode;
import com.velbevan.karaoke.app.ui.shared.dialogs.ConfirmationDialogFragment;
import com.velbevan.karaoke.shared.R;

import llc.dalistudio.extensions.android.app.IFragmentExtended;
import llc.dalistudio.extensions.collections.ImmutableSparseBooleanList;
import llc.dalistudio.extensions.data.multiboolean.MultiBooleanAND;
import llc.dalistudio.extensions.data.observable.ObservableBooleanVariable;
import llc.dalistudio.extensions.data.value.IBooleanValue;
import llc.dalistudio.extensions.mvo.menu.MenuBinding;
import llc.dalistudio.extensions.mvo.menu.MenuItemBinding;
import llc.dalistudio.extensions.mvo.views.ClickableViewBinding;
import llc.dalistudio.extensions.mvo.views.ContentViewBinding;
import llc.dalistudio.extensions.mvo.views.ViewBinding;

public class UserFavoritesFragment extends BaseUserFavoriteFolderListFragment<Object, UserFavoritesModel, DisplayMode, UserFavoritesAdapter, UserFavoritesEditingContext> implements IFragmentExtended
{
    /**
     * These tags name the child dialogs and also serve as the result codes checked in
     * onFragmentEvent, so each one must be distinct.
     */
    private static final String FINISH_CONFIRMATION_DIALOG_TAG = "8ae92877-985f-4e27-a184-dadb07b59ab1";

    private static final String RENAME_FOLDER_DIALOG_TAG = "7b2d901f-9c62-43db-afde-d7a2baf3068e";
    private static final String DELETE_FOLDERS_DIALOG_TAG = "385960ab-b2e9-41a6-80ce-98572bf156ef";

    private ClickableViewBinding _renameButton = new ClickableViewBinding(false, R.id.rename_button, new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            showRenameDialog();
        }
    });

    private ClickableViewBinding _deleteButton = new ClickableViewBinding(false, R.id.delete_button, new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            showDeleteDialog();
        }
    });

    /**
     * Binds the same view ids as the clickable bindings above. Those handle clicks, while these
     * containers only receive the visibility set up in onModelCreated.
     */
    private ViewBinding _renameButtonContainer = new ViewBinding(false, R.id.rename_button);

    private ViewBinding _deleteButtonContainer = new ViewBinding(false, R.id.delete_button);

    /**
     * Lets all four view bindings attach to the inflated UI and detach from it together.
     */
    private final ContentViewBinding _contentView = new ContentViewBinding(_renameButton, _deleteButton, _renameButtonContainer, _deleteButtonContainer);

    private final MenuItemBinding _editMenuItem = new MenuItemBinding(R.id.edit_button);

    private final MenuBinding _menu = new MenuBinding(_editMenuItem);

    /**
     * Mirror the editing context's flags so they can be combined with observeEditing.
     */
    protected final ObservableBooleanVariable _canRename = new ObservableBooleanVariable(false);
    protected final ObservableBooleanVariable _canDelete = new ObservableBooleanVariable(false);

    /**
     * Routes the editing context's callbacks to this fragment. Its menu clicks reuse the same
     * dialog paths as the on-screen buttons.
     */
    private final UserFavoritesEditingContext.ActionObserver _editingActionsObserver = new UserFavoritesEditingContext.ActionObserver()
    {
        @Override
        public void onActionSetChanged(boolean canRename, boolean canDelete)
        {
            updateAvailableActions(canRename, canDelete);
        }

        @Override
        public void onAddFolderButtonClicked()
        {
            handleAddFolderButtonClicked();
        }

        @Override
        public void onRenameButtonClicked()
        {
            showRenameDialog();
        }

        @Override
        public void onDeleteButtonClicked()
        {
            showDeleteDialog();
        }
    };

    public UserFavoritesFragment()
    {
        // Needed so the framework calls the options-menu hooks that attach the edit item binding.
        setHasOptionsMenu(true);
    }

    @Override
    protected UserFavoritesModel onCreateModel(Bundle creationParameters, Bundle savedState)
    {
        return new UserFavoritesModel(_applicationContext.getContentServer(), savedState);
    }

    @Override
    protected void onModelCreated(UserFavoritesModel model, Bundle savedState)
    {
        super.onModelCreated(model, savedState);

        // A button is visible only while editing and while its flag is true. For example, when
        // editing with 2 items checked, rename is false so its container is hidden, and delete is
        // true so its container is shown.
        MultiBooleanAND showRenameButton = new MultiBooleanAND(new IBooleanValue[]{observeEditing(), _canRename});
        MultiBooleanAND showDeleteButton = new MultiBooleanAND(new IBooleanValue[]{observeEditing(), _canDelete});

        new ViewBinding.VisibilityAdapter(showRenameButton, _renameButtonContainer);
        new ViewBinding.VisibilityAdapter(showDeleteButton, _deleteButtonContainer);

        // The edit menu item's visibility follows the model's working state.
        new MenuItemBinding.VisibilityAdapter(observeWorkingState(), _editMenuItem);
    }

    @Override
    protected UserFavoritesAdapter onCreateAdapter(UserFavoritesModel model)
    {
        return new UserFavoritesAdapter(getActivity(), model);
    }

    @Override
    protected View onCreateUI(LayoutInflater inflater, ViewGroup container, Bundle savedState)
    {
        return inflater.inflate(R.layout.ui_main_favorites_user, container, false);
    }

    @Override
    protected void onUICreated(View ui, Bundle savedState)
    {
        super.onUICreated(ui, savedState);
        // Attached after the base class has set up the UI.
        _contentView.attach(ui);
    }

    @Override
    public void onDestroyUI()
    {
        // Detached before the base class tears the UI down.
        _contentView.detach();
        super.onDestroyUI();
    }

    @Override
    protected final void onCreateOptionsMenu(MenuInflater inflater, Menu menu)
    {
        inflater.inflate(R.menu.main_favorites_user, menu);
    }

    @Override
    protected void onOptionsMenuCreated(Menu menu)
    {
        super.onOptionsMenuCreated(menu);

        _menu.attach(menu);
    }

    @Override
    public void onDestroyOptionsMenu()
    {
        _menu.detach();
        super.onDestroyOptionsMenu();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The base class gets the first chance at the item. These ids are checked only when the
        // base class did not handle it.
        if(!super.onOptionsItemSelected(item))
        {
            final int id = item.getItemId();

            if(id==R.id.edit_button)
            {
                startEditing();
                return true;
            }
            else if(id== R.id.rename_button)
            {
                showRenameDialog();
                return true;
            }
            else if(id== R.id.delete_button)
            {
                showDeleteDialog();
                return true;
            }
            return false;
        }

        return true;
    }

    @Override
    public void onListItemClick(int position)
    {
        FavoriteFolderData item = getModel().getItemAt(position);
        startActivity(UserFavoriteSongsActivity.encodeStartupParameters(getActivity(), item.id, item.title));
    }

    @Override
    protected void onListItemLongClick(int position)
    {
        // Editing starts even for a non-editable folder. Only an editable folder is passed to the
        // base long-click handler.
        startEditing();

        final FavoriteFolderData item = getModel().getItemAt(position);
        if(item.isEditable)
            super.onListItemLongClick(position);
    }

    protected void showRenameDialog()
    {
        // Rename acts on the first checked entry. The action is offered only when exactly one item
        // is checked.
        ImmutableSparseBooleanList items = getEditingContext().getItems();

        final int selectedItemIndex = findSelectedItemIndex(items);
        final FavoriteFolderData item = getModel().getItemAt(selectedItemIndex);

        RenameFolderDialogFragment dialog = registerFragmentForEvents(new RenameFolderDialogFragment());
        dialog.show(getChildFragmentManager(), RENAME_FOLDER_DIALOG_TAG, RenameFolderDialogFragment.encodeStartupParameters(item));
    }

    /**
     * Walks the sparse entries in index order and returns the key of the first entry whose value
     * is true, skipping entries stored as false. For the entries {2: false, 5: true}, it returns
     * 5.
     */
    private int findSelectedItemIndex(ImmutableSparseBooleanList items)
    {
        final int valueCount = items.valueCount();
        for(int i=0;i<valueCount;++i)
        {
            if(items.valueAt(i))
                return items.keyAt(i);
        }

        return ListView.INVALID_POSITION;
    }

    protected void showDeleteDialog()
    {
        DeleteFoldersDialogFragment dialog = registerFragmentForEvents(new DeleteFoldersDialogFragment());
        // The dialog receives the IDs of every checked item, taken from the model and the current
        // editing context.
        dialog.show(getChildFragmentManager(), DELETE_FOLDERS_DIALOG_TAG, DeleteFoldersDialogFragment.encodeStartupParameters(getModel().getCheckedItemsIDs(getEditingContext())));
    }

    private void startEditing()
    {
        // The guard stops a long press during editing from replacing the current context.
        if(!super.isEditing())
            super.startEditing(new UserFavoritesEditingContext(_editingActionsObserver), DisplayMode.EDIT_MODE);
    }

    @Override
    protected void onEditingStarted(UserFavoritesEditingContext editingContext)
    {
        super.onEditingStarted(editingContext);

        // Seeds the observables from the new context's current flags.
        _canRename.set(editingContext.canRename());
        _canDelete.set(editingContext.canDelete());
    }

    @Override
    public boolean onBackPressed()
    {
        return showFinishConfirmationDialog();
    }

    public boolean showFinishConfirmationDialog()
    {
        // Confirmation is needed only in the OPERATION and OPERATION_ERROR states. Every other
        // state returns false, leaving back handling to the caller.
        switch(getModel().getState())
        {
            case OPERATION_ERROR:
            case OPERATION:
            {
                FragmentManager fragmentManager = getChildFragmentManager();
                // The tag lookup stops repeated back presses from stacking dialogs. True is still
                // returned, so the press counts as handled.
                if(fragmentManager.findFragmentByTag(FINISH_CONFIRMATION_DIALOG_TAG)==null)
                {
                    registerFragmentForEvents(new ConfirmationDialogFragment()).show(fragmentManager, FINISH_CONFIRMATION_DIALOG_TAG, ConfirmationDialogFragment.buildStartupParameters().
                            setMessage(R.string.stop_saving_playlists).
                            setOKButtonTitle(R.string.yes).
                            setCancelButtonTitle(R.string.cancel).
                            encode());
                }
                return true;
            }

            default:
                return false;
        }
    }

    private void updateAvailableActions(boolean canRename, boolean canDelete)
    {
        _canRename.set(canRename);
        _canDelete.set(canDelete);
    }

    @Override
    public void onFragmentEvent(String resultCode, int accessCode, Object data)
    {
        // Dispatches on the dialog tag, which arrives as the result code.
        if(RENAME_FOLDER_DIALOG_TAG.equals(resultCode))
        {
            RenameFolderDialogFragment.ResultData result = (RenameFolderDialogFragment.ResultData)data;
            getModel().rename(result.id, result.title);
        }
        else if(DELETE_FOLDERS_DIALOG_TAG.equals(resultCode))
        {
            BaseDeleteItemsDialogFragment.ResultData result = (BaseDeleteItemsDialogFragment.ResultData)data;
            getModel().delete(result.ids);
        }
        else if(FINISH_CONFIRMATION_DIALOG_TAG.equals(resultCode))
        {
            // The access code carries the dialog's outcome, and only RESULT_OK finishes the
            // activity.
            if(accessCode==Activity.RESULT_OK)
                getActivity().finish();
        }
        else
        {
            super.onFragmentEvent(resultCode, accessCode, data);
        }
    }
}
