/*
 * Runs the AAC encoder and the MP4 muxer against Robolectric's fake codec, extractor and muxer,
 * with every file in the app cache. The encoder test writes three PCM chunks through the encoder's
 * input buffer and checks that every byte reaches the output file. The muxer test registers one
 * track for each of two input paths and checks that a mux run reports full progress and creates
 * the output.
 */
package llc.dalistudio.extensions.jni.android.media;

import static org.junit.Assert.*;

import android.app.Application;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

/** The AAC encoder and the MP4 remuxer as the native core drives them, on Robolectric's codec, extractor and muxer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MediaEncodersTest {
    private final File dir = RuntimeEnvironment.getApplication().getCacheDir();

    @Test
    public void aacEncoderWritesEveryPcmChunk() throws Exception {
        // Robolectric's codec copies each input buffer to one output buffer.
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_AUDIO_AAC, new ShadowMediaCodec.CodecConfig(16384, 16384, (in, out) -> out.put(in)));
        File output = new File(dir, "voice.m4a");
        AACEncoder encoder = new AACEncoder();

        // begin returns one input buffer that is reused for every chunk, which is why it is
        // cleared before each write.
        ByteBuffer input = encoder.begin(44100, 2, 128000, 2, MediaCodecInfo.CodecProfileLevel.AACObjectLC, output.getPath());
        assertTrue(input.isDirect());
        for (int chunk = 1; chunk <= 3; chunk++) {
            input.clear();
            byte[] pcm = new byte[4096];
            // Each chunk is filled with its own number, 1 to 3, so the last output byte shows that
            // the last chunk was written.
            Arrays.fill(pcm, (byte) chunk);
            input.put(pcm);
            // encode is told how many bytes of the buffer to take, here 4096.
            encoder.encode(pcm.length);
        }
        // The output file is read only after stop.
        encoder.stop();

        byte[] written = Files.readAllBytes(output.toPath());
        // The copying codec keeps the size unchanged, so 3 × 4096 = 12288 bytes come out, ending
        // with a byte from chunk 3.
        assertEquals(3 * 4096, written.length);
        assertEquals(3, written[written.length - 1]);
    }

    @Test
    public void mp4MuxerJoinsFirstTracksOfTwoFiles() {
        File video = new File(dir, "video.mp4"), audio = new File(dir, "audio.m4a"), output = new File(dir, "take.mp4");
        // Tracks are registered by path, so an extractor opened on the video path sees one 1000 µs
        // AVC track of four bytes.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(video.getPath()), format("video/avc", 1000), new byte[] {1, 2, 3, 4});
        MediaFormat voice = format(MediaFormat.MIMETYPE_AUDIO_AAC, 2000);
        voice.removeKey(MediaFormat.KEY_MAX_INPUT_SIZE); // a track need not declare its largest sample
        // The audio path gets one 2000 µs AAC track of two bytes.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(audio.getPath()), voice, new byte[] {5, 6});
        MP4Muxer muxer = new MP4Muxer();

        assertTrue(muxer.start(video.getPath(), audio.getPath(), output.getPath()));
        // mux(1000) returns progress as a fraction, and 1 here means the run reached the end.
        assertEquals(1f, muxer.mux(1000), 0f);
        // Robolectric's extractor gives no sample times, so only the run to completion is checked.
        assertTrue(output.exists());
    }

    /**
     * Builds a minimal track format: a MIME type, a duration in microseconds, and a largest sample
     * of 64 bytes.
     */
    private static MediaFormat format(String mime, long durationUs) {
        MediaFormat format = new MediaFormat();
        format.setString(MediaFormat.KEY_MIME, mime);
        format.setLong(MediaFormat.KEY_DURATION, durationUs);
        format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 64);
        return format;
    }
}
