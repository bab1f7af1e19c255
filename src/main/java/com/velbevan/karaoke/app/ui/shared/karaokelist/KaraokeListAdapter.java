/*
 * Supplies list row views for a karaoke list model, choosing between two row layouts: one for song
 * entries and one for every other entry. A ListViewMultiItemRecycler built once by
 * createItemRecycler registers both layouts under tags; the constructor then resolves each tag to
 * the integer view type the base adapter uses. Each row view is paired with a KaraokeListItem that
 * binds the row's data and cover art. Song rows are built with one shared internal click
 * forwarder, so the external info-button listener can be set or replaced after construction
 * through setInfoClickListener.
 */
package com.velbevan.karaoke.app.ui.shared.karaokelist;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velbevan.karaoke.app.data.karaokelist.KaraokeListItemData;
import com.velbevan.karaoke.app.data.karaokelist.SongData;
import com.velbevan.karaoke.app.ui.shared.mvo.activities.table.BaseAdapter;
import com.velbevan.karaoke.shared.R;

import llc.dalistudio.extensions.content.IAsyncContentProvider;
import llc.dalistudio.extensions.factory.IInstanceFactory1;
import llc.dalistudio.extensions.mvo.models.BaseLoadableTableUserActivityModel;
import llc.dalistudio.extensions.ui.IListItemViewCombo;
import llc.dalistudio.extensions.ui.ListViewMultiItemRecycler;

/**
 * Provides the absolutely standard adapter for a Karaoke list.
 */
public class KaraokeListAdapter extends BaseAdapter<KaraokeListItemData, BaseAdapter.NO_DISPLAY_MODES> {

    /**
     * Keys under which createItemRecycler registers each layout and the constructor looks up its
     * integer view type; the same constant must be used in both places.
     */
    private final static String GENERIC_ITEM_TYPE_TAG = "pt7F6lL-Bk6lAcGIGjabQQ";
    private final static String SONG_ITEM_TYPE_TAG = "hQ-dqQFGjUWEIkHK1lLa3g";

    /**
     * A click-listener for internal use.
     */
    private static class InternalInfoButtonClickListener implements KaraokeListItem.OnInfoButtonClickListener {

        /**
         * Stays null until setInfoClickListener is called, so info-button clicks before then are
         * silently dropped.
         */
        private OnInfoButtonClickListener _externalClickListener;

        public void setExternalClickListener(OnInfoButtonClickListener externalClickListener) {
            _externalClickListener = externalClickListener;
        }

        @Override final public void onInfoButtonClick(int index) {
            if (_externalClickListener != null) {
                _externalClickListener.onInfoButtonClick(index);
            }
        }
    }

    private final ListViewMultiItemRecycler<KaraokeListItem> _itemRecycler;
    private final int _genericItemType;
    private final int _songItemType;
    private final InternalInfoButtonClickListener _internalInfoButtonClickListener;

    public KaraokeListAdapter(Context context, BaseLoadableTableUserActivityModel<KaraokeListItemData, ?, ?, ?> model,
                              IAsyncContentProvider<String, Bitmap> coverArts) {
        // Each adapter gets its own forwarder, which every song row receives when it is created.
        this(context, model, coverArts, new InternalInfoButtonClickListener());
    }

    public KaraokeListAdapter(Context context, BaseLoadableTableUserActivityModel<KaraokeListItemData, ?, ?, ?> model,
                              IAsyncContentProvider<String, Bitmap> coverArts, InternalInfoButtonClickListener infoButtonClickListener) {
        // The recycler has to exist before the base constructor runs, because the base needs its
        // type count, so it is built in a static call inside this(...), where statements are not
        // allowed.
        this(context, model, createItemRecycler(context, coverArts, infoButtonClickListener), infoButtonClickListener);
    }

    private KaraokeListAdapter(Context context, BaseLoadableTableUserActivityModel<KaraokeListItemData, ?, ?, ?> model,
                              ListViewMultiItemRecycler<KaraokeListItem> itemRecycler, InternalInfoButtonClickListener infoButtonClickListener) {
        // The type count passed to the base is the number of layouts registered in the recycler,
        // here two.
        super(context, model, null, itemRecycler.getItemTypeCount());
        _itemRecycler = itemRecycler;
        _genericItemType = itemRecycler.getTaggedItemType(GENERIC_ITEM_TYPE_TAG);
        _songItemType = itemRecycler.getTaggedItemType(SONG_ITEM_TYPE_TAG);
        _internalInfoButtonClickListener = infoButtonClickListener;
    }

