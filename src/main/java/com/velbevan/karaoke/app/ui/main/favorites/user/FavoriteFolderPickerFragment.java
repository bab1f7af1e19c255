/*
 * Lets the user pick one of their favorite folders as a destination and returns its ID to the
 * calling activity. Callers pack the startup parameters with the static encoders. onCreateModel
 * passes the filter folder and song marks on to the model, while onModelCreated keeps the two
 * message resource IDs. Tapping a folder opens a confirmation dialog, or a denial dialog when the
 * folder is marked and a denial reason was given, and the tapped position travels in that dialog's
 * arguments. On OK from the confirmation, the folder ID and this fragment's arguments become the
 * activity result and the activity finishes.
 */
package com.velbevan.karaoke.app.ui.main.favorites.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velbevan.karaoke.app.data.favorites.FavoriteFolderData;
import com.velbevan.karaoke.app.ui.main.favorites.shared.SimpleFavoriteFolderListAdapter;
import com.velbevan.karaoke.app.ui.shared.dialogs.ConfirmationDialogFragment;
import com.velbevan.karaoke.app.ui.shared.mvo.BaseEditingContext;
import com.velbevan.karaoke.app.ui.shared.mvo.activities.table.BaseAdapter;
import com.velbevan.karaoke.shared.R;

import java.util.ArrayList;
import java.util.List;

import llc.dalistudio.extensions.android.content.BundleUtils;

public class FavoriteFolderPickerFragment extends BaseUserFavoriteFolderListFragment<Object, FavoriteFolderPickerModel, BaseAdapter.NO_DISPLAY_MODES, SimpleFavoriteFolderListAdapter, BaseEditingContext> {

	private static final String CONFIRMATION_MESSAGE_RESOURCE_ID_PARAMETER_ID = "31e4b26d-cffa-4876-8036-c164cdfb2f1a";

	private static final String FILTER_FOLDER_ID_PARAMETER_ID = "881151bc-4f03-49e9-85a6-1ebcc58bb601";

	private static final String MARK_ADDED_SONG_NUMBERS_PARAMETER_ID = "6ZTYP_uoSkqJR5BSwwZiEQ";

	private static final String MARK_ADDED_SONG_CODES_PARAMETER_ID = "F2IL_wDWlE6QqAQT7686Vw";

	private static final String MARKED_DENIAL_REASON_RESOURCE_ID_PARAMETER_ID = "O1EfbTX_vEC21aU2MucMoA";

	private static final String ID_LIST_EXTRA_ID = "78d739dc-063b-4229-a427-6c71ac92a67d";

	private static final String ARGUMENTS_RESULT_ID = "83eba1b2-20e0-4513-b0bd-b03317382683";

	private static final String CONFIRMATION_DIALOG_TAG = "ff94be57-521d-4f2a-9391-a8937820f489";

	private static final String DENIAL_DIALOG_TAG = "JuBkSdFZ30mgDSGydUjs6Q";

	private static final String SELECTED_INDEX_VALUE_ID = "fed79fa7-1a92-492c-9cdd-e9a30dadae03";

	private static final String SELECTED_FOLDER_ID_RESULT_ID = "6543f3f7-304a-4166-baa9-06abdc3a28ca";


	private int _confirmationMessageResourceID;

	private int _markedDenialReasonResourceID;


	public FavoriteFolderPickerFragment() {
	}

	public static Bundle encodeStartupParameters(int confirmationMessageResourceID, String filterFolderID) {
		Bundle extras = new Bundle();

		encodeStartupParameters(confirmationMessageResourceID, filterFolderID, extras);

		return extras;
	}

	/**
	 * Writes the song-mark arrays and the denial reason, then delegates for the message and filter
	 * folder, so the Bundle returned is the one passed in.
	 */
	public static Bundle encodeStartupParameters(int confirmationMessageResourceID, String filterFolderID, String[] markAddedSongNumbers, String[] markAddedSongCodes, int markedDenialReasonResourceID, Bundle extras) {
		extras.putStringArray(MARK_ADDED_SONG_NUMBERS_PARAMETER_ID, markAddedSongNumbers);
		extras.putStringArray(MARK_ADDED_SONG_CODES_PARAMETER_ID, markAddedSongCodes);
		extras.putInt(MARKED_DENIAL_REASON_RESOURCE_ID_PARAMETER_ID, markedDenialReasonResourceID);

		return encodeStartupParameters(confirmationMessageResourceID, filterFolderID, extras);
	}

	/**
	 * Both values are written even when filterFolderID is null, in which case the model skips
	 * filtering.
	 */
	public static Bundle encodeStartupParameters(int confirmationMessageResourceID, String filterFolderID, Bundle extras) {
		extras.putInt(CONFIRMATION_MESSAGE_RESOURCE_ID_PARAMETER_ID, confirmationMessageResourceID);
		extras.putString(FILTER_FOLDER_ID_PARAMETER_ID, filterFolderID);

		return extras;
	}

	public static Bundle encodeExtraID(String id, Bundle extras) {
		// Wraps one ID in a single-element list so decodeExtraIDList reads both the single and the
		// list form.
		ArrayList<String> list = new ArrayList<String>();

		list.add(id);

		return encodeExtraIDList(list, extras);
	}

	public static Bundle encodeExtraIDList(List<String> idList, Bundle extras) {
		return BundleUtils.putStringList(ID_LIST_EXTRA_ID, idList, extras);
	}

