/*
 * Screen listing the songs of one user favorite folder, with an action-mode editor for deleting,
 * moving or copying the checked songs. The Edit menu item is shown only while both
 * observeWorkingState() and observeListIsNotEmpty() are true. Edit starts editing with a
 * UserFavoriteSongsEditingContext, whose button clicks come back through
 * _editingContextActionObserver. Delete goes through a confirmation dialog that carries the
 * checked IDs in its arguments. Move and copy launch the folder picker activity and apply its
 * result in onActivityResult. All three end in calls on UserFavoriteSongsModel, which runs the
 * operation.
 */
package com.velbevan.karaoke.app.ui.main.favorites.user;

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
import com.velbevan.karaoke.app.ui.shared.dialogs.ConfirmationDialogFragment;
import com.velbevan.karaoke.shared.R;

import java.util.ArrayList;

import llc.dalistudio.extensions.android.content.BundleUtils;
import llc.dalistudio.extensions.data.multiboolean.MultiBooleanAND;
import llc.dalistudio.extensions.data.value.IBooleanValue;
import llc.dalistudio.extensions.mvo.menu.MenuBinding;
import llc.dalistudio.extensions.mvo.menu.MenuItemBinding;

public class UserFavoriteSongsFragment
  extends BaseFavoriteSongListFragment<Object, UserFavoriteSongsModel, UserFavoriteSongsEditingContext>
{
  private static final String DELETE_DIALOG_TAG = "e1c2b036-8697-4bc7-8431-8d3213940b7e";
  private static final String SELECTED_SONGS_VALUE_ID = "cdf2ccaf-6c9a-40ff-9e97-0cc114f53ab9";
  /**
   * Request codes for the picker. onActivityResult handles these two values itself and hands every
   * other code to the base class.
   */
  private static final int REQUEST_ID_MOVE = 0;
  private static final int REQUEST_ID_COPY = 1;

  private final MenuItemBinding _editMenuItem = new MenuItemBinding(R.id.edit_button);
  private final MenuBinding _menu = new MenuBinding(this._editMenuItem);
  private final UserFavoriteSongsEditingContext.ActionObserver _editingContextActionObserver = new UserFavoriteSongsEditingContext.ActionObserver()
  {
    public void onCopyClicked()
    {
      UserFavoriteSongsFragment.this.handleCopyButtonClicked();
    }

    public void onDeleteClicked()
    {
      UserFavoriteSongsFragment.this.handleDeleteButtonClicked();
    }

    public void onMoveClicked()
    {
      UserFavoriteSongsFragment.this.handleMoveButtonClicked();
    }
  };

  protected UserFavoriteSongsModel onCreateModel(String folderID, Bundle savedInstanceState)
  {
    // Builds the model for the folder ID passed in; savedInstanceState lets the model restore its
    // earlier state.
    return new UserFavoriteSongsModel(this._applicationContext.getContentServer(), folderID, savedInstanceState);
  }

  protected final void onCreateOptionsMenu(MenuInflater inflater, Menu menu)
  {
    inflater.inflate(R.menu.main_favorites_user_songs, menu);
  }

  protected View onCreateUI(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState)
  {
    return inflater.inflate(R.layout.ui_main_favorites_user_songs, group, false);
  }

  public void onDestroyOptionsMenu()
  {
    // Detaches before the base call, the reverse of onOptionsMenuCreated.
    this._menu.detach();
    super.onDestroyOptionsMenu();
  }

  public void onFragmentEvent(String tag, int resultCode, Object data)
  {
    if (DELETE_DIALOG_TAG.equals(tag))
    {
      // The IDs to delete were stored in the confirmation dialog's arguments
      if (resultCode == ConfirmationDialogFragment.EVENT_CODE_OK) {
        getModel().delete(getChildFragmentManager().findFragmentByTag(tag).getArguments().getStringArrayList(SELECTED_SONGS_VALUE_ID));
      }
      // A cancel or any other result code on the delete tag ends here and is not passed to the
      // base.
      return;
    }
    super.onFragmentEvent(tag, resultCode, data);
  }

  protected void onModelCreated(UserFavoriteSongsModel model, Bundle savedInstanceState)
  {
    super.onModelCreated(model, savedInstanceState);
    // Binds the Edit item's visibility to the AND of the two observed values. For example, working
    // state true with an empty list gives false, so Edit is hidden.
    new MenuItemBinding.VisibilityAdapter(new MultiBooleanAND(new IBooleanValue[] { observeWorkingState(), observeListIsNotEmpty() }), this._editMenuItem);
  }

  protected void onOptionsMenuCreated(Menu menu)
  {
    super.onOptionsMenuCreated(menu);
    this._menu.attach(menu);
  }

  protected UserFavoriteSongsEditingContext onStartEditing()
  {
    return new UserFavoriteSongsEditingContext(this._editingContextActionObserver);
  }

  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.edit_button) {
      startEditing();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  private void handleCopyButtonClicked()
  {
    showFolderPicker(REQUEST_ID_COPY, R.string.confirm_copy);
  }

  protected void handleDeleteButtonClicked()
  {
    Bundle bundle = ConfirmationDialogFragment.buildStartupParameters().setMessage(R.string.delete_songs).setOKButtonTitle(R.string.delete_button).setCancelButtonTitle(R.string.cancel).encode();
    // The checked IDs are captured now into the dialog's arguments. The deletion therefore uses
    // the selection as it was when the dialog opened.
    BundleUtils.putStringList(SELECTED_SONGS_VALUE_ID, getModel().getCheckedItemsIDs(getEditingContext()), bundle);
    // The tag passed to show is the one onFragmentEvent matches. It is also how onFragmentEvent
    // finds this dialog again to read the IDs.
    registerFragmentForEvents(new ConfirmationDialogFragment()).show(getChildFragmentManager(), DELETE_DIALOG_TAG, bundle);
  }

  private void handleMoveButtonClicked()
  {
    showFolderPicker(REQUEST_ID_MOVE, R.string.confirm_move);
  }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored, and these codes never reach the base class.
        if ((requestCode == REQUEST_ID_MOVE) || (requestCode == REQUEST_ID_COPY)) {
            if (resultCode == Activity.RESULT_OK) {
                UserFavoriteSongsModel model = getModel();
                String destinationFolderID = FavoriteFolderPickerFragment.decodeResult(data);
                // The ID list is read back from the arguments decoded from the result intent, not
                // from the current selection.
                ArrayList<String> items = FavoriteFolderPickerFragment.decodeExtraIDList(FavoriteFolderPickerFragment.decodeArguments(data));
                switch (requestCode) {
                case REQUEST_ID_COPY:
                    model.copy(items, destinationFolderID);
                    break;
                case REQUEST_ID_MOVE:
                    model.move(items, destinationFolderID);
                }
            }
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


  private void showFolderPicker(int requestCode, int confirmTextID)
  {
    UserFavoriteSongsModel model = getModel();
    // Sends the confirm text, the current folder ID and the checked IDs as extras. The request
    // code decides later whether copy or move runs.
    startActivityForResult(FavoriteFolderPickerActivity.encodeStartupParameters(getActivity(), confirmTextID, model.getFolderID()).putExtras(FavoriteFolderPickerFragment.encodeExtraIDList(model.getCheckedItemsIDs(getEditingContext()), new Bundle())), requestCode);
  }
}
