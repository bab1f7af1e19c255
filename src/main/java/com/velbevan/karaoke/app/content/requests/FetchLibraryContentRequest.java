/*
 * Shared base for library listing requests. It keeps the raw native reference for reading the
 * response and hands a converted copy to the base request. When content is processed, the response
 * string is decoded into a new list of KaraokeListItemData and a DatasetInfo, which the getters
 * expose. Subclasses supply the reference through the protected constructor or init.
 */
package com.velbevan.karaoke.app.content.requests;

import com.velbevan.karaoke.app.data.karaokelist.DatasetInfo;
import com.velbevan.karaoke.app.data.karaokelist.KaraokeListItemData;
import com.velbevan.karaoke.nio.DataCodec;

import java.util.ArrayList;
import java.util.List;

import llc.dalistudio.extensions.nio.net.NativeAsyncContentLoader;

public class FetchLibraryContentRequest extends AppContentServerRequest implements NativeAsyncContentLoader.Worker {

    protected FetchLibraryContentRequest() {
    }

    protected FetchLibraryContentRequest(long nativeReference) {
        super.init(asAppContentServerRequest(nativeReference));
        _nativeReference = nativeReference;
    }

    @Override
    protected void init(long nativeReference) {
        super.init(asAppContentServerRequest(nativeReference));
        _nativeReference = nativeReference;
    }

    private long _nativeReference;
    private DatasetInfo _datasetInfo;
    private List<KaraokeListItemData> _items;

    public DatasetInfo getDatasetInfo() {
        return _datasetInfo;
    }

    public List<KaraokeListItemData> getItems() {
        return _items;
    }

    @Override
    public final boolean onProcessContent() {
        if (_nativeReference != 0L) {
            // A new list is made on each pass, so a repeated decode replaces the previous items
            // rather than extending them.
            _items = new ArrayList<>();

            _datasetInfo = DataCodec.decodeKaraokeListFetch(
                    getContent(_nativeReference),
                    _items
            );
        }
        return true;
    }

    @Override
    public final void onRecycleContent() {
    }

    @Override
    protected void onDelete() {
        super.onDelete();
        // Cleared after the parent's onDelete; from then on onProcessContent leaves the last
        // results untouched.
        _nativeReference = 0L;
    }

    private static native long asAppContentServerRequest(long nativeReference);

    private static native String getContent(long nativeReference);
}
