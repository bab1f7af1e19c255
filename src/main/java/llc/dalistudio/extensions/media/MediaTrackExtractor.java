package llc.dalistudio.extensions.media;

import android.media.MediaExtractor;
import android.media.MediaFormat;

@SuppressWarnings({"WeakerAccess", "UnusedReturnValue"})
public class MediaTrackExtractor {

    /**
     * Extractor from which data is read.
     */
    private final MediaExtractor _extractor;
    /**
     * Tracks packaged according to the constructor's `trackIndices` parameter.
     */
    private final MediaTrack[] _tracks;
    /**
     * Tracks packaged according to the index in the extractor.
     */
    private final MediaTrack[] _tracksByIndex;

    // Relative to _timecodeOffsetUs, so the first sample is at 0. For example, a first sample at
    // 40,000 µs gives a sample at 73,000 µs a value of 33,000.
    private long _timecodeUs = 0;
    private final long _timecodeOffsetUs;
    // Equal to _timecodeUs once no samples remain, which makes advance() a no-op.
    private long _nextTimecodeUs;


    public MediaTrackExtractor(final MediaExtractor extractor, final int[] trackIndices) {
        // Store extractor.
        this._extractor = extractor;

        // Create track wrappers.
        this._tracks = new MediaTrack[trackIndices.length];
        // Indexed by extractor track number, so a sample's track index finds its wrapper directly.
        // Entries stay null for tracks not requested.
        this._tracksByIndex = new MediaTrack[extractor.getTrackCount()];

        for (int i = 0; i < trackIndices.length; i++) {
            // Create and enable the track, if necessary.
            int extractorIndex = trackIndices[i];
            // Repeated indices in trackIndices share one wrapper, and the track is selected only
            // once.
            if (this._tracksByIndex[extractorIndex] == null) {
                final MediaFormat format = this._extractor.getTrackFormat(extractorIndex);
                this._tracksByIndex[extractorIndex] = new MediaTrack(this, format);
                this._extractor.selectTrack(extractorIndex);
            }

            this._tracks[i] = this._tracksByIndex[extractorIndex];
        }

        // Get the earliest timecode.
        this._timecodeOffsetUs = this._extractor.getSampleTime();

        // Make sure the tracks are populated and store the next timecode to read up to.
        int trackIndex = this._extractor.getSampleTrackIndex();
        // getSampleTrackIndex is negative when the extractor has no sample.
        if (trackIndex >= 0) {
            // Skip the current sample if it belongs to a track that was not wrapped.
            if (this._tracksByIndex[trackIndex] == null) {
                // populateTracks uses the wrapper of every sample it reads, so a leading sample
                // without a wrapper is stepped over first.
                this._extractor.advance();
            }

            // Populate the tracks
            this._nextTimecodeUs = populateTracks();
        } else {
            // No more samples...
            this._nextTimecodeUs = this._timecodeUs;
        }
    }

    /**
     * Gets the track at the given zero-based index.
     *
     * @param index Index of the track to fetch.
     * @return The track.
     */
    public IMediaTrack getTrackAt(final int index) {
        return this._tracks[index];
    }

    /**
     * Gets the number of wrapped tracks.
     *
     * @return Number of tracks.
     */
    public int getTrackCount() {
        return this._tracks.length;
    }

    /**
     * Advances all tracks to the given timecode.
     *
     * @param timecodeUs Target maximum timecode in microseconds.
     * @return The timecode to which the tracks are currently positioned.
     */
    public long advance(final long timecodeUs) {
        // Several tracks may share this extractor and call with the same timecode. Once the first
        // call moves _timecodeUs past it, later calls return without reading again.
        if (this._timecodeUs <= timecodeUs) {
            advance();
        }

        return this._timecodeUs;
    }

    /**
     * Advances all tracks to the next timecode, if there is one.
     */
    public void advance() {
        // Strictly greater, so after the last sample no further reads are attempted.
        if (this._nextTimecodeUs > this._timecodeUs) {
            this._timecodeUs = this._nextTimecodeUs;
            this._nextTimecodeUs = populateTracks();
        }
    }

    /**
     * Populates the tracks with all samples at the current timecode and reads the timecode
     * of the following sample.
     *
     * @return The timecode of the following sample, or the current timecode if there are no more samples.
     */
    private long populateTracks() {
        // Each iteration of this loop will always read at least one frame.
        long timecodeUs = this._extractor.getSampleTime() - this._timecodeOffsetUs;
        // Starts equal to the current timecode, so returning it after a failed advance signals
        // that no samples remain.
        long nextTimecodeUs = timecodeUs;
        // Reads every sample that shares the current timecode before returning the first later
        // one.
        do {
            // Get track info for the track of the current sample.
            MediaTrack track = this._tracksByIndex[this._extractor.getSampleTrackIndex()];

            // Populate the track with sample data.
            track.fill(this._extractor.readSampleData(track.getOutputBuffer(), 0), timecodeUs, this._extractor.getSampleFlags());

            // Attempt to advance to the next frame.
            if (!this._extractor.advance()) {
                // Advanced failed because no more frames exist...
                return nextTimecodeUs;
            }

            // Make time go forward.
            nextTimecodeUs = this._extractor.getSampleTime() - this._timecodeOffsetUs;
        } while (nextTimecodeUs == timecodeUs);

        return nextTimecodeUs;
    }
}
