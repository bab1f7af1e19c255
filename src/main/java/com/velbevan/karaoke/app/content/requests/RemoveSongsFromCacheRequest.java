/*
 * Creates a request that removes one or several songs from the cache. Both constructors encode the
 * ids with DataCodec.encodeStringArray, so the native ctor gets one string in the same form either
 * way. The reference is converted by asAppContentServerRequest before it reaches the base.
 */
package com.velbevan.karaoke.app.content.requests;

import com.velbevan.karaoke.app.content.AppContentServer;
import com.velbevan.karaoke.nio.DataCodec;

import java.util.List;

public class RemoveSongsFromCacheRequest extends AppContentServerRequest {

    public RemoveSongsFromCacheRequest(AppContentServer server, String songId) {
        // super.init is called directly because the override below would convert an already
        // converted reference a second time.
        super.init(asAppContentServerRequest(ctor(this, AppContentServer.getNativeReference(server), DataCodec.encodeStringArray(songId))));
    }

    public RemoveSongsFromCacheRequest(AppContentServer server, List<String> songIds) {
        super.init(asAppContentServerRequest(ctor(this, AppContentServer.getNativeReference(server), DataCodec.encodeStringArray(songIds))));
    }

    /**
     * Converts a raw reference given later, the same way the constructors do.
     */
    @Override protected void init(long nativeReference) {
        super.init(asAppContentServerRequest(nativeReference));
    }

    private static native long ctor(RemoveSongsFromCacheRequest removeSongsFromCacheRequest, long r, String r_songIds);
    private static native long asAppContentServerRequest(long reference);
}
