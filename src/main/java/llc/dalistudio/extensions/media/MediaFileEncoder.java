/*
 * Combines several DrainingEncoders into one MPEG-4 file, with encoder i mapped to muxer track i.
 * prepare is retried until every encoder has reported its output format, and the muxer starts once
 * the last track is added. After that, drainEncoderAt pulls output from one encoder through a
 * shared DataBuffer and writes it to the matching track, reporting whether data was written or end
 * of stream was reached. stop stops all encoders and the muxer once.
 */
package llc.dalistudio.extensions.media;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.IOException;
import java.nio.ByteBuffer;

@SuppressWarnings("unused")
public class MediaFileEncoder
{
    public enum DrainResult
    {
        NO_DATA,
        ENCODED,
        END_OF_STREAM
    }

    /** Prepare all encoders and initialize the muxer. */
    public boolean prepare(long timeoutUs)
    {
        switch (_state)
        {
            // Already prepared, so further calls are cheap and return true.
            case MUXING:
                return true;
            case INITIALIZING:
            {
                // Init all encoders
                boolean success = true;
                // Encoders that succeeded in an earlier call are skipped, so repeated calls only
                // retry the ones still waiting; success is true only when none was left waiting in
                // this call.
                for (int encoderIndex = 0, count = _encoders.length; encoderIndex < count; ++encoderIndex)
                {
                    if (_encoderStates[encoderIndex] == EncoderState.INITIALIZING)
                    {
                        final MediaFormat format = _encoders[encoderIndex].prepare(timeoutUs);
                        if (format != null)
                        {
                            _encoderStates[encoderIndex] = EncoderState.INITIALIZED;
                            // The muxer starts itself when this was the last missing track, so by
                            // the time MUXING is set writes are allowed.
                            _muxer.setFormatAt(format, encoderIndex);
                        }
                        else
                        {
                            success = false;
                        }
                    }
                }

                if (success)
                {
                    _state = State.MUXING;
                    return true;
                }
                return false;
            }
        }
        // Reached only in FINISHED, since the other two states return from inside the switch.
        throw new IllegalStateException();
    }

    public void writeAt(ByteBuffer encodedData, MediaCodec.BufferInfo bufferInfo, int encoderIndex)
    {
        if (_state != State.MUXING)
        {
            throw new IllegalStateException();
        }
        _muxer.writeAt(encodedData, bufferInfo, encoderIndex);
    }

    public DrainResult drainEncoderAt(long timeoutUs, int encoderIndex)
    {
        if (_state != State.MUXING)
        {
            throw new IllegalStateException();
        }

        int encoded = 0;
        // One DataBuffer is shared by all encoders; releasing it inside the loop is what lets the
        // next encode call fill it again.
        while (_encoders[encoderIndex].encode(_dataBuffer, timeoutUs))
        {
            ++encoded;
            final boolean endOfStream = _dataBuffer.endOfStream;
            // Only an empty end-of-stream buffer is skipped, because encode never delivers other
            // empty buffers.
            if (!endOfStream || _dataBuffer.info.size > 0)
            {
                writeAt(_dataBuffer.data, _dataBuffer.info, encoderIndex);
            }

            _dataBuffer.release();
            if (endOfStream)
            {
                // Returns at once on end of stream, so this encoder's codec is not queried again
                // in this call.
                return DrainResult.END_OF_STREAM;
            }
        }

        // ENCODED counts every buffer received, including one that was skipped. NO_DATA means the
        // first encode call timed out.
        return encoded > 0 ? DrainResult.ENCODED : DrainResult.NO_DATA;
    }

    public void stop()
    {
        if (_state != State.FINISHED)
        {
            // Encoders are stopped before the muxer; the muxer's own stop then calls
            // MediaMuxer.stop only if it was started.
            for (int encoderIndex = 0, count = _encoders.length; encoderIndex < count; ++encoderIndex)
            {
                _encoders[encoderIndex].stop();
            }
            _muxer.stop();
            _state = State.FINISHED;
        }
    }

    //------------------------------------------------------------------------------

    public MediaFileEncoder(DrainingEncoder[] encoders, String path) throws IOException
    {
        final int count = encoders.length;
        _encoders = new DrainingEncoder[count];
        _encoderStates = new EncoderState[count];
        for (int i = 0; i < count; ++i)
        {
            // References are copied into new arrays, so later changes to the caller's array do not
            // affect this object.
            _encoders[i] = encoders[i];
            _encoderStates[i] = EncoderState.INITIALIZING;
        }

        _muxer = new Muxer(encoders.length, path);
    }

    //------------------------------------------------------------------------------

    private final DrainingEncoder.DataBuffer _dataBuffer = new DrainingEncoder.DataBuffer();
    private final DrainingEncoder[] _encoders;
    private final EncoderState[] _encoderStates;
    private final Muxer _muxer;
    private State _state = State.INITIALIZING;

    //------------------------------------------------------------------------------

    private enum State
    {
        INITIALIZING,
        MUXING,
        FINISHED
    }

    private enum EncoderState
    {
        INITIALIZING,
        INITIALIZED
    }

    //------------------------------------------------------------------------------

    private static class Muxer
    {
        public void setFormatAt(MediaFormat format, int trackIndex)
        {
            // Each track may get its format only once and only before the muxer starts.
            if (_state != State.INITIALIZING || _trackStates[trackIndex] != TrackState.IDLE)
            {
                throw new IllegalStateException();
            }
            // MediaMuxer picks its own track index, so it is stored per encoder index for writeAt.
            _trackIndices[trackIndex] = _muxer.addTrack(format);
            _trackStates[trackIndex] = TrackState.INITIALIZED;

            // For example, with two encoders the second format makes the count 2, equal to the
            // array length, so MediaMuxer.start runs.
            if (++_numTracksInitialized == _trackIndices.length)
            {
                _state = State.MUXING;
                _muxer.start();
            }
        }

        public void writeAt(java.nio.ByteBuffer encodedData, android.media.MediaCodec.BufferInfo bufferInfo, int trackIndex)
        {
            if (_state != State.MUXING)
            {
                throw new IllegalStateException();
            }
            _muxer.writeSampleData(_trackIndices[trackIndex], encodedData, bufferInfo);
        }

        public void stop()
        {
            if (_state != State.FINISHED)
            {
                // MediaMuxer.stop throws if start never ran, so it is called only after a start;
                // release happens in both cases.
                if (_state == State.MUXING)
                {
                    _muxer.stop();
                }

                _muxer.release();
                _state = State.FINISHED;
            }
        }

        //------------------------------------------------------------------------------

        private int _numTracksInitialized = 0;
        private final MediaMuxer _muxer;
        private final TrackState[] _trackStates;
        private final int[] _trackIndices;
        private State _state = State.INITIALIZING;

        //------------------------------------------------------------------------------

        private enum State
        {
            INITIALIZING,
            MUXING,
            FINISHED
        }

        private enum TrackState
        {
            IDLE,
            INITIALIZED
        }

        //------------------------------------------------------------------------------

        public Muxer(int numTracks, String path) throws IOException
        {
            // The file at path is opened here as MPEG-4 output, so the constructor can throw
            // IOException before any track exists.
            _muxer = new MediaMuxer(path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            _trackStates = new TrackState[numTracks];
            _trackIndices = new int[numTracks];
            for (int i = 0; i < numTracks; ++i)
            {
                _trackStates[i] = TrackState.IDLE;
            }
        }
    }
}
