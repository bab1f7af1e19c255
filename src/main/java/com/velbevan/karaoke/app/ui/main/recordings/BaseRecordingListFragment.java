/*
 * Base screen for a recording list backed by BaseRecordingListModel. onCreateAdapter builds a
 * thumbnail provider and an adapter that shares it, and the fragment's start, resume, pause, stop,
 * low-memory and destroy callbacks drive that provider. Search and sort menu items are shown only
 * when the subclass enabled them and the list is in its working state. A sort choice comes back
 * from a child dialog and goes into the model, which reloads. Tapping a row opens a details screen
 * whose result can trigger a refresh.
 */
package com.velbevan.karaoke.app.ui.main.recordings;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.velbevan.karaoke.app.media.BitmapScaleMode;
import com.velbevan.karaoke.app.ui.main.recordings.details.DetailsActivity;
import com.velbevan.karaoke.app.ui.main.recordings.details.TVDetailsActivity;
import com.velbevan.karaoke.app.ui.main.recordings.search.SearchRecordingsActivity;
import com.velbevan.karaoke.app.ui.shared.mvo.BaseEditingContext;
import com.velbevan.karaoke.app.ui.shared.mvo.activities.table.BaseAdapter;
import com.velbevan.karaoke.app.ui.shared.mvo.activities.table.BasePersistableFragment;
import com.velbevan.karaoke.shared.R;

import llc.dalistudio.extensions.mvo.menu.MenuBinding;
import llc.dalistudio.extensions.mvo.menu.MenuItemBinding;
import llc.dalistudio.extensions.mvo.models.BaseLoadableTableUserActivityModel;
import llc.dalistudio.extensions.mvo.models.StatefulModelEvent;

/**
 * The list of recordings fragment
 */
public abstract class BaseRecordingListFragment extends BasePersistableFragment<Object, BaseRecordingListModel, BaseAdapter.NO_DISPLAY_MODES, BaseRecordingsAdapter, BaseEditingContext> {
	/**
	 * Identifies 'sort order' picker dialog
	 */
	private static final String SORT_DIALOG_TAG = "b0d054b2-1ee4-453a-a371-fcf66e133030";

	/**
	 * Request code for the details screen; onActivityResult matches it to decide whether to
	 * refresh.
	 */
	private static final int VIDEO_DETAILS = 1;

	/**
	 * One scale mode shared by every thumbnail request this list makes.
	 */
	private static final BitmapScaleMode SCALE_MODE = new BitmapScaleMode.PanScan(256, 256);

	/**
	 * Set by subclasses through the constructor and fixed for the fragment's life; checked both
	 * when requesting the menu and for each item's visibility.
	 */
	private final boolean _canSearch, _canSort;

	/**
	 * Chooses the details screen: DetailsActivity when the device reports portrait support,
	 * TVDetailsActivity otherwise.
	 */
	private boolean _hasPortraitMode;

	private BaseRecordingThumbnailProvider _thumbnailProvider;

	private final MenuItemBinding _searchMenuItem = new MenuItemBinding(R.id.search_button);

	private final MenuItemBinding _sortMenuItem = new MenuItemBinding(R.id.sort_button);

	/**
	 * Groups both item bindings so one attach in onOptionsMenuCreated and one detach in
	 * onDestroyOptionsMenu cover them.
	 */
	private final MenuBinding _menu = new MenuBinding(_searchMenuItem, _sortMenuItem);

	protected BaseRecordingListFragment(boolean canSearch, boolean canSort) {
		_canSearch = canSearch;
		_canSort = canSort;
	}

	@Override
	protected void onModelCreated(BaseRecordingListModel model, Bundle savedInstanceState) {
		super.onModelCreated(model, savedInstanceState);

		_hasPortraitMode = getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_SCREEN_PORTRAIT);

