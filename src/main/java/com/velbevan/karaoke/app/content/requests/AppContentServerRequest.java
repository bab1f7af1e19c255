/*
 * Base for content-server requests built on NativeAsyncContentLoader. It keeps its own copy of the
 * native reference and passes an asNativeLoader-converted form to the loader. When a transfer
 * fails, it reads a serialized error description from native code and decodes it into a type, an
 * internal code, a caption, a message and an action map. Subclasses either use the long
 * constructor, or use the no-argument constructor and then call init with their reference.
 */
package com.velbevan.karaoke.app.content.requests;

import com.velbevan.karaoke.app.data.error.ErrorAction;
import com.velbevan.karaoke.nio.DataCodec;

import java.util.Map;

import llc.dalistudio.extensions.nio.net.NativeAsyncContentLoader;

public class AppContentServerRequest extends NativeAsyncContentLoader implements IAppContentServerRequest {

    /**
     * Leaves the reference at 0, so subclasses using this constructor must call init to attach
     * native state.
     */
    public AppContentServerRequest() {
    }

    public AppContentServerRequest(long nativeReference) {
        super(asNativeLoader(nativeReference));
        _nativeReference = nativeReference;
    }

    private long _nativeReference;

    @Override
    protected void init(long nativeReference) {
        super.init(asNativeLoader(nativeReference));
        _nativeReference = nativeReference;
    }

    @Override
    protected void onTransferFailed() {
        super.onTransferFailed();
        // The parent's failure handling runs first. The details are then read through this class's
        // reference and copied field by field, so every getter returns null or 0 until a failure
        // has been processed.
        ContentErrorDetails errorDetails = DataCodec.decodeAppContentServerRequestErrorDetails(
                getContentErrorDetails(_nativeReference)
        );
        _contentErrorType = errorDetails.type;
        _internalErrorCode = errorDetails.internalErrorCode;
        _contentErrorCaption = errorDetails.caption;
        _contentErrorMessage = errorDetails.message;
        _contentErrorActions = errorDetails.actions;
    }

    private ContentErrorType _contentErrorType;
    private long _internalErrorCode;
    private String _contentErrorCaption;
    private String _contentErrorMessage;
    private Map<String, ErrorAction> _contentErrorActions;

    @Override
    public ContentErrorType getContentErrorType() {
        return _contentErrorType;
    }

    @Override
    public long getInternalErrorCode() {
        return _internalErrorCode;
    }

    @Override
    public String getContentErrorCaption() {
        return _contentErrorCaption;
    }

    @Override
    public String getContentErrorMessage() {
        return _contentErrorMessage;
    }

    @Override
    public Map<String, ErrorAction> getContentErrorActions() {
        return _contentErrorActions;
    }

    @Override
    protected void onDelete() {
        super.onDelete();
        // Zeroed after the parent's onDelete, so any later native call from this class passes 0
        // instead of the old reference.
        _nativeReference = 0L;
    }

    public enum ContentErrorType {
        INTERNAL_ERROR,
        NETWORK_ERROR,
        USER_SIGNED_OUT,
        NOT_FOUND,
        INSUFFICIENT_DATA,
        MESSAGE,
        TRY_LATER,
        NOT_AVAILABLE_IN_DEMO,
        ACCOUNT_REQUIRED,
        CACHE_RESET_REQUIRED,
        CACHE_LIMIT_OVERFLOW
    }

    public static class ContentErrorDetails {
        public ContentErrorType type;

        public long internalErrorCode;
        public String caption;
        public String message;
        public Map<String, ErrorAction> actions;
    }

    private static native long asNativeLoader(long nativeReference);

    private static native String getContentErrorDetails(long nativeReference);

}
