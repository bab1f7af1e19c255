/*
 * Uploads a new avatar image as raw bytes. A Uri is read through DataCodec.encodeURIBinary, and a
 * Bitmap goes through DataCodec.compressAndEncodeBitmap with 80 as its second argument. Both
 * routes end in the private constructor, which turns the stream into a byte array for the native
 * ctor.
 */
package com.velbevan.karaoke.app.content.requests;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.velbevan.karaoke.app.content.AppContentServer;
import com.velbevan.karaoke.nio.DataCodec;

import java.io.ByteArrayOutputStream;

public class UpdateUserAvatarRequest extends AppContentServerRequest {

    public UpdateUserAvatarRequest(AppContentServer server, Context context, Uri uri) {
        this(server, DataCodec.encodeURIBinary(context, uri));
    }

    public UpdateUserAvatarRequest(AppContentServer server, Bitmap avatarBitmap) {
        this(server, DataCodec.compressAndEncodeBitmap(avatarBitmap, 80));
    }

    /**
     * A null stream from either encoder throws NullPointerException here; toByteArray hands the
     * native side a copy of the buffer.
     */
    private UpdateUserAvatarRequest(AppContentServer server, ByteArrayOutputStream avatarImageData) {
        super.init(asAppContentServerRequest(ctor(this, AppContentServer.getNativeReference(server), avatarImageData.toByteArray())));
    }

    @Override protected void init(long nativeReference) {
        super.init(asAppContentServerRequest(nativeReference));
    }

    private static native long ctor(UpdateUserAvatarRequest updateUserAvatarRequest, long r, byte[] bytes);
    private static native long asAppContentServerRequest(long reference);
}
