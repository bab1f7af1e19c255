/*
 * Runs camera preview and H.264 recording on its own looper thread, and drives native rendering
 * through an EGL context created when that thread starts. startPreview, beginRecording and
 * finishRecording put their settings into a Message and send it through _blockingRunnable to
 * handleMessage. handleMessage moves a State machine from IDLE to PREVIEWING to RECORDING and
 * back. Camera frames are latched from the SurfaceTexture; while recording, native code draws them
 * onto the encoder's input surface with timestamps shifted onto a common timebase. Outside callers
 * share the preview texture through a one-permit semaphore, which the latching and teardown code
 * also takes.
 */
package llc.dalistudio.extensions.jni.android.media;

import android.graphics.SurfaceTexture;
import android.graphics.SurfaceTexture.OnFrameAvailableListener;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.opengl.EGL14;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.os.SystemClock;
import android.view.Surface;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.Semaphore;

import llc.dalistudio.extensions.media.DrainingEncoder;
import llc.dalistudio.extensions.media.SingleTrackMediaFileEncoder;
import llc.dalistudio.extensions.threading.messages.BlockingRunnable;
import llc.dalistudio.extensions.threading.threads.LooperThread;
import llc.dalistudio.extensions.time.ClockCast;

/**
 * Serves as the Handler callback for its own looper and as the frame listener for the preview
 * SurfaceTexture.
 */
