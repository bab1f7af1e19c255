/*
 * Base row holder that remembers its list index and holds a DataLock on the model item it shows.
 * attach releases any earlier lock before locking the new index, and detach only releases it.
 */
package com.velbevan.karaoke.app.ui.shared.karaokelist;

import android.view.View;

import com.velbevan.karaoke.app.data.karaokelist.KaraokeListItemData;

import llc.dalistudio.extensions.fetch.DataLock;
import llc.dalistudio.extensions.mvo.models.BaseLoadableTableFetchUserActivityModel;

public class FetchKaraokeListItem
{
    private final DataLock _dataLock = new DataLock();
    private int _index = 0;

    public FetchKaraokeListItem(View view)
    { }

    protected int getIndex()
    {
        return _index;
    }

	public void attach(BaseLoadableTableFetchUserActivityModel<?, KaraokeListItemData, ?, ?, ?> model, int index)
    {
        _index = index;

        _dataLock.unlock();

        // With a null model the index is still stored, but no lock is held.
        if (model != null)
        {
            model.lockItemAt(index, _dataLock);
        }
	}

	public void detach()
    {
        _dataLock.unlock();
	}
}
