/*
 * Song row that extends the generic row with song data and an info button. It keeps its own
 * bindings on the same item view and fills them from onAttachData, after casting the item to
 * SongData. A click listener is bound once in the constructor and reports the row's current index
 * to the external listener.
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

public class FetchKaraokeListSongItem extends FetchKaraokeListGenericItem
{
    /**
     * Kept apart from the parent's private bindings; both sets target R.id.karaokelist_item.
     */
    private final ObjectDataBinding<SongData> _dataBinding = new ObjectDataBinding<SongData>(false, BR.songData);
    private final ObjectDataBinding<View.OnClickListener> _infoButtonClickListenerBinding = new ObjectDataBinding<View.OnClickListener>(false, BR.accessoryClickListener);

    private final ContentViewDataBinding _viewBindings = new ContentViewDataBinding(true, R.id.karaokelist_item, _dataBinding, _infoButtonClickListenerBinding);

    private OnInfoButtonClickListener _externalInfoButtonClickListener;

    public FetchKaraokeListSongItem(View view, IAsyncContentProvider<String, Bitmap> coverArt, OnInfoButtonClickListener infoButtonClickListener)
    {
        super(view, coverArt);

        _externalInfoButtonClickListener = infoButtonClickListener;

        // Created once. getIndex is read at click time, so the reported index stays right after
        // the row is attached to another position.
        _infoButtonClickListenerBinding.setValue(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // With a null listener a click does nothing.
                if (_externalInfoButtonClickListener != null)
                {
                    _externalInfoButtonClickListener.onInfoButtonClick(getIndex());
                }
            }
        });

        _viewBindings.attach(view);
    }

    @Override
    protected void onAttachData(KaraokeListItemData data)
    {
        super.onAttachData(data);

        // Assumes every item in this list is a SongData; any other type throws ClassCastException.
        _dataBinding.setValue((SongData) data);
        _viewBindings.execute();
    }

    @Override
    public void detach()
    {
        _dataBinding.setValue(null);

        super.detach();
    }
}
