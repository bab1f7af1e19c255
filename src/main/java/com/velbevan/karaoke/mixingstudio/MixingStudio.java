/*
 * Wraps native mixing-studio objects. MixingStudio creates a native handle from a recordings
 * storage, a filename and a resolved audio frame rate. Its two nested controllers pass that handle
 * to their own native constructors. MixerController renders into two temp files, caches progress
 * and notifies an optional observer of progress and completion. EditorController drives preview
 * playback and vocal effects through static native calls, and caches the playback state and
 * progress. Each wrapper stores its raw handle in both its constructor and init, and zeroes it in
 * onDelete.
 */
package com.velbevan.karaoke.mixingstudio;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import com.velbevan.karaoke.app.data.recordings.RecordingInfo;
import com.velbevan.karaoke.app.media.AudioUtils;
import com.velbevan.karaoke.nio.CoreLibraryObject;
import com.velbevan.karaoke.nio.DataCodec;
import com.velbevan.karaoke.recordings.UnmuxedRecordingsStorage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import llc.dalistudio.extensions.android.storage.TempFileManager;

public class MixingStudio extends CoreLibraryObject {
	/**
	 * Read through getNativeReference so the controllers can be built on this studio; it is zero
	 * after onDelete.
	 */
	private long _nativeReference;

	public static class MixerController extends CoreLibraryObject {
		public interface Observer {
			public void onMixingProgress();

			public void onMixingCompleted(RecordingInfo recording);
		}

		public MixerController(MixingStudio mixingStudio,
			TempFileManager tempFiles, int dstWidth, int dstHeight,
			int frameRate) {
			// Both files exist before the native constructor runs because their paths are passed
			// to it; onDelete deletes them.
			_videoFile = tempFiles.obtain();
			_thumbnailFile = tempFiles.obtain();

			long nativeReference =
				ctor(this, MixingStudio.getNativeReference(mixingStudio),
					dstWidth, dstHeight, frameRate,
					_videoFile.getAbsolutePath(),
					_thumbnailFile.getAbsolutePath());
			// The field keeps the raw handle, while the base class receives whatever
			// asNativeObject turns it into.
			super.init(asNativeObject(_nativeReference = nativeReference));
		}

		@Override
		protected void init(long nativeReference) {
			_nativeReference = nativeReference;
			super.init(asNativeObject(nativeReference));
		}

		@Override
		protected void onDelete() {
			super.onDelete();
			// Zeroing the handle after deletion means later calls pass 0 instead of a handle to a
			// freed object.
			_nativeReference = 0;

			_videoFile.delete();
			_thumbnailFile.delete();
		}

		public void setObserver(Observer value) {
			_observer = value;
		}

		public float getMixingProgress() {
			return _mixingProgress;
		}

		private void onMixingProgress(float progress) {
			// Progress is stored before notifying, so an observer that calls getMixingProgress
			// sees the new value; the observer is copied to a local so a concurrent
			// setObserver(null) cannot null it between check and call.
			_mixingProgress = progress;

			{
				Observer observer = _observer;
				if (observer != null)
					observer.onMixingProgress();
			}
		}

		/**
		 * Takes a full-screen frame from the recording's video and writes it as JPEG at quality 80
		 * to its thumbnail path. Any exception gives false, including the one from compress when
		 * ThumbnailUtils returns null because no frame could be read.
		 */
		private boolean createVideoThumbnail(RecordingInfo recordingInfo) {
			try {
				Bitmap bm =
					ThumbnailUtils.createVideoThumbnail(recordingInfo.videoURI,
						MediaStore.Video.Thumbnails.FULL_SCREEN_KIND);

				OutputStream os = new FileOutputStream(recordingInfo.thumbnailURI);

				try {
					bm.compress(Bitmap.CompressFormat.JPEG, 80, os);
				}
				finally {
					// Closing in finally releases the file even when compress throws.
					os.close();
				}
			}
			catch (Exception ex) {
				return false;
			}

			return true;
		}

		private void onMixingCompleted(String recordingInfoBlob) {
			Observer observer = _observer;

			// With no observer set, the blob is not decoded and no thumbnail is written.
			if (observer != null) {
				RecordingInfo recordingInfo =
					DataCodec.decodeRecordingInfo(recordingInfoBlob);

				// A thumbnail that cannot be written leaves the recording without one; the mix is
				// handed on all the same.
				createVideoThumbnail(recordingInfo);
				observer.onMixingCompleted(recordingInfo);
			}
		}

		private static native long asNativeObject(long reference);

		private static native long ctor(MixerController thiz,
			long mixingStudioNativeReference, int dstWidth, int dstHeight,
			int frameRate, String videoFilePath, String thumbnailFile);

		private Observer _observer = null;
		private long _nativeReference;

		private final File _videoFile;
		private final File _thumbnailFile;
		/**
		 * Reads 0 until the first progress callback arrives.
		 */
		private float _mixingProgress = 0;
	}

	public static class EditorController extends CoreLibraryObject {
		/**
		 * syncPlaybackState indexes values() with the native integer, so this order is the
		 * mapping: 0 is STOPPED, 1 PAUSED, 2 PLAYING.
		 */
		public enum PlaybackState {
			STOPPED,
			PAUSED,
			PLAYING
		}

		public EditorController(MixingStudio mixingStudio) {
			long nativeReference =
				ctor(this, MixingStudio.getNativeReference(mixingStudio));
			super.init(asNativeObject(_nativeReference = nativeReference));

			// Reading the native state at once means the getters return real values from the
			// start, not a null state and 0 progress.
			syncPlaybackState();
		}

