/*
 * Combines the first track of each of two media files into one output file through
 * MediaTrackMuxer, and reports progress over repeated time-limited mux calls. start opens both
 * inputs, takes the longer duration as the progress total and the larger rotation value, and
 * builds the muxer. Each mux call runs until its time budget ends or the muxer finishes; when the
 * muxer finishes, the inputs are released. abort and failed starts release the same extractors and
 * tracks through performStop.
 */
package llc.dalistudio.extensions.jni.android.media;

import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.SystemClock;

import java.io.IOException;

import llc.dalistudio.extensions.media.IMediaTrack;
import llc.dalistudio.extensions.media.MediaTrack;
import llc.dalistudio.extensions.media.MediaTrackExtractor;
import llc.dalistudio.extensions.media.MediaTrackMuxer;

public class MP4Muxer {
	/**
	 * Opens one file and exposes only its track 0, remembering that track's rotation, or -1 when
	 * the format has none.
	 */
	private static class Extractor {

		static final int[] TRACKS = new int[] { 0 };
		
		private MediaExtractor _extractor;
		private MediaTrackExtractor _trackExtractor;
		private IMediaTrack _track;

		private int _rotation;
		
		public Extractor() {
			_trackExtractor = null;
			_track = null;
			
			_rotation = -1;
		}

		public IMediaTrack start(final String path) throws IOException {
			try {
				_extractor = new MediaExtractor();
				_extractor.setDataSource(path);

				_trackExtractor = new MediaTrackExtractor(_extractor, TRACKS);
				_track  = _trackExtractor.getTrackAt(0);

				final MediaFormat format = _track.getFormat();
				if (format.containsKey(MediaFormat.KEY_ROTATION)) {
					_rotation = format.getInteger(MediaFormat.KEY_ROTATION);
				}
				else {
					_rotation = -1;
				}
			}
			catch (final IOException e) {
				// On a failed open, the extractor is released before the exception is rethrown.
				performStop();
				throw e;
			}
			
			return _track;
		}
		public void stop() {
			// Calls made before start, or repeated after a stop, do nothing.
			if (_extractor != null)
				performStop();
		}
		
		private void performStop() {
			_track = null;
			_trackExtractor = null;

			_extractor.release();
			_extractor = null;
		}

		public int getRotation() {
			return _rotation;
		}
	}
	
	private final Extractor[] _extractors = new Extractor[] { new Extractor(), new Extractor() };
	private final IMediaTrack[] _tracks = new MediaTrack[_extractors.length];

	MediaTrackMuxer _muxer;
	long _totalDurationUs;
	
	public MP4Muxer() {
		_muxer = null;
	}
	
	public boolean start(final String path1, final String path2, final String destinationPath) {
		abort();
		
		try {
			_tracks[0] = _extractors[0].start(path1);
			_tracks[1] = _extractors[1].start(path2);
			// The longer input sets the total that mux measures progress against.
			_totalDurationUs = Math.max(_tracks[0].getFormat().getLong(MediaFormat.KEY_DURATION), _tracks[1].getFormat().getLong(MediaFormat.KEY_DURATION));
			
			final int rotation = Math.max(_extractors[0].getRotation(), _extractors[1].getRotation());
			_muxer = new MediaTrackMuxer(_tracks, destinationPath, rotation);
			
			return true;
		}
		catch (final IOException e) {
			performStop(_muxer != null);
			return false;
		}
	}
	
	public float mux(final int milliseconds) {
		final MediaTrackMuxer muxer = _muxer;
		if (muxer != null) {
			final long target = SystemClock.uptimeMillis() + milliseconds;
			while (true) {
				// Runs mux in batches of four and checks the clock only between batches; any false
				// result ends muxing, releases the inputs and reports 1.
				if (muxer.mux() == false
						|| muxer.mux() == false
						|| muxer.mux() == false
						|| muxer.mux() == false) {
					performStop(false);
					return 1f;
				}
				
				if (SystemClock.uptimeMillis() >= target) {
					// A zero or unknown total gives 0 instead of a fraction.
					if (_totalDurationUs > 0) {
						final long currentTimestampUs = muxer.getCurrentTimestampUs();
						// Progress is scaled just below 1, so 1 is reported only on completion;
						// for example, 4000000 of 10000000 µs gives 0.4 × 0.999 = 0.3996.
						return (currentTimestampUs < _totalDurationUs ? (float)currentTimestampUs / _totalDurationUs : 1f) * 0.999f;
					}
					else
						return 0f;
				}
			}
		}
		
		// With no active muxer there is nothing left to do, so the call reports completion.
		return 1f;
	}
	
	public void abort() {
		if (_muxer != null) {
			performStop(true);
		}
	}
	
	private void performStop(final boolean aborted) {
		_extractors[0].stop();
		_extractors[1].stop();

		_tracks[0] = null;
		_tracks[1] = null;
		
		// Only an abort calls the muxer's abort; a finished run just drops the reference to it.
		if (aborted == true) 
			_muxer.abort();
		
		_muxer = null;
	}
}
