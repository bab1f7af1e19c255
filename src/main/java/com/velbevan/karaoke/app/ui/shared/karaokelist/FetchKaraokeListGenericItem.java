/*
 * Binds one karaoke list row to its item data and to a cover art bitmap that may load
 * asynchronously. attach takes the row's data from the model, locks the cover art by its ID, lets
 * subclasses add their own values and then pushes all bindings to the view. detach clears the
 * bindings and releases the lock. If the art is already READY after locking, it is bound at once;
 * otherwise the old bitmap is cleared and an observer waits for the content, then rebinds it and
 * executes the view bindings again.
 */
package com.velbevan.karaoke.app.ui.shared.karaokelist;

import android.graphics.Bitmap;
import android.view.View;

import com.velbevan.karaoke.app.data.karaokelist.KaraokeListItemData;
import com.velbevan.karaoke.shared.BR;
import com.velbevan.karaoke.shared.R;

import llc.dalistudio.extensions.content.AsyncContentLock;
import llc.dalistudio.extensions.content.IAsyncContentProvider;
import llc.dalistudio.extensions.mvo.databinding.ContentViewDataBinding;
import llc.dalistudio.extensions.mvo.databinding.ObjectDataBinding;
import llc.dalistudio.extensions.mvo.models.BaseLoadableTableFetchUserActivityModel;

public class FetchKaraokeListGenericItem extends FetchKaraokeListItem
{
	/**
	 * Receives the row index, as returned by getIndex, when a row's info button is pressed.
	 */
	public interface OnInfoButtonClickListener
	{
		void onInfoButtonClick(int index);
	}

    private final ObjectDataBinding<KaraokeListItemData> _dataBinding = new ObjectDataBinding<KaraokeListItemData>(false, BR.data);
    private final ObjectDataBinding<Bitmap> _coverArtBinding = new ObjectDataBinding<Bitmap>(false, BR.coverArtBitmap);

    /**
     * Groups both bindings on the karaokelist_item view, so one execute call pushes the item data
     * and the cover art together.
     */
    private final ContentViewDataBinding _viewBindings = new ContentViewDataBinding(true, R.id.karaokelist_item, _dataBinding, _coverArtBinding);

    private final AsyncContentLock<String, Bitmap> _coverArt;

    /**
     * Registered only while the art is pending. The row is already shown by then, so the callback
     * must execute the bindings itself.
     */
    private AsyncContentLock.Observer _coverArtObserver = new AsyncContentLock.Observer()
    {
        @Override
        public void handleContentReady(AsyncContentLock<?, ?> requester)
        {
            handleCoverArtLoaded(true);
        }
    };

    public FetchKaraokeListGenericItem(View view, IAsyncContentProvider<String, Bitmap> coverArt)
    {
        super(view);

        _coverArt = new AsyncContentLock<String, Bitmap>(coverArt);

        _viewBindings.attach(view);
    }

    @Override
    public void attach(BaseLoadableTableFetchUserActivityModel<?, KaraokeListItemData, ?, ?, ?> model, int index)
    {
        super.attach(model, index);

        KaraokeListItemData itemData = model.getItemAt(index);

        _dataBinding.setValue(itemData);

        // Must run before execute below, so a bitmap that is already READY goes out in the same
        // view update.
        setCoverArtID(itemData.coverArtID);

        onAttachData(itemData);

        _viewBindings.execute();
    }

    @Override
    public void detach()
    {
        _dataBinding.setValue(null);

        // Null releases the cover art lock and removes the observer, so a late load no longer
        // rebinds this recycled row.
        setCoverArtID(null);

        super.detach();

        _viewBindings.execute();
    }

    private void setCoverArtID(String id)
    {
        if (id != null)
        {
            _coverArt.lock(id);

            // For example, when the lock reports READY straight away, the bitmap is bound without
            // executing, because attach executes the bindings right after.
            if (_coverArt.getState() == AsyncContentLock.State.READY)
            {
                handleCoverArtLoaded(false);
            }
            else
            {
                // Clears the previous item's bitmap while the new one loads.
                _coverArtBinding.setValue(null);

                _coverArt.setObserver(_coverArtObserver);
            }
        }
        else
        {
            _coverArt.unlock();
            _coverArt.setObserver(null);

            _coverArtBinding.setValue(null);
        }
    }

    /**
     * executeBindings is true only from the observer, where no later execute follows. The observer
     * is cleared once the content is read.
     */
    private void handleCoverArtLoaded(boolean executeBindings)
    {
        Bitmap coverArt = _coverArt.getContent();

        _coverArtBinding.setValue(coverArt);
        if (executeBindings)
            _viewBindings.execute();

        _coverArt.setObserver(null);
    }

    protected void onAttachData(KaraokeListItemData data)
    { }
}