		@Override
		protected void init(long nativeReference) {
			_nativeReference = nativeReference;
			super.init(asNativeObject(nativeReference));

			syncPlaybackState();
		}

		@Override
		protected void onDelete() {
			super.onDelete();
			_nativeReference = 0;
		}

		public interface Observer {
			public void onPlaybackProgress();

			public void onPlaybackCompleted();
		}

		public void setObserver(Observer value) {
			_observer = value;
		}

		public PlaybackState getPlaybackState() {
			return _playbackState;
		}

		public float getPlaybackProgress() {
			return _playbackProgress;
		}

		public void resumePlayback() {
			resumePlayback(_nativeReference);

			// Re-reading after the call makes getPlaybackState reflect the change at once instead
			// of waiting for a callback.
			syncPlaybackState();
		}

		public void pausePlayback() {
			pausePlayback(_nativeReference);

			syncPlaybackState();
		}

		/**
		 * Seeking does not re-read progress; the cached value changes with the next progress
		 * callback.
		 */
		public void seek(float position) {
			seek(_nativeReference, position);
		}

		public void setMusicVolume(float value) {
			setMusicVolume(_nativeReference, value);
		}

		public void setVocalVolume(float value) {
			setVocalVolume(_nativeReference, value);
		}

		public void setVocalPitch(float value) {
			setVocalPitch(_nativeReference, value);
		}

		public void setVocalSpatializerEcho(float dry, float wet,
			int dampenFrequency, float delaySeconds, float decaySeconds) {
			// The public and native argument orders differ: setVocalSpatializerEcho(0.7f, 0.3f,
			// 4000, 0.25f, 1.5f) reaches native code as delay 0.25, decay 1.5, dampen 4000, dry
			// 0.7, wet 0.3. Callers and native code must each keep their own order.
			setVocalSpatializerEcho(_nativeReference, delaySeconds,
				decaySeconds, dampenFrequency, dry, wet);
		}

		public void setVocalSpatializerReverb(float dry, float wet,
			int dampenFrequency, float predelaySeconds, float decaySeconds) {
			setVocalSpatializerReverb(_nativeReference, predelaySeconds,
				decaySeconds, dampenFrequency, dry, wet);
		}

		public void setVocalSpatializerNone() {
			setVocalSpatializerNone(_nativeReference);
		}

		private void syncPlaybackState() {
			// A native value outside 0 to 2 would throw ArrayIndexOutOfBoundsException here.
			_playbackState = PLAYBACK_STATES[getPlaybackState(_nativeReference)];

			syncPlaybackProgress();
		}

		private void syncPlaybackProgress() {
			_playbackProgress = getPlaybackProgress(_nativeReference);
		}

		private void onPlaybackProgress(float progress) {
			_playbackProgress = progress;

			{
				Observer observer = _observer;
				if (observer != null)
					observer.onPlaybackProgress();
			}
		}

		private void onPlaybackCompleted() {
			// State is re-read before notifying, so an observer reading getPlaybackState in
			// onPlaybackCompleted sees the state after completion.
			syncPlaybackState();

			{
				Observer observer = _observer;
				if (observer != null)
					observer.onPlaybackCompleted();
			}
		}

		private static native long asNativeObject(long reference);

		private static native long ctor(EditorController thiz,
			long mixingStudioNativeReference);

		private static native int getPlaybackState(long nativeReference);
		private static native float getPlaybackProgress(long nativeReference);

		private static native void resumePlayback(long nativeReference);
		private static native void pausePlayback(long nativeReference);

		private static native void seek(long nativeReference, float position);

		private static native void setMusicVolume(long nativeReference,
			float value);
		private static native void setVocalVolume(long nativeReference,
			float value);
		private static native void setVocalPitch(long nativeReference,
			float value);
		private static native void setVocalSpatializerEcho(
			long nativeReference, float delaySeconds, float decaySeconds,
			int dampenFrequency, float dry, float wet);
		private static native void setVocalSpatializerReverb(
			long nativeReference, float predelaySeconds, float decaySeconds,
			int dampenFrequency, float dry, float wet);
		private static native void setVocalSpatializerNone(long nativeReference);

		private PlaybackState _playbackState;
		private float _playbackProgress;
		private Observer _observer;
		private long _nativeReference;

		/**
		 * Cached because values() returns a new array on every call, and this one is indexed on
		 * every sync.
		 */
		private static final PlaybackState[] PLAYBACK_STATES =
			PlaybackState.values();
	}

	public MixingStudio(Context context,
		UnmuxedRecordingsStorage recordingsStorage, String filename,
		boolean useGlobalFrameRate) {
		// The frame rate passed to native code is whatever AudioUtils resolves for this context
		// and the useGlobalFrameRate choice.
		long nativeReference =
			ctor(context, UnmuxedRecordingsStorage.getNativeReference(recordingsStorage),
				filename,
				AudioUtils.resolveNativeAudioFrameRate(context,
					useGlobalFrameRate));
		super.init(asNativeObject(_nativeReference = nativeReference));
	}

	@Override
	protected void init(long nativeReference) {
		super.init(asNativeObject(nativeReference));
		_nativeReference = nativeReference;
	}

	@Override
	protected void onDelete() {
		super.onDelete();
		_nativeReference = 0;
	}

	/**
	 * Used by both controller constructors to hand this studio's raw handle to their native
	 * constructors.
	 */
	public static long getNativeReference(MixingStudio mixerStudio) {
		return mixerStudio._nativeReference;
	}

	private static native long ctor(Context context,
		long recordingStorageNativeReference, String filename,
		int globalFrameRate);
	private static native long asNativeObject(long reference);
}
