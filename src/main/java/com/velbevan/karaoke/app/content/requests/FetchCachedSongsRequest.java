/*
 * Fetches the list of cached songs and decodes it into CachedSongInfo items plus a
 * ListDatasetInfo. The raw reference is kept here for getContent, while a converted copy goes to
 * the base request. Subclasses supply the reference through the protected constructor or init.
 * Decoding and recycling are final, so subclasses cannot change them.
 */
package com.velbevan.karaoke.app.content.requests;

import com.velbevan.karaoke.app.data.cache.CachedSongInfo;
import com.velbevan.karaoke.nio.DataCodec;

import java.util.ArrayList;
import java.util.List;

import llc.dalistudio.extensions.fetch.ListDatasetInfo;
import llc.dalistudio.extensions.nio.net.NativeAsyncContentLoader;

public class FetchCachedSongsRequest extends AppContentServerRequest implements NativeAsyncContentLoader.Worker {

    protected FetchCachedSongsRequest() {
    }

    protected FetchCachedSongsRequest(long nativeReference) {
        super.init(asAppContentServerRequest(nativeReference));
        _nativeReference = nativeReference;
    }

    @Override
    protected void init(long nativeReference) {
        super.init(asAppContentServerRequest(nativeReference));
        _nativeReference = nativeReference;
    }

    private long _nativeReference;
    private ListDatasetInfo _datasetInfo;
    private List<CachedSongInfo> _items;

    public ListDatasetInfo getDatasetInfo() {
        return _datasetInfo;
    }

    public List<CachedSongInfo> getItems() {
        return _items;
    }

    @Override
    public final boolean onProcessContent() {
        if (_nativeReference != 0L) {
            // A fresh list is made on each pass, so a repeated decode never appends to earlier
            // results. The decoder fills the list and returns the dataset info.
            _items = new ArrayList<>();

            _datasetInfo = DataCodec.decodeCachedSongListFetch(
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
        // After deletion the reference is 0, so a later onProcessContent skips decoding and the
        // last items stay.
        _nativeReference = 0L;
    }

    private static native long asAppContentServerRequest(long nativeReference);

    private static native String getContent(long nativeReference);
}
