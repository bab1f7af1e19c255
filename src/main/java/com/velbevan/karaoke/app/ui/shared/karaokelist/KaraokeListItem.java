package com.velbevan.karaoke.app.ui.shared.karaokelist;

import android.graphics.Bitmap;
import android.view.View;

import com.velbevan.karaoke.app.data.karaokelist.KaraokeListItemData;
import com.velbevan.karaoke.shared.BR;
import com.velbevan.karaoke.shared.R;

import llc.dalistudio.extensions.content.IAsyncContentProvider;
import llc.dalistudio.extensions.mvo.databinding.AsyncObjectDataBinding;
import llc.dalistudio.extensions.mvo.databinding.ContentViewDataBinding;
import llc.dalistudio.extensions.mvo.databinding.ObjectDataBinding;

/**
 * Binds one list entry to its row view: the item data and an asynchronously loaded cover art both
 * feed a combined view binding attached to the row at construction. setData replaces both and then
 * pushes them to the view, and a null entry releases the cover-art request.
 */
public class KaraokeListItem {

    public interface OnInfoButtonClickListener {
        public abstract void onInfoButtonClick(int index);
    }

    private final ObjectDataBinding<KaraokeListItemData> _dataBinding = new ObjectDataBinding<>(false, BR.data);
    private final AsyncObjectDataBinding<String, Bitmap> _coverArtBinding = new AsyncObjectDataBinding<>(false, BR.coverArtBitmap, null);

    /**
     * Combines both bindings under the row root id, so one execute call updates the text data and
     * the cover art together.
     */
    private final ContentViewDataBinding _viewBindings = new ContentViewDataBinding(true, R.id.karaokelist_item, _dataBinding, _coverArtBinding);

    private int _index = 0;

    public KaraokeListItem(View view, IAsyncContentProvider<String, Bitmap> coverArts) {
        _coverArtBinding.setProvider(coverArts, false);
        _viewBindings.attach(view);
    }

    public void setData(int index, KaraokeListItemData data) {
        _index = index;
        _dataBinding.setValue(data);
        if (data != null) {
            // An item with no cover-art ID unlocks the binding, the same as passing null data.
            setCoverArtID(data.coverArtID);
        } else {
            setCoverArtID(null);
        }
        _viewBindings.execute();
    }

    protected int getIndex() {
        return _index;
    }

    private void setCoverArtID(String id) {
        if (id != null) {
            // Locking on the ID asks the cover-art binding to hold and load the image for that ID;
            // unlocking drops the request.
            _coverArtBinding.lock(id);
        } else {
            _coverArtBinding.unlock();
        }
    }
}
