/*
 * Feeds raw PCM into a MediaCodec-based Encoder and writes the result to a file through a
 * single-track muxer object built around that same encoder. Each encode call first requires the
 * muxer's prepare to succeed. It then retries pushing input, asking the muxer to drain output
 * between attempts, until the codec accepts the data. stop queues an end-of-stream buffer, drains
 * until END_OF_STREAM is reported, and then stops the muxer. abort stops the muxer without the
 * end-of-stream step.
 */
package llc.dalistudio.extensions.media;

import android.media.MediaCodec;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

@SuppressWarnings("unused")
public class AudioFileEncoder
{
    public int getMaxInputSize()
    {
        return _audioEncoder.getMaxInputSize();
    }

    public boolean encode(byte[] pcmData, int offset, int size)
    {
        // Returns false without pushing anything while the muxer is not ready; the data is then
        // not consumed and the caller must resend it.
        if (!_muxer.prepare(-1))
        {
            return false;
        }

        boolean success;
        do
        {
            // A refused push means no codec input buffer was free. Draining output with a zero
            // timeout gives the codec room before the next try.
            if ((success = _audioEncoder.push(pcmData, offset, size)))
            {
                break;
            }
            // Drain output
            if (_muxer.drainEncoder(0) == SingleTrackMediaFileEncoder.DrainResult.END_OF_STREAM)
            {
                // End of stream before end of stream was signalled means the encoder cannot take
                // more input, so looping would never finish.
                throw new IllegalStateException();
            }
        } while (!success);

        return success;
    }

    public boolean encode(ByteBuffer buffer)
    {
        if (!_muxer.prepare(-1))
        {
            return false;
        }

        boolean success;
        do
        {
            if ((success = _audioEncoder.push(buffer)))
            {
                break;
            }
            // Drain output
            if (_muxer.drainEncoder(0) == SingleTrackMediaFileEncoder.DrainResult.END_OF_STREAM)
            {
                throw new IllegalStateException();
            }
        } while (!success);

        return success;
    }

    public void stop()
    {
        // Signal eos and drain remaining output
        if (_muxer.prepare(0))
        {
            boolean success;
            do
            {
                // Queuing the end-of-stream buffer can also be refused when no input buffer is
                // free, so output is drained between attempts, as in encode.
                success = _audioEncoder.signalEndOfStream();
                if (!success)
                {
                    if (_muxer.drainEncoder(0) == SingleTrackMediaFileEncoder.DrainResult.END_OF_STREAM)
                    {
                        throw new IllegalStateException();
                    }
                }
            } while (!success);

            // Drain all remaining output
            while (_muxer.drainEncoder(-1) != SingleTrackMediaFileEncoder.DrainResult.END_OF_STREAM);
        }

        // Reached on both paths, so the muxer is stopped even when it was never prepared.
        _muxer.stop();
    }

    public void abort()
    {
        _muxer.stop();
    }

    //------------------------------------------------------------------------------

    public AudioFileEncoder(Encoder encoder, String path) throws IOException
    {
        this._audioEncoder = encoder;
        // The encoder is shared: this class pushes input into it, while the muxer object drains
        // its output.
        this._muxer = new SingleTrackMediaFileEncoder(encoder, path);
    }

    //------------------------------------------------------------------------------

    private final Encoder _audioEncoder;
    private final SingleTrackMediaFileEncoder _muxer;

    //------------------------------------------------------------------------------

    public abstract static class Encoder extends DrainingEncoder
    {
        /**
         * The input buffer array is fetched once here and indexed by the codec's dequeued input
         * index; sampleRate is stored as frames per second for timestamp maths.
         */
        public Encoder(MediaCodec codec, int sampleRate, int bytesPerFrame)
        {
            super(codec);
            _codec = codec;
            _inputBuffers = codec.getInputBuffers();
            _bytesPerFrame = bytesPerFrame;
            _framesPerSecond = sampleRate;
        }

        public abstract int getMaxInputSize();

        public boolean push(byte[] pcmData, int offset, int size)
        {
            // Zero or negative sizes count as accepted so the caller's retry loop ends at once;
            // nothing is queued and the timestamp does not move.
            if (size <= 0)
            {
                return true; // never block
            }

            // Check if we have an available buffer
            final int inputIndex = _codec.dequeueInputBuffer(0);
            if (inputIndex < 0)
            {
                return false; // blocked
            }

            final ByteBuffer buffer = _inputBuffers[inputIndex];
            ((Buffer) buffer).clear();
            // size must fit the buffer's capacity (see getMaxInputSize), or put throws
            // BufferOverflowException.
            buffer.put(pcmData, offset, size);

            // We have no eos ever
            final long numBytesDue = _bytesQueued / _bytesPerFrame * 1000000L;
            final long presentationTimeUs = numBytesDue / _framesPerSecond;
            _codec.queueInputBuffer(inputIndex, 0, size, presentationTimeUs, 0);

            _bytesQueued += size;

            return true;
        }

        public boolean push(ByteBuffer buffer)
        {
            // Copies all of the source's remaining bytes, which advances its position to its
            // limit.
            final int size = buffer.remaining();
            if (size <= 0)
            {
                return true; // never block
            }

            // Check if we have an available buffer
            final int inputIndex = _codec.dequeueInputBuffer(0);
            if (inputIndex < 0)
            {
                return false; // blocked
            }

            final ByteBuffer inputBuffer = _inputBuffers[inputIndex];
            ((Buffer) inputBuffer).clear();
            inputBuffer.put(buffer);

            // We have no eos ever
            final long numBytesDue = _bytesQueued / _bytesPerFrame * 1000000L;
            final long presentationTimeUs = numBytesDue / _framesPerSecond;
            _codec.queueInputBuffer(inputIndex, 0, size, presentationTimeUs, 0);

            _bytesQueued += size;

            return true;
        }

        public boolean signalEndOfStream()
        {
            // Check if we have an available buffer
            final int inputIndex = _codec.dequeueInputBuffer(0);
            if (inputIndex < 0)
            {
                return false; // blocked
            }

            // The end-of-stream buffer is empty and stamped with the time just past the last
            // queued data. _bytesQueued is left unchanged.
            final long numBytesDue = _bytesQueued / _bytesPerFrame * 1000000L;
            final long presentationTimeUs = numBytesDue / _framesPerSecond;
            _codec.queueInputBuffer(inputIndex, 0, 0, presentationTimeUs, MediaCodec.BUFFER_FLAG_END_OF_STREAM);

            return true;
        }

        private final MediaCodec _codec;
        private ByteBuffer[] _inputBuffers;
        private final long _bytesPerFrame;
        private final long _framesPerSecond;

        private long _bytesQueued = 0;
    }

    //------------------------------------------------------------------------------
}
