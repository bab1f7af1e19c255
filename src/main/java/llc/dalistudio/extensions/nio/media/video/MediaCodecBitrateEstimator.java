/*
 * Measures how many bytes a video encoder produces for a rendered clip: estimate sets up a
 * MediaCodec encoder fed from an input Surface, has native code draw each frame through EGL, and
 * adds up the sizes of the encoded output buffers. drainCodec waits for the output format through
 * prepareCodec, then pulls buffers with encode. The GL context is made once and kept until delete,
 * while the codec and surface are built and released within each estimate.
 */
package llc.dalistudio.extensions.nio.media.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.opengl.EGL14;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.util.Log;
import android.view.Surface;

import java.io.File;
import java.nio.ByteBuffer;

import llc.dalistudio.extensions.nio.NativeObject;

public class MediaCodecBitrateEstimator extends NativeObject {

	private MediaCodec _codec;
	private final MediaCodec.BufferInfo _bufferInfo = new MediaCodec.BufferInfo();
	private final EGLDisplay _eglDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
	private EGLSurface _eglSurface = EGL14.EGL_NO_SURFACE;
	private Surface _surface;
	private MediaMuxer _muxer;

	private long _nativeReference;

	/**
	 * Set on the first estimate; the native GL context then lives until onDelete.
	 */
	private boolean _isContextCreated;
	private boolean _isCodecPrepared;
	private int _muxerTrackIndex;
	private ByteBuffer[] _outputBuffers;
	private Bitmap _screenshot;

	public MediaCodecBitrateEstimator(int width, int height) {
		this(ctor(width, height));
	}

	private MediaCodecBitrateEstimator(final long nativeReference) {
		super(asNativeObject(nativeReference));
		_nativeReference = nativeReference;
	}

	protected void init(final long nativeReference) {
		super.init(asNativeObject(nativeReference));
		_nativeReference = nativeReference;
	}

	protected void onDelete() {
		// The base onDelete zeroes only its own handle, so this copy is still valid for destroying
		// the GL context and is cleared afterwards.
		super.onDelete();

		if (_isContextCreated) {
			_isContextCreated = false;
			onDestroyGLContext(_nativeReference);
		}

		_nativeReference = 0;
	}

