/*
 * View holder for one cached-song row, binding the song data and its cover-art bitmap into the
 * row's data-bound layout. obtain inflates the standard or edit layout on first use and keeps the
 * holder in the view's tag, reusing it for recycled views. setData rebinds the row and points an
 * AsyncContentLock at the song's coverArtID. When that content is already ready, it is bound in
 * the same pass; otherwise the art is cleared and an observer rebinds the row once the content
 * arrives.
 */
package com.velbevan.karaoke.app.ui.main.cache;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.velbevan.karaoke.app.data.cache.CachedSongInfo;
import com.velbevan.karaoke.shared.BR;
import com.velbevan.karaoke.shared.R;

import llc.dalistudio.extensions.content.AsyncContentLock;
import llc.dalistudio.extensions.content.IAsyncContentProvider;
import llc.dalistudio.extensions.mvo.databinding.ContentViewDataBinding;
import llc.dalistudio.extensions.mvo.databinding.ObjectDataBinding;

public class CachedSongsListItem {
    private final ObjectDataBinding<CachedSongInfo> _dataBinding = new ObjectDataBinding<>(false, BR.data);
    private final ObjectDataBinding<Bitmap> _coverArtBinding = new ObjectDataBinding<>(false, BR.coverArtBitmap);
    /**
     * Groups both object bindings against the row root view; execute pushes their current values
     * into the views.
     */
    private final ContentViewDataBinding _viewBindings = new ContentViewDataBinding(true, R.id.cachedsongslist_item, _dataBinding, _coverArtBinding);

    private final AsyncContentLock<String, Bitmap> _coverArt;
    private AsyncContentLock.Observer _coverArtObserver = new AsyncContentLock.Observer() {
        @Override
        public void handleContentReady(AsyncContentLock<?, ?> asyncContentLock) {
            handleCoverArtLoaded(true);
        }
    };

    public CachedSongsListItem(View v, IAsyncContentProvider<String, Bitmap> coverArtProvider) {
        // Each row owns one lock on the shared provider, and locking a new ID replaces the
        // previous one.
        _coverArt = new AsyncContentLock<>(coverArtProvider);

        _viewBindings.attach(v);
    }

    public void setData(CachedSongInfo song) {
        _dataBinding.setValue(song);
        // A null song also releases the cover-art lock.
        if (song != null) {
            setCoverArtID(song.coverArtID);
        } else {
            setCoverArtID(null);
        }
        // A single execute runs after both the data and the art are set, which is why the ready
        // path calls handleCoverArtLoaded with false.
        _viewBindings.execute();
    }

    private void setCoverArtID(String coverArtID) {
        if (coverArtID != null) {
            _coverArt.lock(coverArtID);

            if (_coverArt.getState() == AsyncContentLock.State.READY)
                handleCoverArtLoaded(false);
            else {
                // The art is cleared while loading, so a recycled row does not show the previous
                // song's cover.
                _coverArtBinding.setValue(null);

                // The observer calls handleCoverArtLoaded with true, because setData's execute has
                // already run by the time the content arrives.
                _coverArt.setObserver(_coverArtObserver);
            }
        } else {
            _coverArt.unlock();

            // The observer is detached so a late load for a released ID does not update this row.
            _coverArt.setObserver(null);

            _coverArtBinding.setValue(null);
        }
    }

    private void handleCoverArtLoaded(boolean executeBindings) {
        _coverArtBinding.setValue(_coverArt.getContent());
        if (executeBindings)
            _viewBindings.execute();

        // The observer is removed after one delivery; the next setData installs it again if
        // needed.
        _coverArt.setObserver(null);
    }

    protected static View obtain(LayoutInflater inflater, View convertView, ViewGroup parent, IAsyncContentProvider<String, Bitmap> _coverArtProvider, CachedSongInfo song, DisplayMode displayMode) {
        CachedSongsListItem item;
        if (convertView == null) {
            // displayMode is only consulted when inflating; a recycled view keeps whichever layout
            // it was created with.
            convertView = DataBindingUtil.inflate(inflater, displayMode == DisplayMode.EDIT_MODE ? R.layout.listitem_main_cachedsongs_editmode : R.layout.listitem_main_cachedsongs, parent, false).getRoot();

            item = new CachedSongsListItem(convertView, _coverArtProvider);
            convertView.setTag(item);
        } else {
            item = (CachedSongsListItem)convertView.getTag();
        }

        item.setData(song);

        return convertView;
    }
}
