/*
 * Loads recording thumbnails for list rows through ListViewContentProvider, which asks
 * onCreateHolder for one holder per RecordingInfo. Each holder starts a
 * GetRecordingThumbnailRequest with the shared content server and scale mode and passes the bitmap
 * to handleContentLoaded on success; aborting cancels the request.
 */
package com.velbevan.karaoke.app.ui.main.recordings;

import android.graphics.Bitmap;

import com.velbevan.karaoke.app.content.AppContentServer;
import com.velbevan.karaoke.app.content.requests.GetRecordingThumbnailRequest;
import com.velbevan.karaoke.app.data.recordings.RecordingInfo;
import com.velbevan.karaoke.app.media.BitmapScaleMode;

import llc.dalistudio.extensions.content.ListViewContentProvider;
import llc.dalistudio.extensions.nio.net.NativeLoaderWatcher;

/**
 * Provides necessary functionality to download thumbnails for the list of recordings
 */
public class BaseRecordingThumbnailProvider extends ListViewContentProvider<RecordingInfo, Bitmap> {
	private final AppContentServer _contentServer;

	private final BitmapScaleMode _scaleMode;

	public BaseRecordingThumbnailProvider(AppContentServer contentServer, BitmapScaleMode scaleMode, int startUrlCount, int contentLoadLimit) {
		// startUrlCount and contentLoadLimit go straight to the base provider.
		super(startUrlCount, contentLoadLimit);

		_contentServer = contentServer;
		_scaleMode = scaleMode;
	}

	@Override
	protected ContentHolder<RecordingInfo, Bitmap> onCreateHolder(RecordingInfo contentID) {
		// Every holder shares the provider's server and scale mode.
		return new Content(_contentServer, _scaleMode, contentID);
	}

	private static class Content extends ListViewContentProvider.ContentHolder<RecordingInfo, Bitmap> {
		private final AppContentServer _contentServer;

		private final BitmapScaleMode _scaleMode;

		private final NativeLoaderWatcher<GetRecordingThumbnailRequest> _loader = new NativeLoaderWatcher<GetRecordingThumbnailRequest>() {
			@Override
			protected void onSuccess(GetRecordingThumbnailRequest request) {
				// Only a successful request delivers content to the holder.
				handleContentLoaded(request.getThumbnail());
			}

			@Override
			protected void onFail(GetRecordingThumbnailRequest request) {
			}
		};

		public Content(AppContentServer contentServer, BitmapScaleMode scaleMode, RecordingInfo recordingInfo) {
			super(recordingInfo);

			_contentServer = contentServer;
			_scaleMode = scaleMode;
		}

		@Override
		protected void onBeginLoading(RecordingInfo contentID) {
			_loader.start(new GetRecordingThumbnailRequest(_contentServer, contentID, _scaleMode));
		}

		@Override
		protected void onAbortLoading() {
			// Same abort(true) call the list model uses for its loader.
			_loader.abort(true);
		}
	}
}
