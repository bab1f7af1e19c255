/*
 * Feeds karaoke list rows to a ListView and lets it fast-scroll by alphanumeric sections. Rows
 * come from a ListViewMultiItemRecycler that holds three tagged layouts: song rows for SongData,
 * generic rows for every other item, and deferred rows that the base adapter asks for without item
 * data. Each row UI is attached to the model and its index when shown, and detached when its view
 * is recycled. Info button taps from song rows pass through one internal listener, which forwards
 * them to the external listener set most recently. Section lookups use the current index array and
 * a sorted map from offset to entry, rebuilt whenever a new array is set.
 */
package com.velbevan.karaoke.app.ui.shared.karaokelist;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;

import androidx.databinding.DataBindingUtil;

import com.velbevan.karaoke.app.data.fetch.AlphanumericIndexEntry;
import com.velbevan.karaoke.app.data.karaokelist.KaraokeListItemData;
import com.velbevan.karaoke.app.data.karaokelist.SongData;
import com.velbevan.karaoke.app.ui.shared.mvo.activities.tablefetch.BaseAdapter;
import com.velbevan.karaoke.shared.R;

import llc.dalistudio.extensions.content.IAsyncContentProvider;
import llc.dalistudio.extensions.factory.IInstanceFactory1;
import llc.dalistudio.extensions.mvo.models.BaseLoadableTableFetchUserActivityModel;
import llc.dalistudio.extensions.ui.IListItemViewCombo;
import llc.dalistudio.extensions.ui.ListViewMultiItemRecycler;

public class FetchKaraokeListAdapter extends BaseAdapter<KaraokeListItemData, BaseAdapter.NO_DISPLAY_MODES> implements SectionIndexer {

    /**
     * Adds no methods; it lets callers pass a listener typed against this adapter to
     * setInfoClickListener.
     */
    public static interface OnInfoButtonClickListener extends FetchKaraokeListGenericItem.OnInfoButtonClickListener {
    }

    /**
     * Created before the recycler so that song rows can be built holding it, while the real
     * listener arrives later through setInfoClickListener; taps made while no external listener is
     * set are dropped.
     */
    private static class InternalInfoButtonClickListener implements FetchKaraokeListGenericItem.OnInfoButtonClickListener {
        private OnInfoButtonClickListener _externalClickListener;

        public void setExternalClickListener(OnInfoButtonClickListener externalClickListener) {
            _externalClickListener = externalClickListener;
        }

        @Override
        public void onInfoButtonClick(int listItemIndex) {
            if (_externalClickListener != null) {
                _externalClickListener.onInfoButtonClick(listItemIndex);
            }
        }
    }

    /**
     * Tags under which the three row types are registered in createItemRecycler and looked up
     * again in the constructor to get their integer view types.
     */
    private final static String GENERIC_ITEM_TYPE_TAG = "pt7F6lL-Bk6lAcGIGjabQQ";
    private final static String DEFERRED_ITEM_TYPE_TAG = "CtqgdDoOPkSEQwaASQm8OQ";
    private final static String SONG_ITEM_TYPE_TAG = "hQ-dqQFGjUWEIkHK1lLa3g";

    private final ListViewMultiItemRecycler<FetchKaraokeListItem> _itemRecycler;
    private final int _genericItemType;
    private final int _deferredItemType;
    private final int _songItemType;
    private final InternalInfoButtonClickListener _internalInfoButtonClickListener;

    /**
     * Fallback used when no index is given: a single entry with an empty label at offset 0, so
     * every position maps to section 0 and getSections never returns null.
     */
    private static final AlphanumericIndexEntry DEFAULT_ALPHANUMERIC_INDEX[] = new AlphanumericIndexEntry[]{
            new AlphanumericIndexEntry("", 0)
    };

    private AlphanumericIndexEntry _alphanumericIndex[] = DEFAULT_ALPHANUMERIC_INDEX;
    /**
     * Maps each entry's list offset to its position in _alphanumericIndex; SparseIntArray keeps
     * its keys sorted ascending, which binarySearchSectionForPosition relies on.
     */
    private SparseIntArray _alphanumericIndexOffsets = new SparseIntArray();

    public FetchKaraokeListAdapter(
            Context context,
            BaseLoadableTableFetchUserActivityModel<?,KaraokeListItemData,?,?,?> model,
            IAsyncContentProvider<String, Bitmap> coverArtProvider) {
        // One internal listener instance is shared: the recycler's song rows receive it, and the
        // adapter keeps it for setInfoClickListener.
        this(context, model, coverArtProvider, new InternalInfoButtonClickListener());
    }

    public FetchKaraokeListAdapter(
            Context context,
            BaseLoadableTableFetchUserActivityModel<?,KaraokeListItemData,?,?,?> model,
            IAsyncContentProvider<String, Bitmap> coverArtProvider,
            InternalInfoButtonClickListener internalInfoButtonClickListener) {
        // createItemRecycler has to be static because it runs as an argument to this(...), before
        // the instance exists.
        this(context, model, createItemRecycler(context, coverArtProvider, internalInfoButtonClickListener), internalInfoButtonClickListener);
    }

