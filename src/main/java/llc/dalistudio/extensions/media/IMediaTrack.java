/*
 * Interface for a track with three operations: getFormat, getPacket with a timeout and a
 * BufferInfo, and advance with a timeout.
 */
package llc.dalistudio.extensions.media;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.nio.ByteBuffer;

@SuppressWarnings("unused")
public interface IMediaTrack
{
    MediaFormat getFormat();

    ByteBuffer getPacket(long timeoutUs, MediaCodec.BufferInfo info);

    long advance(long timeoutUs);
}
