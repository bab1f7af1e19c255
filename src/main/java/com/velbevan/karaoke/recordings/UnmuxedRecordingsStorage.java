/*
 * Wraps a native storage object for unmuxed recordings. The constructor creates it from the lock
 * manager's native handle, keeps the raw handle and registers it with CoreLibraryObject, and
 * remove passes a file path to it.
 */
package com.velbevan.karaoke.recordings;

import com.velbevan.karaoke.nio.CoreLibraryObject;

import llc.dalistudio.extensions.nio.storage.PersistentFileLockManager;

public class UnmuxedRecordingsStorage extends CoreLibraryObject {
    private long _nativeReference;

    public UnmuxedRecordingsStorage(PersistentFileLockManager persistentFileLockManager) {
        // The raw handle is stored in _nativeReference inside the call, before asNativeObject
        // wraps it for init.
        super.init(asNativeObject(_nativeReference = ctor(PersistentFileLockManager.getNativeReference(persistentFileLockManager))));
    }

    public void remove(String filePath) {
        remove(_nativeReference, filePath);
    }

    public static long getNativeReference(UnmuxedRecordingsStorage unmuxedRecordingsStorage) {
        return unmuxedRecordingsStorage._nativeReference;
    }

    private static native long asNativeObject(long reference);
    private static native long ctor(long nativeReference);
    private static native void remove(long nativeReference, String filePath);
}
