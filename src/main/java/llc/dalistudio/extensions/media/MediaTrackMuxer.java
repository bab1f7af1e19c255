package llc.dalistudio.extensions.media;

import android.media.MediaCodec;
import android.media.MediaMuxer;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Writes the packets of a set of tracks into an output file.
 */
public class MediaTrackMuxer {
    /**
     * Track wrappers for writing to the muxer.
     */
    private final IMediaTrack[] _tracks;
    /**
     * Track indices of the tracks added to the muxer.
     */
    private final int[] _trackIndices;
    /**
     * Muxer being written.
     */
    private final MediaMuxer _muxer;
    /**
     * Flag indicating if reading/writing has begun and ended.
     */
    private boolean _muxing = false;
    /**
     * Muxing timecode.
     */
    private long _timecodeUs = 0;
    /**
     * Muxer buffer info.
     */
    private final MediaCodec.BufferInfo _bufferInfo = new MediaCodec.BufferInfo();


    public MediaTrackMuxer(final IMediaTrack[] tracks,
                           final String outputPath,
                           final int orientationHint) throws IOException {
        // Create the muxer.
        this._muxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        if (orientationHint >= 0) {
            this._muxer.setOrientationHint(orientationHint);
        }

        // Copy of the array, so later changes to the caller's array do not alter which tracks are
        // written.
        this._tracks = tracks.clone();

        // Add the tracks to the muxer.
        int numTracks = tracks.length;
        this._trackIndices = new int[numTracks];
        try {
            for (int i = 0; i < numTracks; i++) {
                // Muxer indices may differ from array positions. This array is kept parallel to
                // _tracks.
                this._trackIndices[i] = this._muxer.addTrack(tracks[i].getFormat());
            }

            // Start muxing.
            this._muxer.start();
        } catch (RuntimeException e) {
            this._muxer.release();
            throw e;
        }

        // MediaMuxer accepts addTrack only before start(), so all tracks are added above.
        this._muxing = true;
    }


    /**
     * Writes the packets at the current timecode and advances the tracks.
     *
     * @return `true` if there is more data to process; otherwise, `false`.
     */
    public boolean mux() {
        // After finalizeMuxing the muxer is released, so later calls only return false.
        if (this._muxing) {
            if (performMux()) {
                return true;
            }

            finalizeMuxing();

            return false;
        } else {
            return false;
        }
    }

    /**
     * Writes data from the tracks into the output at the current timecode.
     */
    private boolean performMux() {
        final long timecodeUs = this._timecodeUs;
        final MediaCodec.BufferInfo bufferInfo = this._bufferInfo;
        final IMediaTrack[] tracks = this._tracks;
        final int[] trackIndices = this._trackIndices;
        final int trackCount = tracks.length;

        // Copy packets for the current timecode.
        for (int i = 0; i < trackCount; i++) {
            // Null when the track holds no sample at exactly this timecode.
            ByteBuffer buffer = tracks[i].getPacket(timecodeUs, bufferInfo);
            if (buffer != null) {
                this._muxer.writeSampleData(trackIndices[i], buffer, bufferInfo);
            }
        }

        // Advance the tracks and set the current timecode to the closest one after the current one.
        long timecode = timecodeUs;
        // Picks the smallest timecode strictly after the current one. For example, from 0 with
        // tracks reporting 33,333 and 23,220, the next timecode is 23,220.
        for (int i = 0; i < trackCount; i++) {
            long nextTimecode = tracks[i].advance(timecodeUs);
            if (nextTimecode > timecodeUs) {
                // timecode still equal to timecodeUs means no later candidate has been found yet.
                if (timecode == timecodeUs || nextTimecode < timecode) {
                    timecode = nextTimecode;
                }
            }
        }

        this._timecodeUs = timecode;

        // False when no track moved forward, meaning every track is exhausted.
        return timecode > timecodeUs;
    }

    /**
     * Aborts the muxing operation.
     */
    public void abort() {
        if (this._muxing) {
            finalizeMuxing();
        }
    }

    /**
     * Finishes the muxing operation.
     */
    private void finalizeMuxing() {
        this._muxing = false;

        // Stop writing.
        if (this._timecodeUs > 0) {
            this._muxer.stop();
        }

        // Release the muxer.
        this._muxer.release();
    }

    /**
     * Gets the current timecode being muxed.
     *
     * @return The current timecode in microseconds.
     */
    public long getCurrentTimestampUs() {
        return this._timecodeUs;
    }
}