	public long estimate(final Context context, final String mime, int width, int height, final int frameCount,
		final int frameRate, final int keyFrameInterval, final int bitRate)
	{

		MediaFormat format = MediaFormat.createVideoFormat(mime, width, height);

		format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
		format.setInteger(MediaFormat.KEY_BIT_RATE, bitRate);
		format.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate);
		format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, keyFrameInterval);

		try {

			_codec = MediaCodec.createEncoderByType(mime);
			_codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);

			File cacheDir = context.getCacheDir();
			File cacheFile = new File(cacheDir, "probe.mp4");

			cacheFile.delete();

			if (!_isContextCreated) {
				_isContextCreated = true;
				onCreateGLContext(_nativeReference);
			}

			// The input surface must be made after configure and before start; native code makes
			// it the current EGL draw surface, which is then read back.
			_surface = _codec.createInputSurface();
			onCreateGLSurface(_nativeReference, _surface);
			_eglSurface = EGL14.eglGetCurrentSurface(EGL14.EGL_DRAW);

			_codec.start();
			_isCodecPrepared = false;
			_outputBuffers = _codec.getOutputBuffers();

			// Nanoseconds per frame: at 30 fps, 1,000,000,000 / 30 = 33,333,333.
			final long frameTime = (1000 * 1000 * 1000L) / frameRate;
			long result = 0L;
			float shiftY = 0.0f;

			for (int f = 0; f < frameCount; f++) {

				final long thisTime = f * frameTime;

				// Frame 0 is stamped 1 ns rather than 0; at 30 fps frame 2 gets 66,666,667.
				EGLExt.eglPresentationTimeANDROID(_eglDisplay, _eglSurface, thisTime + 1);

				// Grows by 0.1 per second of clip time and wraps at 1: at 30 fps frame 45 is about
				// 1.5 s in, giving about 0.15.
				shiftY = ((f * frameTime) / (1000 * 1000 * 1000f)) / 10f;
				shiftY = shiftY % 1f;

				Log.d("---", "SHIFY: " + shiftY);

				onDrawFrame(_nativeReference, shiftY);

				EGL14.eglSwapBuffers(_eglDisplay, _eglSurface);

				// Output is drained after every frame; a negative step is treated as failure, and
				// the catch then returns 0.
				final long timeStep = drainCodec();
				if (timeStep < 0)
					throw new RuntimeException();

				else
					result += timeStep;
			}

			// After the last frame, end of stream is signalled and the output drained until the
			// end-of-stream buffer arrives.
			_codec.signalEndOfInputStream();
			// Cleared so the loop below tests only flags written by later dequeues.
			_bufferInfo.flags = 0;

			while ((_bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) == 0) {
				final long timeStep = drainCodec();

				if (timeStep < 0)
					throw new RuntimeException();

				else
					result += timeStep;
			}

			if (_muxer != null)
				_muxer.stop();

			return result;

		} catch (Exception e) {
			return 0L;

		} finally {
			Log.d("---", "FINALLY BLOCK!");

			// Set only after start succeeded, so it marks whether the codec needs stopping.
			if (_outputBuffers != null) {
				_outputBuffers = null;
				_codec.stop();
			}

			// The native GL surface is torn down before the Java Surface is released; the context
			// stays for later calls.
			if (_surface != null) {
				onDestroyGLSurface(_nativeReference);
				_eglSurface = EGL14.EGL_NO_SURFACE;

				_surface.release();
				_surface = null;
			}

			if (_codec != null) {
				_codec.release();
				_codec = null;
			}

			if (_muxer != null) {
				_muxer.release();
				_muxer = null;
			}
		}
	}

	/**
	 * Polls without waiting until the encoder reports its output format, adding the muxer track if
	 * a muxer is set. It returns false while nothing is ready, so drainCodec skips this round.
	 * Codec-config buffers that arrive before the format change are released; any other buffer
	 * throws.
	 */
	private boolean prepareCodec() {
		if (!_isCodecPrepared) {
			while (true) {

				final int index = _codec.dequeueOutputBuffer(_bufferInfo, 0);

				if (index == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
					_outputBuffers = _codec.getOutputBuffers();

				} else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
					_isCodecPrepared = true;

					if (_muxer != null) {
						_muxerTrackIndex = _muxer.addTrack(_codec.getOutputFormat());
						_muxer.start();
					}

					return true;

				} else if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
					return false;

				} else if (index >= 0 && (_bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
					_codec.releaseOutputBuffer(index, false);

				} else {
					throw new IllegalStateException();
				}
			}
		}

		return true;
	}

	/**
	 * Adds encode results until one returns 0; for example, buffers of 1200 and 300 bytes followed
	 * by try-again give 1500.
	 */
	private long drainCodec() {
		if (prepareCodec()) {

			long result = 0;

			while (true) {
				final long l = encode();
				if (l > 0) {
					result += l;

				} else {
					break;
				}
			}

			Log.d("---", "ESTIMATOR > ENCODED " + result + " BYTES");
			return result;
		}

		return 0L;
	}

	/**
	 * Returns the size of the next output buffer with data, or 0 when none is waiting.
	 * Codec-config buffers count as size 0, and an end-of-stream buffer is returned even when
	 * empty. Its zero size stops drainCodec's loop, while its flag ends the loop in estimate.
	 */
	private long encode() {
		while (true) {

			final int index = _codec.dequeueOutputBuffer(_bufferInfo, 0);

			if (index == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
				_outputBuffers = _codec.getOutputBuffers();

			} else if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
				return 0;

			} else if (index >= 0) {
				if ((_bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0)
					_bufferInfo.size = 0;

				if (_bufferInfo.size > 0 || (_bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {

					final long result = _bufferInfo.size;

					Log.d("---", "ESTIMATOR > RECEIVED BLOCK OF "
						+ _bufferInfo.size
						+ " BYTES AT "
						+ (_bufferInfo.presentationTimeUs / 1000L)
						+ " MS, KEYFRAME: "
						+ (_bufferInfo.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME));

					if (_muxer != null)
						_muxer.writeSampleData(_muxerTrackIndex, _outputBuffers[index], _bufferInfo);

					_codec.releaseOutputBuffer(index, false);
					return result;

				} else {
					_codec.releaseOutputBuffer(index, false);
				}

			} else {
				// Any other negative code, such as a format change after preparation, throws.
				throw new IllegalStateException();
			}
		}
	}

	private static native long asNativeObject(long nativeReference);

	private static native long ctor(int width, int height);

	private static native void onCreateGLContext(long nativeReference);

	private static native void onCreateGLSurface(long nativeReference, Surface surface);

	private static native void onDestroyGLSurface(long nativeReference);

	private static native void onDestroyGLContext(long nativeReference);

	private static native void onDrawFrame(long nativeReference, float shiftY);

	private static native void onTakeScreenShot(long nativeReference, Bitmap bitmap);
}
