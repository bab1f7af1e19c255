/*
 * Receives account-property packets from a native content server stream and turns each one into a
 * Java object. The constructor creates the native stream for a given AppContentServer and hands
 * its converted reference up the AppContentServerStream chain. onProcessContent decodes the
 * current packet text with DataCodec; when that yields bitmap dimensions, it has native code fill
 * an avatar bitmap. The native reference kept here is used for every packet and avatar call and is
 * cleared on deletion.
 */
package com.velbevan.karaoke.app.content.streams;

import android.graphics.Bitmap;

import com.velbevan.karaoke.app.content.AppContentServer;
import com.velbevan.karaoke.app.data.account.UserAvatarData;
import com.velbevan.karaoke.app.media.BitmapDimensions;
import com.velbevan.karaoke.nio.DataCodec;

import llc.dalistudio.extensions.nio.net.NativeAsyncContentStream;

public class AccountPropertiesStream extends AppContentServerStream<Object> implements NativeAsyncContentStream.Worker<Object> {

    /**
     * Reference returned by ctor, used by getPacketData and decodeAvatar; it is zero after
     * onDelete.
     */
    private long _nativeReference;

    public AccountPropertiesStream(final AppContentServer server) {
        // The native object is built and stored first, then converted for the base class.
        // super.init receives the already converted reference, because passing it to the override
        // below would convert it a second time.
        long nativeReference = (_nativeReference = ctor(this, AppContentServer.getNativeReference(server)));
        long nativeStreamReference = asAppContentServerStream(nativeReference);
        super.init(nativeStreamReference);

    }

    @Override
    protected void init(long nativeReference) {
        long nativeStreamReference = asAppContentServerStream(nativeReference);
        super.init(nativeStreamReference);

        _nativeReference = nativeReference;
    }

    @Override
    public Object onProcessContent() {
        String packetData = getPacketData(_nativeReference);
        Object contentObject = DataCodec.decodeAccountPropertiesStreamPacket(packetData);

        // Dimensions mean the packet announced an avatar, and the result is then always replaced
        // by UserAvatarData. Its bitmap stays null when either side is zero or negative (e.g. 0 by
        // 64) or when decodeAvatar reports failure.
        if (contentObject instanceof BitmapDimensions) {
            BitmapDimensions dimensions = (BitmapDimensions) contentObject;
            Bitmap bitmap = null;

            final int width = dimensions.getWidth();
            if (width > 0 && dimensions.getHeight() > 0) {
                // RGB_565 uses 2 bytes per pixel, so a 128 by 128 avatar takes 32768 bytes;
                // decodeAvatar is handed this bitmap and returns whether it succeeded.
                Bitmap accountAvatarBitmap = Bitmap.createBitmap(dimensions.getWidth(), dimensions.getHeight(),
                                                                 Bitmap.Config.RGB_565);
                boolean decoded = decodeAvatar(_nativeReference, accountAvatarBitmap);
                if (decoded) {
                    bitmap = accountAvatarBitmap;
                }

            }
            contentObject = new UserAvatarData(bitmap);

        }

        return contentObject;
    }

    @Override
    protected void onDelete() {
        super.onDelete();

        _nativeReference = 0;

    }

    private static native long asAppContentServerStream(long nativeReference);

    private static native boolean decodeAvatar(long nativeReference, Bitmap avatarBitmap);

    private static native String getPacketData(long nativeReference);

    private static native long ctor(AccountPropertiesStream self, long nativeContentReference);

}
