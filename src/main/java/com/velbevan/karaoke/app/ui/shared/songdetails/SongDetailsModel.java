/*
 * Loads one song's details from the content server as soon as the model is constructed and keeps
 * the result for the dialog to read. The loader watcher either stores the details and reports
 * success to the base class, or passes the failed request to the base error handling. Aborting
 * loading aborts the watcher. The model defines no operations, so the operation hooks are empty.
 */
package com.velbevan.karaoke.app.ui.shared.songdetails;

import com.velbevan.karaoke.app.content.AppContentServer;
import com.velbevan.karaoke.app.content.requests.GetSongDetailsRequest;
import com.velbevan.karaoke.app.data.songdetails.SongDetailsData;
import com.velbevan.karaoke.app.ui.shared.mvo.models.loadable.BaseModel;

import llc.dalistudio.extensions.nio.net.NativeLoaderWatcher;

public class SongDetailsModel extends BaseModel<Object, BaseModel.NO_OPERATIONS> {
	// ------------------------------ FIELDS ------------------------------

	private final String _songCode;
	/**
	 * Null until the request succeeds; getSongDetails returns it as it stands.
	 */
	private SongDetailsData _songDetails;

	private final NativeLoaderWatcher<GetSongDetailsRequest> _songInfoLoader = new NativeLoaderWatcher<GetSongDetailsRequest>() {
		@Override
		protected void onSuccess(GetSongDetailsRequest getSongDetailsRequest) {
			_songDetails = getSongDetailsRequest.getSongDetails();
			handleLoadSuccess();
		}

		@Override
		protected void onFail(GetSongDetailsRequest getSongDetailsRequest) {
			handleLoadError(getSongDetailsRequest);
		}
	};

    // --------------------------- CONSTRUCTORS ---------------------------

	public SongDetailsModel(AppContentServer contentServer, String songCode) {
		super(contentServer, false);
		// Must be set before onBeginLoading runs, because that method builds the request from it.
		_songCode = songCode;
		onBeginLoading();
	}

    // --------------------- GETTER / SETTER METHODS ---------------------

    public SongDetailsData getSongDetails() {
        return _songDetails;
    }

	@Override
	protected void onBeginOperation(NO_OPERATIONS no_operations) {

	}

	@Override
	protected void onAbortOperation(NO_OPERATIONS no_operations) {

	}

	@Override
	protected void onBeginLoading() {
		_songInfoLoader.start(new GetSongDetailsRequest(getContentServer(), _songCode));
	}

	@Override
	protected void onAbortLoading() {
		_songInfoLoader.abort(true);
	}

}
