/*
 * Builds an AAC audio-to-file encoder by creating and configuring an AAC MediaCodec from the
 * profile, rate, channel count and bit rate. It hands that codec to AudioFileEncoder together with
 * the output path. All pushing, draining and muxing happens in the base classes.
 */
package llc.dalistudio.extensions.media;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.io.IOException;

@SuppressWarnings("unused")
public class AACFileEncoder extends AudioFileEncoder
{

    public AACFileEncoder(int profile, int sampleRate, int numChannels, int bytesPerSample, int bitRate, String path) throws IOException
    {
        // The Encoder must be built before super can run, so it is created inline as the
        // constructor argument.
        super(new AudioEncoder(profile, sampleRate, numChannels, bytesPerSample, bitRate), path);
    }

    private static class AudioEncoder extends Encoder
    {
        public AudioEncoder(int profile, int sampleRate, int numChannels, int bytesPerSample, int bitRate) throws IOException
        {
            // bytesPerFrame is one sample for every channel. For example, 16-bit stereo gives 2 *
            // 2 = 4, which Encoder uses to convert queued bytes into timestamps.
            this(createCodec(profile, sampleRate, numChannels, bitRate), sampleRate, bytesPerSample * numChannels);
        }

        @Override
        public int getMaxInputSize()
        {
            return MAX_INPUT_SIZE;
        }

        private AudioEncoder(MediaCodec codec, int sampleRate, int bytesPerFrame)
        {
            super(codec, sampleRate, bytesPerFrame);
        }

        /**
         * The same value is written into the codec format as KEY_MAX_INPUT_SIZE and reported
         * through getMaxInputSize, so callers can size their PCM chunks to what an input buffer
         * holds.
         */
        private static final int MAX_INPUT_SIZE = 16*1024;

        private static MediaCodec createCodec(int profile, int sampleRate, int numChannels, int bitRate) throws IOException
        {
            final MediaFormat format = new MediaFormat();
            format.setString(MediaFormat.KEY_MIME,                MIME_TYPE);
            format.setInteger(MediaFormat.KEY_AAC_PROFILE,        profile);
            format.setInteger(MediaFormat.KEY_SAMPLE_RATE,        sampleRate);
            format.setInteger(MediaFormat.KEY_CHANNEL_COUNT,      numChannels);
            format.setInteger(MediaFormat.KEY_BIT_RATE,           bitRate);
            format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE,     MAX_INPUT_SIZE);

            final MediaCodec mediaCodec = MediaCodec.createEncoderByType(MIME_TYPE);
            // Configured here but not started; the DrainingEncoder constructor calls start and
            // fetches the output buffers.
            mediaCodec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            return mediaCodec;
        }

        private static final String MIME_TYPE = MediaFormat.MIMETYPE_AUDIO_AAC;
    }
}
