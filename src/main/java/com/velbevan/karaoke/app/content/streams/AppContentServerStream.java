/*
 * Base for app content server streams: it keeps the app-level native reference, while the base
 * NativeAsyncContentStream gets a reference converted by asNativeStream.
 */
package com.velbevan.karaoke.app.content.streams;

import llc.dalistudio.extensions.nio.net.NativeAsyncContentStream;

public class AppContentServerStream<Content> extends NativeAsyncContentStream<Content> {

    private long _nativeReference;

    /**
     * Leaves both references unset, so a subclass must call init with its native reference
     * afterwards.
     */
    public AppContentServerStream() {

    }

    public AppContentServerStream(final long nativeReference) {
        super(asNativeStream(nativeReference));
        _nativeReference = nativeReference;
    }

    @Override
    protected void init(final long nativeReference) {
        super.init(asNativeStream(nativeReference));

        _nativeReference = nativeReference;
    }

    @Override
    protected void onDelete() {
        super.onDelete();

        _nativeReference = 0;
    }

    private static native long asNativeStream(long nativeReference);

}