    private FetchKaraokeListAdapter(
            Context context,
            BaseLoadableTableFetchUserActivityModel<?,KaraokeListItemData, ?,?,?> model,
            ListViewMultiItemRecycler<FetchKaraokeListItem> itemRecycler,
            InternalInfoButtonClickListener internalInfoButtonClickListener) {
        super(context, model, null, itemRecycler.getItemTypeCount() - 1);

        _itemRecycler = itemRecycler;
        // The integer view types are whatever the recycler assigned when the tags were registered,
        // so they are looked up here rather than fixed in advance.
        _deferredItemType = itemRecycler.getTaggedItemType(DEFERRED_ITEM_TYPE_TAG);
        _genericItemType = itemRecycler.getTaggedItemType(GENERIC_ITEM_TYPE_TAG);
        _songItemType = itemRecycler.getTaggedItemType(SONG_ITEM_TYPE_TAG);
        _internalInfoButtonClickListener = internalInfoButtonClickListener;
    }

    /**
     * Null falls back to DEFAULT_ALPHANUMERIC_INDEX. The check compares references: passing the
     * same array instance again does nothing, while a new array with equal contents still rebuilds
     * the offsets and refreshes the list.
     */
    public void setAlphanumericIndex(AlphanumericIndexEntry alphanumericIndex[]) {
        if (alphanumericIndex == null) {
            alphanumericIndex = DEFAULT_ALPHANUMERIC_INDEX;
        }

        if (_alphanumericIndex != alphanumericIndex) {
            _alphanumericIndex = alphanumericIndex;
            _alphanumericIndexOffsets.clear();
            for (int i = 0; i < alphanumericIndex.length; i++) {
                // If two entries share an offset, put overwrites the earlier one, so the later
                // entry wins and the map ends up with fewer keys than the array has entries.
                _alphanumericIndexOffsets.put(alphanumericIndex[i].offset, i);
            }

            // Logs the section of the position one past the last row, and only when the list is
            // not empty.
            int lastPosition = getCount();
            if (lastPosition > 0) {
                int section = getSectionForPosition(lastPosition);
                Log.d("---", "LAST SCTION: " + section + " " + _alphanumericIndex[section].toString());
            }

            notifyDataSetChanged();
        }
    }

    @Override
    protected int getItemTypeAt(int listItemIndex, KaraokeListItemData item) {
        // Only SongData rows get the song layout, which carries the info button; every other item,
        // whatever its type, uses the generic layout.
        return item instanceof SongData ? _songItemType : _genericItemType;
    }

    @Override
    protected View onCreateViewForItemAt(int listItemIndex, BaseLoadableTableFetchUserActivityModel<?,KaraokeListItemData,?,?,?> model, KaraokeListItemData item, View convertView, ViewGroup parent, NO_DISPLAY_MODES displayMode) {
        // Uses the same type selection as getItemTypeAt, so the row's layout agrees with the type
        // reported for this position.
        IListItemViewCombo<FetchKaraokeListItem> combo = _itemRecycler.obtain(getItemTypeAt(listItemIndex, item), convertView, parent);
        FetchKaraokeListItem itemUi = combo.getItem();

        // Bind the current index to the UI element.
        itemUi.attach(model, listItemIndex);

        return combo.getView();
    }

    @Override
    protected View onCreateDeferredViewForItemAt(int listItemIndex, BaseLoadableTableFetchUserActivityModel<?,KaraokeListItemData,?,?,?> model, View convertView, ViewGroup parent, NO_DISPLAY_MODES displayMode) {
        // Deferred rows always use the deferred layout and a plain FetchKaraokeListItem; they
        // receive only the model and the index, with no item data.
        IListItemViewCombo<FetchKaraokeListItem> combo = _itemRecycler.obtain(_deferredItemType, convertView, parent);
        combo.getItem().attach(model, listItemIndex);
        return combo.getView();
    }

    @Override
    protected void onRecycleView(View recycledView) {
        super.onRecycleView(recycledView);
        // Detaching the row UI that the recycler returns unbinds it from the model and index it
        // was attached to.
        _itemRecycler.recycle(recycledView).detach();
    }

    /**
     * Can be called at any time, even after rows exist, because song rows hold the internal
     * forwarder rather than this listener; passing null stops the forwarding.
     */
    public void setInfoClickListener(OnInfoButtonClickListener clickListener) {
        _internalInfoButtonClickListener.setExternalClickListener(clickListener);
    }