		// With both flags false no options menu is requested, so neither item appears.
		setHasOptionsMenu(_canSearch || _canSort);
	}

	@Override
	protected BaseRecordingsAdapter onCreateAdapter(BaseRecordingListModel model) {
		// A new provider per adapter; 5 and 32 go to its startUrlCount and contentLoadLimit. The
		// lifecycle methods below use this field, so they rely on onCreateAdapter having run
		// before onStart, or they throw NullPointerException.
		_thumbnailProvider = new BaseRecordingThumbnailProvider(_applicationContext.getContentServer(), SCALE_MODE, 5, 32);
		// Voting availability is read once here and fixed into the adapter and its rows.
		return new BaseRecordingsAdapter(getActivity(), model, _thumbnailProvider, _authorizationManager.isVotingAvailable());
	}

	@Override
	protected final void onCreateOptionsMenu(MenuInflater inflater, Menu menu) {
		inflater.inflate(R.menu.main_recordings_list, menu);
	}

	@Override
	protected void onOptionsMenuCreated(Menu menu) {
		super.onOptionsMenuCreated(menu);

		_menu.attach(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.sort_button) {
			showSortPickerDialog();
			return true;
		}
		else if (item.getItemId() == R.id.search_button) {
			startActivity(new Intent(getActivity(), SearchRecordingsActivity.class));
			return true;
		}
		else {
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onDestroyOptionsMenu() {
		_menu.detach();
	}

	@Override
	protected void onPresentViews(BaseRecordingListModel model, BaseLoadableTableUserActivityModel.State previousState, BaseLoadableTableUserActivityModel.State currentState, StatefulModelEvent<Object> what) {
		super.onPresentViews(model, previousState, currentState, what);

		final boolean isWorking = observeWorkingState().get();
		// An item shows only if its flag is on and the model is working; with _canSort true but
		// not working, sort stays hidden.
		_searchMenuItem.setVisibility(_canSearch && isWorking);
		_sortMenuItem.setVisibility(_canSort && isWorking);
	}

	@Override
	public void onListItemClick(int index) {
		// Passes the tapped row's local or remote ID to the chosen details activity and waits for
		// its result under VIDEO_DETAILS.
		startActivityForResult(DetailsActivity.encodeStartupParameters(getModel().getItemAt(index).getLocalOrRemoteRecordingID(), new Intent(getActivity(), (_hasPortraitMode ? DetailsActivity.class : TVDetailsActivity.class))), VIDEO_DETAILS);
	}

	protected final void showSortPickerDialog() {
		// The dialog gets the current order and voting availability; it is shown under
		// SORT_DIALOG_TAG, the tag onFragmentEvent checks for its answer.
		registerFragmentForEvents(BaseSortPickerDialog.createDialog(getActivity(), getModel().getSortOrder(), _applicationContext.getAuthorizationManager().isVotingAvailable()))
				.show(getChildFragmentManager(), SORT_DIALOG_TAG);
	}

	@Override
	public void onActivityResult(int requestCode, int result, Intent data) {
		super.onActivityResult(requestCode, result, data);

		// Details screen reports result 1 when the list should be reloaded
		if (requestCode == VIDEO_DETAILS && result == 1) {
			getModel().refresh();
		}
	}

	@Override
	public void onFragmentEvent(String tag, int requestCode, Object what) {
		if (SORT_DIALOG_TAG.equals(tag)) {
			// A cancelled sort dialog changes nothing and is not passed to the superclass.
			if (requestCode == Activity.RESULT_OK) {
				// setSortOrder reloads the list only if the decoded order differs from the current
				// one.
				getModel().setSortOrder(BaseSortPickerDialog.decodeResult(what));
			}
		}
		else {
			super.onFragmentEvent(tag, requestCode, what);
		}
	}

	@Override
	public void onStart() {
		super.onStart();

		// The provider follows the fragment: started and resumed after the superclass, paused,
		// stopped and destroyed before it.
		_thumbnailProvider.start();
	}

	@Override
	public void onResume() {
		super.onResume();

		_thumbnailProvider.resume();
	}

	@Override
	public void onPause() {
		_thumbnailProvider.pause();

		super.onPause();
	}

	@Override
	public void onStop() {
		_thumbnailProvider.stop();

		super.onStop();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();

		// Frees cached thumbnails when the system reports low memory.
		_thumbnailProvider.clearCache();
	}

	@Override
	public void onDestroy() {
		_thumbnailProvider.destroy();

		super.onDestroy();
	}
}
