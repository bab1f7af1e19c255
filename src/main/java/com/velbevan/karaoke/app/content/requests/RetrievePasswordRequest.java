/*
 * Starts a password retrieval for an email address and keeps the reply text as a success message.
 * The raw reference is stored for getContent, and the base gets the converted reference.
 * onProcessContent copies the native content into the field read by getSuccessMessage. onDelete
 * zeroes the reference.
 */
package com.velbevan.karaoke.app.content.requests;

import com.velbevan.karaoke.app.content.AppContentServer;

import llc.dalistudio.extensions.nio.net.NativeAsyncContentLoader;

public class RetrievePasswordRequest extends AppContentServerRequest implements NativeAsyncContentLoader.Worker {

    /**
     * Raw reference from ctor; getContent needs this one, not the converted value.
     */
    private long _nativeReference;

    public RetrievePasswordRequest(AppContentServer server, String email) {
        _nativeReference = ctor(this, AppContentServer.getNativeReference(server), email);
        super.init(asAppContentServerRequest(_nativeReference));
    }

    @Override
    protected void init(long nativeReference) {
        super.init(asAppContentServerRequest(nativeReference));
        _nativeReference = nativeReference;
    }

    /**
     * Null until onProcessContent has run with a non-zero reference.
     */
    private String _successMessage;
    public String getSuccessMessage() {
        return _successMessage;
    }

    @Override
    public void onRecycleContent() {
    }

    @Override
    public boolean onProcessContent() {
        // After onDelete the reference is zero, so the message is left unchanged while processing
        // still reports true.
        if (_nativeReference != 0) {
            _successMessage = getContent(_nativeReference);
        }
        return true;
    }

    @Override
    protected void onDelete() {
        super.onDelete();
        _nativeReference = 0;
    }

    private static native long ctor(RetrievePasswordRequest retrievePasswordRequest, long r, String r_email);
    private static native String getContent(long r);
    private static native long asAppContentServerRequest(long reference);
}
