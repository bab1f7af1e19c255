/*
 * Builds a native request that imports one recording and decodes the server's reply back into a
 * RecordingInfo. The RecordingInfo is encoded to a string for the native constructor. The raw
 * reference from ctor is kept for getContent, while the base class is initialized with the
 * reference returned by asAppContentServerRequest. As a loader worker, onProcessContent fills the
 * value read by getRecordingInfo. Once onDelete zeroes the reference, processing reports false.
 */
package com.velbevan.karaoke.app.content.requests;

import com.velbevan.karaoke.app.content.AppContentServer;
import com.velbevan.karaoke.app.data.recordings.RecordingInfo;
import com.velbevan.karaoke.nio.DataCodec;

import llc.dalistudio.extensions.nio.net.NativeAsyncContentLoader;

public class ImportRecordingRequest extends AppContentServerRequest implements NativeAsyncContentLoader.Worker {

    /**
     * Raw reference returned by ctor and read by getContent; it is zero after onDelete.
     */
    private long _nativeReference;

    public ImportRecordingRequest(AppContentServer server, RecordingInfo recordingInfo, boolean force) {
        _nativeReference = ctor(this, AppContentServer.getNativeReference(server), DataCodec.encodeRecordingInfo(recordingInfo), force);
        super.init(asAppContentServerRequest(_nativeReference));
    }

    /**
     * The raw reference is stored first and the converted one goes to the base, so getContent and
     * the base refer to the same native object.
     */
    @Override protected void init(long nativeReference) {
        _nativeReference = nativeReference;
        super.init(asAppContentServerRequest(_nativeReference));
    }

    /**
     * Null until onProcessContent has run with a non-zero reference.
     */
    private RecordingInfo _recordingInfo;
    public RecordingInfo getRecordingInfo() {
        return _recordingInfo;
    }

    @Override
    public void onRecycleContent() {
    }

    @Override
    public boolean onProcessContent() {
        // Zero means the native object is gone, so nothing is decoded, false is returned and the
        // previous _recordingInfo stays.
        if (_nativeReference != 0) {
            _recordingInfo = DataCodec.decodeRecordingInfo(getContent(_nativeReference));
            return true;
        }
        return false;
    }

    @Override protected void onDelete() {
        super.onDelete();
        // Cleared after the base delete so a later onProcessContent no longer calls getContent on
        // the freed reference.
        _nativeReference = 0;
    }

    private static native long ctor(ImportRecordingRequest importRecordingRequest, long r, String r_i, boolean b);
    private static native String getContent(long r);
    private static native long asAppContentServerRequest(long reference);
}
