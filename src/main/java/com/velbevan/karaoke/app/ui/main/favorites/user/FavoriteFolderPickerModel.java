/*
 * Picker model that loads the user's favorite folders, optionally marked for given songs, and
 * hides one folder from the result. The filter folder and mark arrays live in the persistent
 * state: it is built from the constructor arguments, passed through decodePersistentState together
 * with the saved bundle, and written back by populatePersistentState on save. No folder operations
 * of its own are defined, so both operation hooks are empty.
 */
package com.velbevan.karaoke.app.ui.main.favorites.user;

import android.os.Bundle;

import com.velbevan.karaoke.app.content.AppContentServer;
import com.velbevan.karaoke.app.content.requests.GetFavoriteFoldersRequest;
import com.velbevan.karaoke.app.content.requests.GetUserFavoriteFoldersRequest;
import com.velbevan.karaoke.app.data.favorites.FavoriteFolderData;
import com.velbevan.karaoke.app.ui.shared.mvo.models.table.BasePersistableModel;

import java.util.List;

public class FavoriteFolderPickerModel extends BaseUserFavoriteFolderListModel<Object, BasePersistableModel.NO_OPERATIONS> {

	private final String _filterFolderID;

	private final String[] _markAddedSongNumbers;
	
	private final String[] _markAddedSongCodes;


	public FavoriteFolderPickerModel(AppContentServer contentServer, String filterFolderID, String[] markAddedSongNumbers, String[] markAddedSongCodes, Bundle persistentState) {
		// The state built from the arguments goes to decodePersistentState with the saved bundle,
		// and the fields below are taken from whatever state it returns.
		this(contentServer, decodePersistentState(persistentState, new FavoriteFolderPickerModelPersistentState(filterFolderID, markAddedSongNumbers, markAddedSongCodes)));
	}

	private FavoriteFolderPickerModel(AppContentServer contentServer, FavoriteFolderPickerModelPersistentState persistentState) {
		super(contentServer, freeze(persistentState));

		_filterFolderID = persistentState.filterFolderID;
		_markAddedSongNumbers = persistentState.markAddedSongNumbers;
		_markAddedSongCodes = persistentState.markAddedSongCodes;

		thaw(persistentState);
	}

	@Override
	protected GetFavoriteFoldersRequest onBeginLoadingFolders(int startIndex) {
		// Song numbers take precedence: when both arrays are set the codes are ignored, and with
		// neither set the base request without marks is used.
		if (_markAddedSongNumbers != null) {
			return new GetUserFavoriteFoldersRequest(getContentServer(), GetUserFavoriteFoldersRequest.MarkAddedType.SONG_NUMBERS, _markAddedSongNumbers, startIndex);
		}
		else 
		if (_markAddedSongCodes != null) {
			return new GetUserFavoriteFoldersRequest(getContentServer(), GetUserFavoriteFoldersRequest.MarkAddedType.SONG_CODES, _markAddedSongCodes, startIndex);
		}

		return super.onBeginLoadingFolders(startIndex);
	}

	@Override
	protected void onSavePersistentState() {
		populatePersistentState(new FavoriteFolderPickerModelPersistentState());
	}

	protected void populatePersistentState(FavoriteFolderPickerModelPersistentState persistentState) {
		persistentState.filterFolderID = _filterFolderID;
		persistentState.markAddedSongNumbers = _markAddedSongNumbers;
		persistentState.markAddedSongCodes = _markAddedSongCodes;

		super.populatePersistentState(persistentState);
	}

	@Override
	protected List<FavoriteFolderData> onFilterFolders(List<FavoriteFolderData> rawItems) {
		if (_filterFolderID != null) {
			// Walks backwards so a removal does not shift indices still to be checked; every match
			// is removed, not just the first, and the list is changed in place. For example, ids
			// [a, b, a] with filter a lose index 2 and then index 0, leaving [b].
			for(int i = rawItems.size() - 1; i >= 0; --i) {
				if (rawItems.get(i).id.equals(_filterFolderID)) {
					rawItems.remove(i);
				}
			}
		}

		return rawItems;
	}


	@Override
	protected void onBeginFolderOperation(BasePersistableModel.NO_OPERATIONS request) {
	}

	@Override
	protected void onAbortFolderOperation(BasePersistableModel.NO_OPERATIONS request) {
	}

}
