/*
 * Encodes PCM audio into an AAC file through AACFileEncoder. begin opens a fresh output and
 * returns a direct buffer, the caller fills that buffer and calls encode with the byte count, and
 * stop or abort ends the file.
 */
package llc.dalistudio.extensions.jni.android.media;

import java.io.File;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import llc.dalistudio.extensions.media.AACFileEncoder;

public class AACEncoder {
	private AACFileEncoder _encoder;
	private ByteBuffer _input;
	
	public AACEncoder() {
		_encoder = null;
	}
	
	public ByteBuffer begin(
			final int sampleRate,
			final int channelCount,
			final int bitRate,
			final int audioProfile,
			final int aacProfile,
			final String destinationPath) {
		
		// Any encoder left from an earlier begin is aborted first, and an existing destination
		// file is deleted before the new encoder opens it.
		abort();
		
		final File file = new File(destinationPath);
		if (file.exists()) {
			file.delete();
		}
		
		try {
			_encoder = new AACFileEncoder(
					aacProfile,
					sampleRate,
					channelCount,
					audioProfile,
					bitRate,
					destinationPath);
		}
		catch (final IOException e) {
			throw new RuntimeException(e);
		}
		
		final int maxSize = _encoder.getMaxInputSize();
		// The buffer is kept across sessions and reallocated only when the encoder's maximum input
		// size changes, so callers must use the buffer returned by the latest begin.
		if (_input == null || _input.capacity() != maxSize) {
			_input = ByteBuffer.allocateDirect(maxSize).order(ByteOrder.nativeOrder());
		}

		return _input;
	}
	
	/**
	 * Each call encodes bytes 0 up to size of the shared buffer; a size larger than the buffer's
	 * capacity makes limit throw IllegalArgumentException.
	 */
	public void encode(final int size) {
		((Buffer) _input).position(0);
		((Buffer) _input).limit(size);
		_encoder.encode(_input);
	}
	
	public void stop() {
		if (_encoder != null) {
			_encoder.stop();
			_encoder = null;
		}
	}
	
	public void abort() {
		if (_encoder != null) {
			_encoder.abort();
			_encoder = null;
		}
	}
}
