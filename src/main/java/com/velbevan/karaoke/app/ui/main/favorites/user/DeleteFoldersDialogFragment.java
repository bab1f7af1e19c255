/*
 * Delete-items dialog for favorite folders whose only change is its title, taken from the
 * delete_playlists string resource.
 */
package com.velbevan.karaoke.app.ui.main.favorites.user;

import com.velbevan.karaoke.app.ui.main.favorites.shared.BaseDeleteItemsDialogFragment;
import com.velbevan.karaoke.shared.R;

public class DeleteFoldersDialogFragment extends BaseDeleteItemsDialogFragment {

	@Override
	protected int onDialogTitleResourceIDRequested() {
		return R.string.delete_playlists;
	}

}
