package llc.dalistudio.extensions.media;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Wraps one extractor track and holds at most one sample, the most recent one read for it by the
 * shared MediaTrackExtractor.
 */
public class MediaTrack implements IMediaTrack {
    /**
     * 1 MiB, room for a compressed video frame, for tracks whose format gives no largest sample.
     */
    private static final int DEFAULT_MAX_INPUT_SIZE = 1024 * 1024;

    // State
    private final MediaFormat _format;
    private final MediaTrackExtractor _extractor;
    private final ByteBuffer _buffer;
    /**
     * -1 means no sample has been filled yet, so getPacket returns null until the first fill.
     */
    private int _bufferSize = -1;
    private long _timecodeUs = 0;
    private int _flags = 0;

    public MediaTrack(final MediaTrackExtractor extractor, final MediaFormat format) {
        this._extractor = extractor;
        this._format = format;
        // readSampleData writes whole samples into this buffer, so it is sized to the largest
        // input the format declares, or to DEFAULT_MAX_INPUT_SIZE where the format declares none.
        this._buffer = ByteBuffer.allocateDirect(format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)
                ? format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE) : DEFAULT_MAX_INPUT_SIZE).order(ByteOrder.nativeOrder());
    }

    @Override
    public MediaFormat getFormat() {
        return this._format;
    }

    @Override
    public long advance(final long timecodeUs) {
        // Tracks sharing one extractor all call this with the same timecode. Only a track whose
        // sample is not past that timecode moves the extractor.
        if (this._timecodeUs <= timecodeUs) {
            this._extractor.advance(timecodeUs);
        }

        return this._timecodeUs;
    }

    /**
     * Gets the buffer that holds track data.
     *
     * @return The internal track data buffer.
     */
    public ByteBuffer getOutputBuffer() {
        return this._buffer;
    }

    /**
     * Fills the buffer with data.
     *
     * @param size        The number of bytes read.
     * @param timecodeUs  The track's current timecode in microseconds, relative to start of file.
     * @param sampleFlags One or more flags from the {@link MediaCodec} class; only the key frame flag is kept.
     */
    public void fill(final int size,
                     final long timecodeUs,
                     final int sampleFlags) {
        this._bufferSize = size;
        this._timecodeUs = timecodeUs;
        if ((sampleFlags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0) {
            this._flags = MediaCodec.BUFFER_FLAG_KEY_FRAME;
        } else {
            this._flags = 0;
        }
    }

    @Override
    public ByteBuffer getPacket(final long timecodeUs, final MediaCodec.BufferInfo info) {
        // A packet is returned only for the exact timecode it was read at, so a stale sample is
        // never written again at a later time.
        if (this._bufferSize < 0 || this._timecodeUs != timecodeUs) {
            return null;
        }

        // Offset 0 matches the offset passed to readSampleData.
        info.set(0, this._bufferSize, this._timecodeUs, this._flags);
        return this._buffer;
    }
}
