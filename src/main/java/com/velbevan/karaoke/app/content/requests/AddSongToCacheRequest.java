/*
 * Asks the content server to add a song to the local cache and reports whether the cache was
 * locked. The raw reference from ctor is kept here for reading the response, while a converted
 * reference goes to the base request. When the loader processes content, the response string is
 * decoded into a CacheLocked value and its fields are copied into the flags read by the getters.
 */
package com.velbevan.karaoke.app.content.requests;

import com.velbevan.karaoke.app.content.AppContentServer;
import com.velbevan.karaoke.app.data.cache.CacheLocked;
import com.velbevan.karaoke.nio.DataCodec;

import llc.dalistudio.extensions.nio.net.NativeAsyncContentLoader;

public class AddSongToCacheRequest extends AppContentServerRequest implements NativeAsyncContentLoader.Worker {

    public AddSongToCacheRequest(AppContentServer appContentServer, String songId) {
        // The assignment inside the argument stores the raw reference before conversion, so
        // getContent later reads through the unconverted value.
        super.init(asAppContentServerRequest(_nativeReference = ctor(
                this,
                AppContentServer.getNativeReference(appContentServer),
                songId
        )));
    }

    @Override
    protected void init(long nativeReference) {
        _nativeReference = nativeReference;
        super.init(asAppContentServerRequest(_nativeReference));
    }


    private long _nativeReference;

    private boolean _isCacheLocked;
    private String _cacheLockedMessage;
    private boolean _remoteWipeAvailable;

    public boolean isCacheLocked() {
        return _isCacheLocked;
    }

    public String getCacheLockedMessage() {
        return _cacheLockedMessage;
    }

    public boolean isRemoteWipeAvailable() {
        return _remoteWipeAvailable;
    }

    @Override
    public boolean onProcessContent() {
        CacheLocked cacheLocked = DataCodec.decodeCacheLocked(getContent(_nativeReference));
        if (cacheLocked != null) {
            _isCacheLocked = true;
            _cacheLockedMessage = cacheLocked.message;
            _remoteWipeAvailable = cacheLocked.remoteWipeAvailable;
        } else {
            _isCacheLocked = false;
        }
        return true;
    }

    @Override
    public void onRecycleContent() {
    }

    private static native long asAppContentServerRequest(long nativeReference);

    private static native long ctor(
            AddSongToCacheRequest request,
            long nativeServerReference,
            String songId
    );

    private static native String getContent(long nativeReference);

}
