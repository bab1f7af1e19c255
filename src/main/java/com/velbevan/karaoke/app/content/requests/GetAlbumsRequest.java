/*
 * Album-list request whose constructor and init both convert the given reference with
 * asGetKaraokeListRequest before handing it to GetKaraokeListRequest.
 */
package com.velbevan.karaoke.app.content.requests;

public class GetAlbumsRequest extends GetKaraokeListRequest {

    public GetAlbumsRequest() {
    }

    public GetAlbumsRequest(long nativeReference) {
        super(asGetKaraokeListRequest(nativeReference));
    }

    @Override
    protected void init(long nativeReference) {
        super.init(asGetKaraokeListRequest(nativeReference));
    }

    private static native long asGetKaraokeListRequest(long nativeReference);
}
