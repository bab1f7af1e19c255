/*
 * Submits a song request on behalf of a named guest. The native constructor receives the server
 * reference, the song ID and the guest name, and asAppContentServerRequest converts its result
 * before it reaches the base request's init.
 */
package com.velbevan.karaoke.app.content.requests;

import com.velbevan.karaoke.app.content.AppContentServer;

public class AddSongRequestRequest extends AppContentServerRequest {

    public AddSongRequestRequest(AppContentServer appContentServer, String songId, String guestName) {
        super.init(asAppContentServerRequest(ctor(
                this,
                AppContentServer.getNativeReference(appContentServer),
                songId,
                guestName
        )));
    }

    /**
     * Any caller that invokes init virtually with a raw reference gets the same conversion the
     * constructor applies.
     */
    @Override
    protected void init(long nativeReference) {
        super.init(asAppContentServerRequest(nativeReference));
    }

    private static native long asAppContentServerRequest(long nativeReference);

    private static native long ctor(
            AddSongRequestRequest request,
            long serverNativeReference,
            String songId,
            String guestName
    );

}
