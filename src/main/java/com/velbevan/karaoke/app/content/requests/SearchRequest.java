/*
 * Creates a song search from a scope, a query and a song count. The scope is encoded to an int by
 * DataCodec. The constructor calls this class's init, which converts the reference with
 * asGetKaraokeListRequest before passing it to GetKaraokeListRequest.
 */
package com.velbevan.karaoke.app.content.requests;

import com.velbevan.karaoke.app.content.AppContentServer;
import com.velbevan.karaoke.app.data.search.SearchScope;
import com.velbevan.karaoke.nio.DataCodec;

public class SearchRequest extends GetKaraokeListRequest {

    public SearchRequest(AppContentServer server, SearchScope searchScope, String query, int songCount) {
        // Plain init rather than super.init, so the conversion in the override below is applied
        // exactly once.
        init(ctor(this, AppContentServer.getNativeReference(server), DataCodec.encodeSearchScope(searchScope), query, songCount));
    }

    @Override protected void init(long nativeReference) {
         super.init(asGetKaraokeListRequest(nativeReference));
    }

    private static native long ctor(SearchRequest searchRequest, long r, int searchScope, String query, int songCount);
    private static native long asGetKaraokeListRequest(long reference);
}