	public static ArrayList<String> decodeExtraIDList(Bundle extras) {
		// Returns null when the bundle holds no ID list.
		return extras.getStringArrayList(ID_LIST_EXTRA_ID);
	}

	private Intent encodeResult(String id) {
		Intent result = new Intent();

		result.putExtra(SELECTED_FOLDER_ID_RESULT_ID, id);
		// The fragment's own arguments are sent back with the result, where the caller reads them
		// with decodeArguments.
		result.putExtra(ARGUMENTS_RESULT_ID, getArguments());

		return result;
	}

	public static String decodeResult(Intent result) {
		return result.getStringExtra(SELECTED_FOLDER_ID_RESULT_ID);
	}

	public static Bundle decodeArguments(Intent result) {
		return result.getBundleExtra(ARGUMENTS_RESULT_ID);
	}


	@Override
	protected FavoriteFolderPickerModel onCreateModel(Bundle bundle, Bundle savedInstanceState) {
		Bundle arguments = getArguments();
		// A missing song-mark array comes back null; with both null the model loads folders
		// without marks.
		String filterFolderID = arguments.getString(FILTER_FOLDER_ID_PARAMETER_ID, null);
		String[] markAddedSongNumbers = arguments.getStringArray(MARK_ADDED_SONG_NUMBERS_PARAMETER_ID);
		String[] markAddedSongCodes = arguments.getStringArray(MARK_ADDED_SONG_CODES_PARAMETER_ID);

		// savedInstanceState is handed to the model as its persistent-state bundle.
		return new FavoriteFolderPickerModel(_applicationContext.getContentServer(), filterFolderID, markAddedSongNumbers, markAddedSongCodes, savedInstanceState);
	}

	@Override
	protected void onModelCreated(FavoriteFolderPickerModel model, Bundle savedInstanceState) {
		super.onModelCreated(model, savedInstanceState);

		getActivity().setTitle("Destination playlist");

		Bundle arguments = getArguments();

		// Absent IDs default to 0, and a denial reason of 0 turns off the denial branch in
		// onListItemClick.
		_confirmationMessageResourceID = arguments.getInt(CONFIRMATION_MESSAGE_RESOURCE_ID_PARAMETER_ID, 0);
		_markedDenialReasonResourceID = arguments.getInt(MARKED_DENIAL_REASON_RESOURCE_ID_PARAMETER_ID, 0);
	}

	@Override
	protected SimpleFavoriteFolderListAdapter onCreateAdapter(FavoriteFolderPickerModel model) {
		return new SimpleFavoriteFolderListAdapter(getActivity(), model);
	}

	@Override
	protected View onCreateUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.ui_main_favorites_folderpicker, container, false);
	}


	@Override
	protected final void onCreateOptionsMenu(MenuInflater inflater, Menu menu) {
		inflater.inflate(R.menu.main_favorites_folderpicker, menu);
	}

	@Override
	public void onListItemClick(int position) {
		FavoriteFolderData folder = getModel().getItemAt(position);
		
		// For example, with a nonzero reason a folder whose isFavorited is true gets the denial
		// dialog, which has only an OK button, while the same folder with a reason of 0 gets the
		// normal confirmation.
		if (folder.isFavorited && _markedDenialReasonResourceID != 0) {
			registerFragmentForEvents(new ConfirmationDialogFragment()).show(getChildFragmentManager(), DENIAL_DIALOG_TAG, encodeSelectedIndex(ConfirmationDialogFragment.buildStartupParameters().setMessage(_markedDenialReasonResourceID).setOKButtonTitle(R.string.ok).encode(), position));
		}
		else {
			// The confirmation offers OK and Cancel; both dialogs carry the tapped position in
			// their arguments.
			registerFragmentForEvents(new ConfirmationDialogFragment()).show(getChildFragmentManager(), CONFIRMATION_DIALOG_TAG, encodeSelectedIndex(ConfirmationDialogFragment.buildStartupParameters().setMessage(_confirmationMessageResourceID).setOKButtonTitle(R.string.ok).setCancelButtonTitle(R.string.cancel).encode(), position));
		}
	}
	
	/**
	 * Puts the list position into the dialog's own arguments so onFragmentEvent can read it back
	 * from the dialog found by its tag.
	 */
	private Bundle encodeSelectedIndex(Bundle dialogArguments, int index) {
		dialogArguments.putInt(SELECTED_INDEX_VALUE_ID, index);

		return dialogArguments;
	}

	@Override
	public void onFragmentEvent(String id, int status, Object data) {
		// Only OK from the confirmation dialog produces a result; a cancel does nothing, and
		// denial-dialog events go to the superclass, so no folder is chosen from them.
		if (CONFIRMATION_DIALOG_TAG.equals(id)) {
			if (status == Activity.RESULT_OK) {
				// The position is read from the dialog's arguments rather than from a field, then
				// mapped back to the model's item at that position.
				int position = getChildFragmentManager().findFragmentByTag(id).getArguments().getInt(SELECTED_INDEX_VALUE_ID);

				Activity resultActivity = getActivity();

				resultActivity.setResult(Activity.RESULT_OK, encodeResult(getModel().getItemAt(position).id));
				resultActivity.finish();
			}
		}
		else {
			super.onFragmentEvent(id, status, data);
		}
	}

}
