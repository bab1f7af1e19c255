package llc.dalistudio.extensions.media;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.IOException;
import java.nio.ByteBuffer;

public class SingleTrackMediaFileEncoder {
    public enum DrainResult {
        /**
         * No data was available for processing.
         */
        NO_DATA,
        /**
         * Data was available.
         */
        ENCODED,
        /**
         * The end of stream was reached.
         */
        END_OF_STREAM
    }

    /**
     * Goes INITIALIZING to MUXING on the first encoder format, then to FINISHED on stop().
     * FINISHED is final.
     */
    private enum State {
        INITIALIZING,
        MUXING,
        FINISHED
    }

    /**
     * One buffer is reused for every encoder output and released after each use.
     */
    private final DrainingEncoder.DataBuffer dataBuffer = new DrainingEncoder.DataBuffer();
    private final DrainingEncoder encoder;
    private final Muxer muxer;
    private State state = State.INITIALIZING;


    /**
     * Initializes new instances of the {@link SingleTrackMediaFileEncoder} class.
     *
     * @param encoder    Encoder to be drained and its output written.
     * @param outputPath Path where the muxed output will be written.
     * @param rotation   Rotation to be applied to the output.
     */
    public SingleTrackMediaFileEncoder(final DrainingEncoder encoder,
                                       final String outputPath,
                                       final int rotation) throws IOException {
        this.encoder = encoder;
        this.muxer = new Muxer(outputPath, rotation);
    }

    /**
     * Initializes new instances of the {@link SingleTrackMediaFileEncoder} class.
     *
     * @param encoder    Encoder to be drained and its output written.
     * @param outputPath Path where the muxed output will be written.
     */
    public SingleTrackMediaFileEncoder(final DrainingEncoder encoder,
                                       final String outputPath) throws IOException {
        // -1 leaves the orientation unset, since only values of 0 or more reach
        // setOrientationHint.
        this(encoder, outputPath, -1);
    }

    /**
     * Prepares the underlying encoder and uses its output format to set up the muxer.
     *
     * @param timecodeUs Timecode passed to the encoder.
     * @return `true` if the file encoder is prepared; `false` if no format was available from the encoder.
     */
    public boolean prepare(final long timecodeUs) {
        // Can be called repeatedly until the encoder yields a format. After that it returns true
        // without preparing again. After stop() it throws.
        switch (this.state) {
            case INITIALIZING:
                // Initialize the encoder and get its output format.
                MediaFormat format = this.encoder.prepare(timecodeUs);
                // With no format the state stays INITIALIZING, so a later call tries again.
                if (format != null) {
                    // Pass the format to the muxer.
                    this.muxer.setFormat(format);
                    this.state = State.MUXING;
                    return true;
                } else {
                    return false;
                }

            case MUXING:
                return true;

            default:
                throw new IllegalStateException();
        }
    }

    /**
     * Writes the associated buffer to the muxer.
     *
     * @param buffer     Buffer containing encoded data.
     * @param bufferInfo Information about the buffer.
     * @throws IllegalStateException There is no active muxing operation.
     */
    public void write(final ByteBuffer buffer,
                      final MediaCodec.BufferInfo bufferInfo) {
        if (this.state != State.MUXING) {
            throw new IllegalStateException();
        }

        this.muxer.write(buffer, bufferInfo);
    }

    /**
     * Attempts to drain the encoder and write its output to the muxer.
     *
     * @param timecodeUs Timecode passed to the encoder.
     * @return Information about the results of the drain operation.
     * @throws IllegalStateException There is no active muxing operation.
     */
    public DrainResult drainEncoder(final long timecodeUs) {
        if (this.state != State.MUXING) {
            throw new IllegalStateException();
        }

        int encoderOutputCount = 0;
        // Drains every output the encoder has available for this timecode, stopping early at end
        // of stream.
        while (this.encoder.encode(this.dataBuffer, timecodeUs)) {
            encoderOutputCount++;

            // Captured before release(), so the check below does not depend on what release()
            // leaves in the shared buffer.
            boolean endOfStream = this.dataBuffer.endOfStream;

            // Outputs with no bytes are released without being written, though their end-of-stream
            // flag is still honored.
            if (this.dataBuffer.info.size > 0) {
                write(this.dataBuffer.data, this.dataBuffer.info);
            }

            this.dataBuffer.release();
            if (endOfStream) {
                return DrainResult.END_OF_STREAM;
            }
        }

        // Empty outputs still count, so ENCODED means the encoder produced something, not that
        // bytes were written.
        return (encoderOutputCount > 0) ? DrainResult.ENCODED : DrainResult.NO_DATA;
    }

    /**
     * Stops the encoder and the muxer.
     *
     * @return `true` if the muxer was stopped while muxing; `false` otherwise.
     */
    public boolean stop() {
        // Only the first call stops anything. Later calls return false. The encoder is stopped
        // even if prepare never produced a format.
        if (this.state != State.FINISHED) {
            this.state = State.FINISHED;
            this.encoder.stop();
            // False when no format ever arrived, because the muxer was then never started.
            return this.muxer.stop();
        }

        return false;
    }

    /**
     * Wrapper around the system media muxer to allow delayed set up.
     */
    private static class Muxer {
        private final MediaMuxer muxer;
        private int trackIndex;
        private State state = State.INITIALIZING;

        /**
         * Separate from the outer State. It tracks only whether the system muxer has been started
         * and released.
         */
        private enum State {
            INITIALIZING,
            MUXING,
            FINISHED
        }

        /**
         * Initializes new instances of the {@link Muxer} class.
         *
         * @param outputPath      Path where the muxed output will be written.
         * @param orientationHint Rotation to be applied to the output.
         */
        public Muxer(final String outputPath,
                     final int orientationHint) throws IOException {
            this.muxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            if (orientationHint >= 0) {
                this.muxer.setOrientationHint(orientationHint);
            }
        }

        /**
         * Sets the track format and starts muxing.
         *
         * @param format Format of the track to be written to the muxer.
         */
        public void setFormat(final MediaFormat format) {
            if (this.state != State.INITIALIZING) {
                throw new IllegalStateException();
            }

            // Only one track is ever added, and MediaMuxer requires it before start().
            this.trackIndex = this.muxer.addTrack(format);
            this.state = State.MUXING;
            this.muxer.start();
        }

        /**
         * Writes the associated buffer to the muxer.
         *
         * @param buffer     Buffer containing encoded data.
         * @param bufferInfo Information about the buffer.
         * @throws IllegalStateException There is no active muxing operation.
         */
        public void write(final ByteBuffer buffer,
                          final MediaCodec.BufferInfo bufferInfo) {
            if (this.state != State.MUXING) {
                throw new IllegalStateException();
            }

            this.muxer.writeSampleData(this.trackIndex, buffer, bufferInfo);
        }

        /**
         * Finishes writing the muxer content and releases the underlying system muxer.
         *
         * @return `true` if the muxer was active and has been stopped; `false` otherwise.
         */
        public boolean stop() {
            if (this.state != State.FINISHED) {
                // Determine if the muxer is currently active.
                boolean active = (this.state == State.MUXING);

                // Close the muxer.
                try {
                    if (active) {
                        // stop() is only valid on a started muxer, so an unstarted one is only
                        // released.
                        this.muxer.stop();
                    }
                } finally {
                    // Release happens on every first stop() call, whether or not the muxer was
                    // started.
                    this.muxer.release();

                    this.state = State.FINISHED;
                }

                return active;
            }

            return false;
        }
    }
}
