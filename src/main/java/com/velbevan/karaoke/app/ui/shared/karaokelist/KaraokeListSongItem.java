/*
 * A list row that displays one song. Two bindings, one for the row's SongData and one for the info
 * button's click listener, are grouped under R.id.karaokelist_item and attached to the row view
 * once, in the constructor. setData publishes the song, or null for any other item data, before
 * handing the index and data to the base row. Info-button taps are forwarded to an optional
 * external listener together with the row's index.
 */
package com.velbevan.karaoke.app.ui.shared.karaokelist;

import android.graphics.Bitmap;
import android.view.View;

import com.velbevan.karaoke.app.data.karaokelist.KaraokeListItemData;
import com.velbevan.karaoke.app.data.karaokelist.SongData;
import com.velbevan.karaoke.shared.BR;
import com.velbevan.karaoke.shared.R;

import llc.dalistudio.extensions.content.IAsyncContentProvider;
import llc.dalistudio.extensions.mvo.databinding.ContentViewDataBinding;
import llc.dalistudio.extensions.mvo.databinding.ObjectDataBinding;

public class KaraokeListSongItem extends KaraokeListItem {

    private final ObjectDataBinding<SongData> _dataBinding =
            new ObjectDataBinding<>(false, BR.songData);

    private final ObjectDataBinding<View.OnClickListener> _infoButtonClickListenerBinding =
            new ObjectDataBinding<>(false, BR.accessoryClickListener);

    private final ContentViewDataBinding _viewBindings =
            new ContentViewDataBinding(true, R.id.karaokelist_item, _dataBinding, _infoButtonClickListenerBinding);

    private OnInfoButtonClickListener _externalInfoButtonClickListener;

    public KaraokeListSongItem(View itemView,
                               IAsyncContentProvider<String, Bitmap> thumbnailLoader,
                               OnInfoButtonClickListener infoButtonClickListener) {

        super(itemView, thumbnailLoader);

        _externalInfoButtonClickListener = infoButtonClickListener;

        // The wrapper reads getIndex() at click time rather than capturing an index, so a row that
        // is later given new data reports its current position. A null external listener makes the
        // tap a no-op.
        _infoButtonClickListenerBinding.setValue(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (_externalInfoButtonClickListener != null)
                    _externalInfoButtonClickListener.onInfoButtonClick(getIndex());
            }
        });

        _viewBindings.attach(itemView);
    }

    @Override
    public void setData(int index, KaraokeListItemData data) {

        // Any item that is not a SongData clears the song binding, so the row does not keep
        // showing the song from its previous data.
        if (data instanceof SongData) {

            SongData songData = (SongData)data;
            _dataBinding.setValue(songData);
        }
        else
            _dataBinding.setValue(null);

        // The song binding is updated before the base class sees the new index and data.
        super.setData(index, data);
    }
}
