/*
 * Wraps a started MediaCodec and pulls its output in two phases. prepare runs first, dropping
 * codec-config buffers until the output format is known, and then moves the state to encoding.
 * encode can then be called repeatedly to hand each non-empty or end-of-stream buffer to a
 * DataBuffer, which the caller must release before the next call. stop stops and releases the
 * codec once.
 */
package llc.dalistudio.extensions.media;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.nio.Buffer;
import java.nio.ByteBuffer;

@SuppressWarnings("FieldCanBeLocal")
public class DrainingEncoder
{
    /** Returns the output format, or null if it isn't available yet. */
    public MediaFormat prepare(long timeoutUs)
    {
        // prepare is valid only before the format has been seen; once it has returned a format,
        // callers must switch to encode.
        if (_state != State.INITIALIZING)
        {
            throw new IllegalStateException();
        }

        for (;;)
        {
            // The INFO_* results are negative constants, so the switch separates them from real
            // buffer indices.
            final int outputIndex = _codec.dequeueOutputBuffer(_bufferInfo, timeoutUs);
            switch (outputIndex)
            {
                case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
                    // The old array is stale after this, and buffers must be looked up in the new
                    // one; the loop then asks again.
                    _outputBuffers = _codec.getOutputBuffers();
                    break;
                case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
                    _state = State.ENCODING;
                    return _codec.getOutputFormat();
                case MediaCodec.INFO_TRY_AGAIN_LATER:
                    // null means "not yet" and the caller may retry; the state stays INITIALIZING.
                    return null;
                default:
                    // Before the format change only codec-config buffers are accepted; real data
                    // or any other negative code throws.
                    if (outputIndex < 0 || (_bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0)
                    {
                        throw new IllegalStateException();
                    }
                    // Only codec config buffers are expected here; they are dropped.
                    _codec.releaseOutputBuffer(outputIndex, false);
                    break;
            }
        }
    }

    /** Encoded data is stored inside of the data buffer. */
    public boolean encode(DataBuffer dataBuffer, long timeoutUs )
    {
        // Requires a prior prepare that returned a format, and fails after stop.
        if (_state != State.ENCODING)
        {
            throw new IllegalStateException();
        }

        for (;;)
        {
            // The shared _bufferInfo is overwritten on every dequeue, so the info handed out
            // through DataBuffer is valid only until the next encode call.
            final int outputIndex = _codec.dequeueOutputBuffer(_bufferInfo, timeoutUs);
            switch (outputIndex)
            {
                case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
                    _outputBuffers = _codec.getOutputBuffers();
                    break;
                case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
                    // Should happen before receiving buffers, and should only happen once.
                    throw new IllegalStateException();
                case MediaCodec.INFO_TRY_AGAIN_LATER:
                    // timed out
                    return false;
                default:
                    if (outputIndex < 0)
                    {
                        throw new IllegalStateException();
                    }

                    if ((_bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0)
                    {
                        // The codec config buffer was handled by prepare()
                        _bufferInfo.size = 0;
                    }

                    // Empty buffers without end of stream are returned to the codec at once and
                    // skipped. An empty end-of-stream buffer is still delivered so the caller
                    // learns the stream ended.
                    if (_bufferInfo.size <= 0 && (_bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) == 0)
                    {
                        _codec.releaseOutputBuffer(outputIndex, false);
                        continue;
                    }

                    // The buffer stays owned by the DataBuffer until its release is called, and
                    // fill throws if the previous one was never released.
                    dataBuffer.fill(_codec, outputIndex, _outputBuffers[outputIndex], _bufferInfo);

                    return true;
            }
        }
    }

    public void stop()
    {
        // Idempotent: stop and release run once, even if called from the INITIALIZING state.
        if (_state != State.FINISHED)
        {
            _state = State.FINISHED;
            // Stop codecs
            _codec.stop();
            _codec.release();
        }
    }

    //------------------------------------------------------------------------------

    public static class DataBuffer
    {
        /**
         * Package-private so other classes in this package can read the encoded bytes, metadata
         * and end-of-stream flag after fill.
         */
        ByteBuffer data;
        MediaCodec.BufferInfo info;
        boolean endOfStream;

        public void fill(MediaCodec codec, int bufferIndex, ByteBuffer data, MediaCodec.BufferInfo info)
        {
            if (_codec != null)
            {
                throw new IllegalStateException();
            }

            _codec = codec;
            _bufferIndex = bufferIndex;

            this.data = data;
            ((Buffer) this.data).position(info.offset);
            ((Buffer) this.data).limit(info.offset + info.size);
            this.info = info;
            this.endOfStream = (info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
        }

        /**
         * Must follow a fill; it returns the buffer to the codec and clears the link so the next
         * fill is allowed.
         */
        public void release()
        {
            _codec.releaseOutputBuffer(_bufferIndex, false);

            _codec = null;
        }

        //------------------------------------------------------------------------------

        MediaCodec _codec = null;
        int _bufferIndex = 0;
    }

    //------------------------------------------------------------------------------

    public DrainingEncoder(MediaCodec codec)
    {
        this._codec = codec;
        // Starting here means a codec passed in must already be configured, and its output buffers
        // are valid from the start.
        this._codec.start();
        this._outputBuffers = _codec.getOutputBuffers();
    }

    //------------------------------------------------------------------------------

    private final MediaCodec _codec;
    private final MediaCodec.BufferInfo _bufferInfo = new MediaCodec.BufferInfo();
    private ByteBuffer[] _outputBuffers;
    private State _state = State.INITIALIZING;

    //------------------------------------------------------------------------------

    private enum State
    {
        INITIALIZING,
        ENCODING,
        FINISHED
    }

    //------------------------------------------------------------------------------
}