public class CameraVideoEncoder extends LooperThread
	implements Callback, OnFrameAvailableListener {
	
	// -----------------------------------
	//  Types
	// -----------------------------------
	
	private static class CameraSettings {
		public int id;
		public int width;
		public int height;
		/**
		 * This is an index into the camera's supported preview fps range list, not a frame rate.
		 */
		public int fpsRange;
	}
	
	public static class VideoSettings {
		
		// -----------------------------------
		//  Publics
		// -----------------------------------
		
		public int width;
		public int height;
		public int fps;
		public int bitrate;
		public String outputFile;
	}
	
	/**
	 * CRITICAL_ERROR is the start state and stays in effect if the native EGL context can't be
	 * created; in that state, preview and recording requests are ignored.
	 */
	private enum State {
		CRITICAL_ERROR,
		IDLE,
		PREVIEWING,
		RECORDING,
	}
	
	/**
	 * Pairs an H.264 codec that takes its input from a surface with a single-track file muxer.
	 * Frames go in by drawing into getInputSurface and come out through encode.
	 */
	private static class Encoder {
		
		// -----------------------------------
		//  Types
		// -----------------------------------
		
		private static class VideoEncoder extends DrainingEncoder {

			// -----------------------------------
			//  Constants
			
			private static final String MIME_TYPE = "video/avc";

			// -----------------------------------
			//  Members
			
			private final MediaCodec _codec;
			private final Surface _surface;

			// -----------------------------------
			//  Construction
			
			public VideoEncoder(
					final int width,
					final int height,
					final int frameRate,
					final int intraFrameInterval,
					final int bitrate) throws IOException {
				
				this(createCodec(width, height, frameRate, intraFrameInterval, bitrate));
			}
			private VideoEncoder(final MediaCodec codec) {
				// MediaCodec requires configure before createInputSurface. The constructors
				// therefore chain: the codec is built and configured first, and only then is its
				// surface taken.
				this(codec, codec.createInputSurface());
			}
			private VideoEncoder(final MediaCodec codec, final Surface surface) {
				super(codec);
				_codec = codec;
				_surface = surface;
			}
			
			static MediaCodec createCodec(
					final int width,
					final int height,
					final int frameRate,
					final int intraFrameInterval,
					final int bitrate) throws IOException {
				
				final MediaFormat format = MediaFormat.createVideoFormat(MIME_TYPE, width, height);
				// COLOR_FormatSurface makes the codec read frames from its input Surface instead
				// of from input buffers.
				format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
				format.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
				format.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate);
				// MediaFormat gives this interval in seconds; CameraVideoEncoder passes 5.
				format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, intraFrameInterval);

				final MediaCodec codec = MediaCodec.createEncoderByType(MIME_TYPE);
				codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
				
				return codec;
			}
			
			// -----------------------------------
			//  Interface
			
			public Surface getInputSurface() {
				return _surface;
			}

			public void signalEndOfStream() {
				// With surface input there are no input buffers to flag, so end of stream is
				// signalled on the codec itself.
				_codec.signalEndOfInputStream();
			}
		}
		
		// -----------------------------------
		//  Members
		
		private final VideoEncoder _videoEncoder;
		private final SingleTrackMediaFileEncoder _muxer;
		
		// -----------------------------------
		//  Construction
		
		public Encoder(
				final int width,
				final int height,
				final int frameRate,
				final int intraFrameInterval,
				final int bitrate,
				final String outputFile) throws IOException {
			
			_videoEncoder = new VideoEncoder(width, height, frameRate, intraFrameInterval, bitrate);
			_muxer = new SingleTrackMediaFileEncoder(_videoEncoder, outputFile, -1);
		}
		
		// -----------------------------------
		//  Interface
		
		public Surface getInputSurface() {
			return _videoEncoder.getInputSurface();
		}
		
		public void encode() {
			// This drain does not block. End of stream is only expected after stop has signalled
			// it, so reaching it here throws.
			if (performEncoding(0) == true) {
				throw new IllegalStateException();
			}
		}
	
		/**
		 * Returns true only when the muxer is prepared and the drain reports END_OF_STREAM; if
		 * prepare returns false, the drain is skipped.
		 */
		private boolean performEncoding(final long timeout) {
			return _muxer.prepare(timeout) == true
					&& _muxer.drainEncoder(timeout) == SingleTrackMediaFileEncoder.DrainResult.END_OF_STREAM;
		}
		private boolean finalizeEncoding() {
			return _muxer.prepare(1000) == true
					&& _muxer.drainEncoder(1000) == SingleTrackMediaFileEncoder.DrainResult.ENCODED;
		}
		
		public boolean stop() {
			_videoEncoder.signalEndOfStream();
					
			// keep draining until the end of stream has been written
			while (performEncoding(1000) == false) {
				
			}
			
			// This result becomes the success flag that finishRecording returns.
			return _muxer.stop();
		}
		
		public void abort() {
			// Skips the end-of-stream signal and the draining, and only stops the muxer.
			_muxer.stop();
		}
	}
	
	// -----------------------------------
	//  Constants
	// -----------------------------------
	
	private static final int START_PREVIEW = 1;
	/**
	 * Message codes for handleMessage; START_PREVIEW and BEGIN_RECORDING carry their settings
	 * object in message.obj.
	 */
	private static final int BEGIN_RECORDING = 2;
	private static final int FINISH_RECORDING = 3;
	private static final int STOP_PREVIEW = 4;
	private static final int UPDATE_TEXTURE = 5;
	
	// -----------------------------------
	//  Members
	// -----------------------------------
	
	private final BlockingRunnable _blockingRunnable = new BlockingRunnable();

	private final long _nativeReference;
	private final Handler _upstream;

	private final CameraSettings _cameraSettings = new CameraSettings();
	private final VideoSettings _videoSettings = new VideoSettings();
	
	private State _state = State.CRITICAL_ERROR;
	private Camera _camera = null;
	private SurfaceTexture _texture = null;

	/**
	 * Written on the handler during FINISH_RECORDING and read by finishRecording once the send
	 * returns.
	 */
	private boolean _recordingSuccessful;
	/**
	 * Timestamp of the last latched frame; zero means no frame yet, and performStopPreview resets
	 * it to zero.
	 */
	private long _timestamp = 0;
	
	/**
	 * A single fair permit that guards the SurfaceTexture; outside lock holders, the latching code
	 * and the preview teardown all take it.
	 */
	private final Semaphore _previewTextureMutex = new Semaphore(1, true);
	/**
	 * Set while an outside caller holds the permit through lockPreviewTexture.
	 */
	private boolean _previewTextureLocked;
	
	private Encoder _encoder;
	/**
	 * Zero until the first recorded frame anchors timing; each performStartRecording sets it back
	 * to zero.
	 */
	private long _firstFrameTimestamp;
	/**
	 * The last encoded slot. It advances by exactly _frameStep per encoded frame, so slots stay on
	 * a fixed grid instead of following camera jitter.
	 */
	private long _lastFrameTimestamp;
	/**
	 * Timestamp of the frame drawn on the previous pass, which is the frame the next
	 * eglSwapBuffers sends to the encoder.
	 */
	private long _currentFrameTimestamp;
	private long _frameStep;

	private EGLDisplay _eglDisplay = EGL14.EGL_NO_DISPLAY;
	private EGLSurface _eglSurface = EGL14.EGL_NO_SURFACE;

	/**
	 * Added to each camera timestamp to give the presentation time handed to EGL and to native
	 * drawing.
	 */
	private long _timebaseOffset;
	
	// -----------------------------------
	//  Construction
	// -----------------------------------

	private CameraVideoEncoder(final long nativeReference) {
		_nativeReference = nativeReference;

		// The handler binds to the looper that startUp provides, so it has to be created after
		// startUp.
		super.startUp();
		_upstream = new Handler(getLooper(), this);
	}

	/**
	 * Returns true, still holding the permit, only when a texture exists; otherwise it gives the
	 * permit back. Calling it twice without unlocking throws, and so does unlocking without a
	 * lock.
	 */
	public boolean lockPreviewTexture() {
		if (_previewTextureLocked == true)
			throw new RuntimeException();
		
		_previewTextureMutex.acquireUninterruptibly();
		if (_texture != null) {
			_previewTextureLocked = true;
			return true;
		}
		else {
			_previewTextureMutex.release();
			return false;
		}
	}
	
	public void unlockPreviewTexture() {
		if (_previewTextureLocked == false)
			throw new RuntimeException();
		
		_previewTextureLocked = false;
		_previewTextureMutex.release();
	}
	
	// -----------------------------------
	//  Interface
	// -----------------------------------
	
	public void startPreview(
			final int id,
			final int width,
			final int height,
			final int fpsRange) {
    	
    	try {
    		final CameraSettings settings = _cameraSettings;
    		settings.id = id;
    		settings.width = width;
    		settings.height = height;
    		settings.fpsRange = fpsRange;

    		final Message message = _upstream.obtainMessage(START_PREVIEW);
    		// The same _cameraSettings instance is reused on every call and handed to the looper
    		// as message.obj.
    		message.obj = settings;
    			
			// The message goes through _blockingRunnable to handleMessage; if the send is
			// interrupted, the call returns without further action.
			_blockingRunnable.send(message, _upstream);
		}
    	catch (final InterruptedException e) {
			
		}
	}
	
	public void stopPreview() {
    	try {
			_blockingRunnable.send(_upstream.obtainMessage(STOP_PREVIEW), _upstream);
		}
    	catch (final InterruptedException e) {
			
		}
	}
	
    public void beginRecording(
    		final int width,
    		final int height,
    		final int fps,
    		final int bitrate,
    		final String outputFile) {
    	
    	try {
    		final VideoSettings settings = _videoSettings;
    		settings.width = width;
    		settings.height = height;
    		settings.fps = fps;
    		settings.bitrate = bitrate;
    		settings.outputFile = outputFile;
    		
    		_blockingRunnable.send(_upstream.obtainMessage(BEGIN_RECORDING, settings), _upstream);
		}
    	catch (final InterruptedException e) {

		}
    }
    public boolean finishRecording() {
    	try {
			_blockingRunnable.send(_upstream.obtainMessage(FINISH_RECORDING), _upstream);
		}
        catch (final InterruptedException e) {
 			e.printStackTrace();
       }
    	
    	// The flag is false when no recording was active, and keeps its previous value if the
    	// state was CRITICAL_ERROR.
    	return _recordingSuccessful;
    }
    
	// -----------------------------------
	//  Overrides
	// -----------------------------------

	@Override
	protected void onThreadEntered() {
		// If the native context fails, the state stays CRITICAL_ERROR and all later requests are
		// ignored.
		if (onCreateEGLContext(_nativeReference) == true)
			_state = State.IDLE;
	}
	@Override
	protected void onThreadExiting() {
        // Tears down according to the current state: a recording is aborted and its preview
        // stopped with the texture released, a preview is stopped with the texture released, and
        // an idle kept texture is released directly.
        switch (_state) {
		case RECORDING:
			performFinishRecording(true, true);
			break;
			
		case PREVIEWING:
			performStopPreview(true);
			break;
			
		case IDLE:
			if (_texture != null) {
				_texture.release();
				_texture = null;
			}
			break;
			
		default:
			break;
		}

		_state = State.IDLE;
	}
	@Override
	protected void onThreadExited() {
		// Destroys the native EGL context that onThreadEntered created.
		onDestroyEGLContext(_nativeReference);
	}
	
	@Override
	public boolean handleMessage(final Message message) {
		switch (message.what) {
		case START_PREVIEW:
			// Only IDLE starts a preview, and the state changes before the camera is set up.
			if (_state == State.IDLE) {
				_state = State.PREVIEWING;
				final CameraSettings settings = (CameraSettings)message.obj;
				performStartPreview(settings.id, settings.width, settings.height, settings.fpsRange);
			}
			break;
			
		case STOP_PREVIEW:
	        switch (_state) {
			case RECORDING:
				// Stopping during a recording aborts the encoder and fully stops the preview in
				// one step.
				performFinishRecording(true, true);
				_state = State.IDLE;
				break;
				
			case PREVIEWING:
				_state = State.IDLE;
				// Passing false keeps the SurfaceTexture, detached, so the next startPreview can
				// reattach it.
				performStopPreview(false);
				break;
				
			default:
				break;
			}
			break;
			
		case BEGIN_RECORDING:
			switch (_state) {
			case PREVIEWING:
				performStartRecording((VideoSettings)message.obj);
				break;
				
			case IDLE:
				throw new RuntimeException("Active preview is required for recording!");

			default:
				break;
			}
			break;
			
		case FINISH_RECORDING:
			switch (_state) {
			case RECORDING:
				// A normal finish drains to end of stream and switches the EGL surface back to
				// preview, so previewing continues.
				_recordingSuccessful = performFinishRecording(false, false);
				break;
				
			case PREVIEWING:
			case IDLE:
				_recordingSuccessful = false;
				break;
	
			default:
				break;
			}
			break;
			
		case UPDATE_TEXTURE:
			handleTextureAvailable();
			break;
			
		default:
			break;
		}

		// Returning false lets Handler fall through to its own handleMessage, which does nothing
		// in a plain Handler.
		return false;
	}
	
	// -----------------------------------
	//  Internals
	// -----------------------------------
		
	private void performStartPreview(
			final int cameraId,
			final int width,
			final int height,
			final int fpsRangeIndex) {
		
		// Native code creates the preview surface and returns the GL texture name that the camera
		// frames are bound to.
		final int textureHandle = onCreatePreviewEGLSurface(_nativeReference, true);
		// A texture kept by performStopPreview(false) is reattached to the current GL context
		// instead of being created again.
		if (_texture == null)
			_texture = new SurfaceTexture(textureHandle);
		else
			_texture.attachToGLContext(textureHandle);
		_texture.setOnFrameAvailableListener(this);
		
		_camera = Camera.open(cameraId);

		final Parameters parameters = _camera.getParameters();
		parameters.setPreviewSize(width, height);
		parameters.setRecordingHint(true);

		final List<int[]> ranges = parameters.getSupportedPreviewFpsRange();
		// fpsRangeIndex selects an entry of the supported range list; an index outside that list
		// throws IndexOutOfBoundsException.
		final int[] fpsRange = ranges.get(fpsRangeIndex);
		parameters.setPreviewFpsRange(fpsRange[Parameters.PREVIEW_FPS_MIN_INDEX], fpsRange[Parameters.PREVIEW_FPS_MAX_INDEX]);

		if (parameters.isAutoExposureLockSupported()) {
			parameters.setAutoExposureLock(false);
		}

		if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
			parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
		}
		
		_camera.setParameters(parameters);
		_camera.startPreview();

		try {
			_camera.setPreviewTexture(_texture);
		}
		catch (final IOException e) {
			throw new RuntimeException(e);
		}
	}
	private void performStopPreview(final boolean textureAvailable) {
		try {
			// The camera is released first; the texture is then drained and detached while holding
			// the same permit that outside lock holders use.
			_camera.stopPreview();
			_camera.setPreviewTexture(null);
			_camera.release();
			_camera = null;
		}
		catch (final IOException e) {
			throw new RuntimeException(e);
		}
		
		_previewTextureMutex.acquireUninterruptibly();
		try {
			// Latches any pending frames, so the texture holds its newest image when it is
			// detached.
			drainTexture();
			_texture.setOnFrameAvailableListener(null);
			_texture.detachFromGLContext();

			_upstream.removeMessages(UPDATE_TEXTURE);
			
			// true releases the texture for good; false keeps it detached for the next
			// performStartPreview.
			if (textureAvailable == true) {
				_texture.release();
				_texture = null;
			}
		}
		finally {
			_previewTextureMutex.release();
		}

		// Clears the last timestamp so the first frame of a later preview counts as new.
		_timestamp = 0;
		
		onDestroyCurrentEGLSurface(_nativeReference, textureAvailable);
	}
	
	private void performStartRecording(final VideoSettings settings) {
		performStartRecording(settings.width, settings.height, settings.fps, settings.bitrate, settings.outputFile);
 	}
	private void performStartRecording(
			final int width,
			final int height,
			final int fps,
			final int bitrate,
			final String outputFile) {

		_state = State.RECORDING;
		
		try {
			final File file = new File(outputFile);
			if (file.exists() == true)
				file.delete();
			
			// The 5 is the I-frame interval in seconds.
			_encoder = new Encoder(width, height, fps, 5, bitrate, outputFile);
		}
		catch (final IOException e) {
			throw new RuntimeException(e);
		}

		// Replaces the current EGL surface (the preview surface) with the encoder's input surface,
		// then stores that display and surface for later swaps and presentation times.
		onDestroyCurrentEGLSurface(_nativeReference, false);
		onCreateRecordingEGLSurface(_nativeReference, false, _encoder.getInputSurface());
		
		_eglDisplay = EGL14.eglGetCurrentDisplay();
		_eglSurface = EGL14.eglGetCurrentSurface(EGL14.EGL_DRAW);
		
		_firstFrameTimestamp = 0;
		// Slot length in nanoseconds: for example, fps 30 gives 1000000000 / 30 = 33333333, and
		// fps 0 throws ArithmeticException.
		_frameStep = 1000000000L / fps;
	}
	/**
	 * abort drops the stream without draining and returns false. Otherwise the result is the
	 * muxer's stop result. released stops the preview and releases its texture; without it, the
	 * EGL surface switches back to preview.
	 */
	private boolean performFinishRecording(final boolean abort, final boolean released) {
		_state = State.PREVIEWING;
		
		boolean result;

		if (released == true) {
			performStopPreview(true);
		}
		else {
			onDestroyCurrentEGLSurface(_nativeReference, false);
			onCreatePreviewEGLSurface(_nativeReference, false);
		}

		if (abort == true) {
			_encoder.abort();
			result = false;
		}
		else {
			result = _encoder.stop();
		}

		_encoder = null;
		
		return result;
	}
	
	@Override
	public void onFrameAvailable(final SurfaceTexture texture) {
		// dispatchMessage runs handleMessage immediately on the calling thread instead of queueing
		// the message on the looper.
		_upstream.dispatchMessage(_upstream.obtainMessage(UPDATE_TEXTURE));
	}
	
	private void handleTextureAvailable() {
		// Keeps latching while each latch yields a new timestamp; outside RECORDING the loop only
		// latches and draws or encodes nothing.
		while (performUpdateTexture() == true) {
			if (_state != State.RECORDING) {
				continue;
			}
			
			// there are no constant static solution for frame rate here
			// trying to interpret following frames with no possible frame magic
			
			final long firstTime = _firstFrameTimestamp;
			final long lastTime = _lastFrameTimestamp;
			final long currentTime = _currentFrameTimestamp;
			final long targetTime = _timestamp;

			// True once a first recorded frame has anchored timing. On the first recorded pass it
			// is false, so nothing is encoded and the anchor block below runs.
			final boolean isFirstFrame = firstTime > 0;
			final boolean useValidFrame = isFirstFrame == true && currentTime > lastTime;
			// Encodes the previously drawn frame if it reaches the next slot, or if the new frame
			// overshoots the slot by at least as much as the drawn frame falls short. Example in
			// ms with step 33, last 0, current 30, target 40: 30 < 33, but 40 > 33 and 33 − 30 = 3
			// ≤ 40 − 33 = 7, so the frame is encoded and last becomes 33.
			final boolean encodeCurrentFrame =
					useValidFrame == true
							&& (currentTime >= lastTime + _frameStep
							    || (targetTime > lastTime + _frameStep
							    && lastTime + _frameStep - currentTime <= targetTime - (lastTime + _frameStep)));
			
			if (encodeCurrentFrame) {
				// The swap pushes what onDrawFrame drew on the previous pass into the encoder
				// surface; encode then pulls its output without blocking.
				EGL14.eglSwapBuffers(_eglDisplay, _eglSurface);
				_encoder.encode();
				_lastFrameTimestamp = lastTime + _frameStep;
			}
			
			// NOTE: compensate as it'd be physical drop latency back to the past
			// for first valid frame format that considered the target time anchor
			// for clocks synchronization should not count anymore the entire frame drop,
			// so we assume that latency is smaller rather than we have normally received it
			
			if (isFirstFrame == false) {
				_firstFrameTimestamp = targetTime;

				// Putting the last slot one step behind makes the next pass encode this frame,
				// because current will equal target, which is last + step.
				_lastFrameTimestamp = targetTime - _frameStep;
				
				// combine multiple timebases as we can't acquire them all by a single instruction
				// so try to filter out failed samplings with violation by source or destination sample precesions

				// TODO: use calibration instead!

				final long target1 = System.nanoTime();
				final long source1 = SystemClock.elapsedRealtimeNanos();
				final long source2 = System.nanoTime();
				final long source3 = sampleTimebase();
				final long target2 = System.nanoTime();

				// NOTE: align surface timebase by sampling as can't randomly access by graphics contexts

				final long targetCandidate = ClockCast.convertBA(source1, ClockCast.calculateCorrection(target1, source1, source2));
				// Keeps whichever lies closer to the frame time: the converted candidate or the
				// raw elapsed-realtime sample.
				final long targetTimestamp = Math.abs(targetCandidate - targetTime) < Math.abs(source1 - targetTime) ? targetCandidate : source1;

				// If the candidate wins, the first term is zero and the offset is only the
				// correction from the second sampling; otherwise the offset is candidate minus
				// source1 plus that correction.
				_timebaseOffset = targetCandidate - targetTimestamp + ClockCast.calculateCorrection(source2, source3, target2);
				
				onFirstFrameAvailable(_nativeReference, _timebaseOffset + targetTime);
			}
			
			// Stored so the next pass can decide whether to encode the frame drawn now.
			_currentFrameTimestamp = targetTime;
			final long presentationTime = _timebaseOffset + targetTime;
			
			// The extension applies this time to this surface's next eglSwapBuffers, which happens
			// on a later pass.
			EGLExt.eglPresentationTimeANDROID(_eglDisplay, _eglSurface, presentationTime);
			onDrawFrame(_nativeReference, presentationTime);
		}
	}
	
	private boolean performUpdateTexture() {
		// Latches in every state except IDLE. Returns true only for a nonzero timestamp that
		// differs from the stored one, and stores it; a zero or repeated timestamp returns false
		// and ends the caller's loop.
		if (_state != State.IDLE) {
			// NOTE: synchronize with disposing for now, as render calls may be done outside of main thread
			_previewTextureMutex.acquireUninterruptibly();
			try {
				final long timestamp = drainTextureOnce();
				if (timestamp != 0) {
					if (_timestamp != timestamp) {
						_timestamp = timestamp;
						return true;
					}
				}
			}
			finally {
				_previewTextureMutex.release();
			}
		}

		return false;
	}
	
	private long drainTextureOnce() {
		// latches the latest frame and returns its timestamp
		_texture.updateTexImage();
		return _texture.getTimestamp();
	}
	private long drainTexture() {
		// Latches until two consecutive timestamps match, which leaves the newest frame in the
		// texture, and returns its time.
		long current = _texture.getTimestamp();
		while (true) {
			_texture.updateTexImage();
			final long timestamp = _texture.getTimestamp();
			if (current != timestamp) {
				current = timestamp;
				continue;
			}
			
			return current;
		}
	}
	
	// -----------------------------------
	//  Native Interop
	// -----------------------------------

    private static native boolean onCreateEGLContext(long nativeReference);
    /**
     * Each native hook except sampleTimebase receives the reference that was given to the
     * constructor.
     */
    private static native void onDestroyEGLContext(long nativeReference);
    
    /**
     * Read between two System.nanoTime samples while the timebase is anchored.
     */
    private static native long sampleTimebase();
    
    private static native void onFirstFrameAvailable(long nativeReference, long timestamp);
    private static native void onDrawFrame(long nativeReference, long timestamp);

	/**
	 * preserve is true only when performStartPreview creates the preview surface; switches between
	 * preview and recording pass false.
	 */
	private static native int onCreateRecordingEGLSurface(long nativeReference, boolean preserve, Surface surface);
	private static native int onCreatePreviewEGLSurface(long nativeReference, boolean preserve);
	private static native void onDestroyCurrentEGLSurface(long nativeReference, boolean texture);
	
	// -----------------------------------
}
