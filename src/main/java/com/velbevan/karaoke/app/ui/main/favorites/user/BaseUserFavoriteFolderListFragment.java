/*
 * Adds an add-folder action to a favorite-folder list fragment, offered both as a layout button
 * and as an options-menu item. The button bindings attach when the view is created and the menu
 * binding when the menu is created, and each is detached before the superclass tears that view or
 * menu down. Visibility of both follows the working state from model creation on. A click or menu
 * selection opens an add-folder dialog under a fixed tag. When that dialog reports back through
 * onFragmentEvent, its title goes to the model's createFolder, and events with any other tag pass
 * to the superclass.
 */
package com.velbevan.karaoke.app.ui.main.favorites.user;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.velbevan.karaoke.app.ui.main.favorites.shared.AddFolderDialogFragment;
import com.velbevan.karaoke.app.ui.main.favorites.shared.BaseFavoriteFolderListAdapter;
import com.velbevan.karaoke.app.ui.shared.mvo.BaseEditingContext;
import com.velbevan.karaoke.app.ui.shared.mvo.activities.table.BasePersistableFragment;
import com.velbevan.karaoke.shared.R;

import llc.dalistudio.extensions.mvo.menu.MenuBinding;
import llc.dalistudio.extensions.mvo.menu.MenuItemBinding;
import llc.dalistudio.extensions.mvo.views.ClickableViewBinding;
import llc.dalistudio.extensions.mvo.views.ContentViewBinding;
import llc.dalistudio.extensions.mvo.views.ViewBinding;

public abstract class BaseUserFavoriteFolderListFragment<TransientState, Model extends BaseUserFavoriteFolderListModel<TransientState, ?>, DisplayMode extends Enum<?>, Adapter extends BaseFavoriteFolderListAdapter<DisplayMode>, EditingContext extends BaseEditingContext> extends
        BasePersistableFragment<TransientState, Model, DisplayMode, Adapter, EditingContext>
{

	private static final String ADD_FOLDER_DIALOG_TAG = "791a069b-c1f7-44ca-b21e-8a692e05872b";


	/**
	 * Click binding for the add-folder button; it shares its view ID with the visibility binding
	 * below and with the options-menu item.
	 */
	private final ClickableViewBinding _addFolderButton = new ClickableViewBinding(false, R.id.add_folder_button, new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			BaseUserFavoriteFolderListFragment.this.handleAddFolderButtonClicked();
		}
	});

	private final ViewBinding _addFolderButtonContainer = new ViewBinding(false, R.id.add_folder_button);

	/**
	 * Groups both button bindings so a single attach or detach call covers them.
	 */
	private final ContentViewBinding _contentView = new ContentViewBinding(_addFolderButton, _addFolderButtonContainer);

	private final MenuItemBinding _addFolderMenuItem = new MenuItemBinding(R.id.add_folder_button);

	private final MenuBinding _menu = new MenuBinding(_addFolderMenuItem);



	public BaseUserFavoriteFolderListFragment() {
	}


	@Override
	protected void onModelCreated(Model model, Bundle savedInstanceState) {
		super.onModelCreated(model, savedInstanceState);

		// The add-folder item's and button's visibility follow the working state from here on.
		new MenuItemBinding.VisibilityAdapter(observeWorkingState(), _addFolderMenuItem);
		new ViewBinding.VisibilityAdapter(observeWorkingState(), _addFolderButtonContainer);
	}

	@Override
	protected void onUICreated(View v, Bundle savedInstanceState) {
		super.onUICreated(v, savedInstanceState);

		_contentView.attach(v);
	}

	@Override
	public void onDestroyUI() {
		// Bindings are detached before the superclass destroys the UI, mirroring onUICreated,
		// where they attach after it.
		_contentView.detach();

		super.onDestroyUI();
	}

	@Override
	protected void onOptionsMenuCreated(Menu m) {
		super.onOptionsMenuCreated(m);

		_menu.attach(m);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// The superclass gets first claim on the selection; only an item it leaves unhandled and
		// that has the add-folder ID opens the dialog, and anything else returns false.
		if (super.onOptionsItemSelected(item)) {
			return true;
		}
		else {
			if (id == R.id.add_folder_button) {
				handleAddFolderButtonClicked();
				return true;
			}
		}

		return false;
	}

	@Override
	public void onDestroyOptionsMenu() {
		_menu.detach();

		super.onDestroyOptionsMenu();
	}


	protected final void handleAddFolderButtonClicked() {
		// Registering the dialog routes its results to onFragmentEvent, and the tag given to show
		// is the ID those results arrive with.
		registerFragmentForEvents(new AddFolderDialogFragment()).show(getChildFragmentManager(), ADD_FOLDER_DIALOG_TAG);
	}

	@Override
	public void onFragmentEvent(String id, int status, Object data) {
		if (ADD_FOLDER_DIALOG_TAG.equals(id)) {
			// Every event under this tag is treated as a finished dialog: the status is not
			// consulted, the data is cast to ResultData and its title is sent to the model.
			AddFolderDialogFragment.ResultData resultData = (AddFolderDialogFragment.ResultData) data;

			getModel().createFolder(resultData.title);
		}
		else {
			super.onFragmentEvent(id, status, data);
		}
	}

}