    /**
     * Registers the three row types. Each has a view factory that inflates its layout through data
     * binding without attaching it to the parent, and an item factory that wraps the inflated
     * root. Generic and song rows share the cover art provider, only song rows receive the info
     * listener, and deferred rows get neither.
     */
    private static ListViewMultiItemRecycler<FetchKaraokeListItem> createItemRecycler(
            Context context,
            final IAsyncContentProvider<String, Bitmap> coverArts,
            final FetchKaraokeListGenericItem.OnInfoButtonClickListener infoButtonClickListener) {
        final LayoutInflater layoutInflater = LayoutInflater.from(context);
        ListViewMultiItemRecycler<FetchKaraokeListItem> itemRecycler = new ListViewMultiItemRecycler<>();

        itemRecycler.addTaggedItemType(
                GENERIC_ITEM_TYPE_TAG,
                new IInstanceFactory1<View, ViewGroup>() {
                    @Override
                    public View create(ViewGroup parent) {
                        return DataBindingUtil.inflate(layoutInflater, R.layout.listitem_shared_karaokelist, parent, false).getRoot();
                    }
                },
                new IInstanceFactory1<FetchKaraokeListItem, View>() {
                    @Override
                    public FetchKaraokeListItem create(View layoutRoot) {
                        return new FetchKaraokeListGenericItem(layoutRoot, coverArts);
                    }
                }
        );

        itemRecycler.addTaggedItemType(
                SONG_ITEM_TYPE_TAG,
                new IInstanceFactory1<View, ViewGroup>() {
                    @Override
                    public View create(ViewGroup parent) {
                        return DataBindingUtil.inflate(layoutInflater, R.layout.listitem_shared_karaokelist_song, parent, false).getRoot();
                    }
                },
                new IInstanceFactory1<FetchKaraokeListItem, View>() {
                    @Override
                    public FetchKaraokeListItem create(View layoutRoot) {
                        return new FetchKaraokeListSongItem(layoutRoot, coverArts, infoButtonClickListener);
                    }
                }
        );

        itemRecycler.addTaggedItemType(
                DEFERRED_ITEM_TYPE_TAG,
                new IInstanceFactory1<View, ViewGroup>() {
                    @Override
                    public View create(ViewGroup parent) {
                        return DataBindingUtil.inflate(layoutInflater, R.layout.listitem_shared_karaokelist_deferred, parent, false).getRoot();
                    }
                },
                new IInstanceFactory1<FetchKaraokeListItem, View>() {
                    @Override
                    public FetchKaraokeListItem create(View layoutRoot) {
                        return new FetchKaraokeListItem(layoutRoot);
                    }
                }
        );

        return itemRecycler;
    }

    @Override
    public Object[] getSections() {
        // The entries themselves serve as the section objects, so the fast scroller labels each
        // section with the entry's toString.
        return _alphanumericIndex;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // sectionIndex must lie within the current index array; with the default index only 0 is
        // valid, and it returns offset 0.
        return _alphanumericIndex[sectionIndex].offset;
    }

    @Override
    public int getSectionForPosition(int listItemIndex) {
        return binarySearchSectionForPosition(listItemIndex);
    }

    /**
     * Returns the position of the sorted offset key whose range contains listItemIndex, which is
     * the last key not greater than it; this equals the section index when offsets ascend without
     * duplicates. Example with offsets 0, 5, 12: position 7 gives mid 1 (key 5) and the next key,
     * 12, is above 7, so it returns 1; position 12 equals the next key and returns 2; position 20
     * moves low to 2 and the loop ends, giving 2; position 3 finds key 5 too high and key 0 below,
     * giving 0.
     */
    private int binarySearchSectionForPosition(int listItemIndex) {
        SparseIntArray array = _alphanumericIndexOffsets;
        int size = array.size();
        int resultIndex = 0;
        int low = 0;
        // With the default index there is only one key, so every position maps to section 0.
        if (size <= 1) {
            // Empty or a single letter scenario
            resultIndex = 0;
        } else {
            int high = size - 1;
            while (low < high) {
                int mid = (low + high) >>> 1;
                int midValue = array.keyAt(mid);
                if (midValue < listItemIndex) {
                    if (mid < size - 1) {
                        int upOneValue = array.keyAt(mid + 1);
                        if (upOneValue > listItemIndex) {
                            // The current mid value represents a valid range.
                            return mid;
                        } else if (upOneValue == listItemIndex) {
                            // Exact match is found.
                            return mid + 1;
                        } else {
                            // The mid key and the next key both lie below the target, so the
                            // answer is further up.
                            low = mid + 1;
                            continue;
                        }
                    } else {
                        // The mid key is the last one and lies below the target, so it owns every
                        // later position.
                        return mid;
                    }
                } else if (midValue > listItemIndex) {
                    if (mid > 0) {
                        int downOneValue = array.keyAt(mid - 1);
                        if (downOneValue <= listItemIndex) {
                            // The section below is a valid match.
                            return mid - 1;
                        } else {
                            // The mid key and the key below it both exceed the target, so the
                            // search moves to the lower half.
                            high = mid - 1;
                            continue;
                        }
                    } else {
                        // Reached only at mid 0, when the target lies below the first offset;
                        // section 0 is returned.
                        return mid;
                    }
                } else {
                    // Exact match is found.
                    return mid;
                }
            }
            // When the range narrows to one key without an early return, that key is taken as the
            // section.
            resultIndex = low;
        }

        return resultIndex;
    }
}