    @Override
    protected int getItemType(int index, KaraokeListItemData data) {
        // The row layout is chosen by runtime class, not by the item's type field: only SongData
        // instances get the song layout with its info button.
        if (data instanceof SongData) {
            return _songItemType;
        } else {
            return _genericItemType;
        }
    }

    @Override
    protected View onCreateViewForItem(int index, KaraokeListItemData data, View convertView, ViewGroup parent, NO_DISPLAY_MODES displayModes) {
        final int itemType = getItemType(index, data);
        // Reuses convertView when it fits itemType; otherwise the factories registered for that
        // type inflate a new view and wrap it in a KaraokeListItem.
        final IListItemViewCombo<KaraokeListItem> viewCombo = _itemRecycler.obtain(itemType, convertView, parent);
        // The index is stored with the data so an info-button click can report which row it came
        // from.
        viewCombo.getItem().setData(index, data);
        return viewCombo.getView();
    }

    @Override
    protected void onRecycleView(View convertView) {
        super.onRecycleView(convertView);
        final KaraokeListItem item = _itemRecycler.recycle(convertView);
        Log.d("---", "RECYCLED: " + item.getIndex());
        // Clearing the data also releases the row's cover-art lock (see KaraokeListItem.setData),
        // so a recycled view no longer waits on the old cover.
        item.setData(0, null);
    }

    /**
     * Extends the item-level listener so an external listener can be handed directly to the
     * internal forwarder.
     */
    public interface OnInfoButtonClickListener extends KaraokeListItem.OnInfoButtonClickListener {
    }

    public void setInfoClickListener(OnInfoButtonClickListener listener) {
        // Takes effect at once for rows already created, because they all hold the same forwarder;
        // passing null stops the forwarding.
        _internalInfoButtonClickListener.setExternalClickListener(listener);
    }

    private static ListViewMultiItemRecycler<KaraokeListItem> createItemRecycler(Context context,
                                                                                 final IAsyncContentProvider<String, Bitmap> coverArts, final KaraokeListItem.OnInfoButtonClickListener infoButtonClickListener) {

        final LayoutInflater layoutInflater = LayoutInflater.from(context);
        final ListViewMultiItemRecycler<KaraokeListItem> itemRecycler = new ListViewMultiItemRecycler<>();

        itemRecycler.addTaggedItemType(GENERIC_ITEM_TYPE_TAG, new IInstanceFactory1<View, ViewGroup>() {
            @Override
            public View create(ViewGroup parent) {
                // attachToRoot is false because the recycler attaches the view itself; parent only
                // supplies the layout parameters.
                final ViewDataBinding view = DataBindingUtil.inflate(layoutInflater, R.layout.listitem_shared_karaokelist, parent, false);
                return view.getRoot();
            }
        }, new IInstanceFactory1<KaraokeListItem, View>() {
            @Override
            public KaraokeListItem create(View parameter) {
                // Generic rows get no click listener, since their layout has no info button to
                // report.
                return new KaraokeListItem(parameter, coverArts);
            }
        });

        itemRecycler.addTaggedItemType(SONG_ITEM_TYPE_TAG, new IInstanceFactory1<View, ViewGroup>() {
            @Override
            public View create(ViewGroup parent) {
                final ViewDataBinding view = DataBindingUtil.inflate(layoutInflater, R.layout.listitem_shared_karaokelist_song, parent, false);
                return view.getRoot();
            }
        }, new IInstanceFactory1<KaraokeListItem, View>() {
            @Override
            public KaraokeListItem create(View parameter) {
                // Song rows use the KaraokeListSongItem subclass, which receives the shared
                // forwarder so its info button can report the row index.
                return new KaraokeListSongItem(parameter, coverArts, infoButtonClickListener);
            }
        });

        return itemRecycler;
    }
}
