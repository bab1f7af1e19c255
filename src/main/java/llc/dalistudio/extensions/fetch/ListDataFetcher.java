/*
 * Loads a long list one page at a time: items are cached in Page objects keyed by page index, and
 * a page is wanted only while a DataLock holds it. Locking an empty page makes it pending and
 * requests a fetch; an incremental fetch asks for the run of consecutive pending pages that starts
 * at the lowest, and the first fetch asks for page 0. Subclasses hand items to handleFetchSuccess,
 * which parks them in a payload that onFetchSuccess spreads over the fetched pages before
 * reporting the item range. A dataset switch or dropData clears all page data, keeping locked
 * pages pending and removing the rest.
 */
package llc.dalistudio.extensions.fetch;

import android.util.SparseArray;

import java.util.List;

import llc.dalistudio.extensions.data.typedunion.TypedUnion2;

public abstract class ListDataFetcher<TDatasetInfo extends ListDatasetInfo, TListItem, TError>
    extends DataFetcher<TDatasetInfo, TError>
{
   // Public Members

    public ListDataFetcher( int pageSize, TDatasetInfo datasetInfo )
    {
        super( datasetInfo );

        // Raising sizes below 1 to 1 keeps the page divisions defined.
        _pageSize = Math.max( 1, pageSize );
    }


    public int getItemCount()
    {
        return _itemCount;
    }

    public TListItem getItemAt( int index )
    {
        TListItem item = null;

        // Example with page size 20: index 45 lies on page 2 at slot 5. The result is null past
        // the item count or when that page holds no data.
        if( index < _itemCount )
        {
            int pageIndex = index / _pageSize;
            Page page = _pages.get( pageIndex );

            if( page != null )
            {
                item = page.getItemAt( index - pageIndex * _pageSize );
            }
        }

        return item;
    }

    /**
     * Moves the lock onto the page for index, creating that page if needed; only the page's first
     * lock marks an empty page pending and requests a fetch.
     */
    public void lock( int index, DataLock lock )
    {
        int pageIndex = index / _pageSize;
        Page page = _pages.get( pageIndex );

        if( page == null )
        {
            // If this leaves the lock's old page empty and unlocked, that page is removed from the
            // page and pending sets here.
            lock.unlock();

            page = obtainPage( pageIndex );
        }

        // False when the lock already sat on this page or other locks were there already, so
        // neither case requests anything.
        if( page.lock(lock) )
        {
            if( !page.hasData() )
            {
                _pendingPages.put( pageIndex, page );
            }

            // Once dataset info is held, this starts nothing if no page is pending.
            scheduleFetch();
        }
    }

    public int getPageSize()
    {
        return _pageSize;
    }

    /**
     * Only pages with data are captured, each as a copy keyed by its page index.
     */
    public void capturePages( SparseArray<TListItem[]> pagesMap )
    {
        int pageCount = _pages.size();

        for( int i = 0; i < pageCount; i++ )
        {
            Page page = _pages.valueAt( i );

            if( page.hasData() )
            {
                pagesMap.put( _pages.keyAt(i), page.captureItems() );
            }
        }
    }


   // Protected Members

    protected abstract void onStartListFetch( String latestDatasetID, int pageSize,
                                              int pageOffset, int pageCount );

    /**
     * itemOffset and itemCount give the absolute item range just filled, clipped to the dataset's
     * count.
     */
    protected abstract void onListFetchSuccess( FetchResult result, TDatasetInfo datasetInfo,
                                                int itemOffset, int itemCount );

    protected abstract void onAbortListFetch();


    /**
     * A payload still present means an earlier result was never consumed. It is set before the
     * superclass call because that call ends in onFetchSuccess, which reads and clears it.
     */
    protected final void handleFetchSuccess( TDatasetInfo datasetInfo, List<TListItem> items )
    {
        if( !_payload.isEmpty() )
        {
            throw new IllegalStateException();
        }

        _payload.setSecond( items );

        super.handleFetchSuccess( datasetInfo );
    }


    @Override
    protected final boolean onStartFetch( String latestDatasetID )
    {
        int pageOffset = 0, pageCount;

        if( latestDatasetID != null )
        {
            pageCount = calculatePageCountForIncrementalFetch();
            if( pageCount > 0 )
            {
                // SparseArray keeps keys in ascending order, so this is the lowest pending page.
                int pendingPageIndex = _pendingPages.keyAt( 0 );
                pageOffset = pendingPageIndex;
            }
        }
        else
        {
            // The first fetch always asks for page 0 alone.
            pageCount = 1;
        }

        // With no pending pages, no fetch starts unless all data is marked invalid, and false
        // tells DataFetcher nothing started.
        boolean result = (pageCount > 0) || _allDataInvalidated;

        if( result )
        {
            // Stored so onFetchSuccess knows which page the returned items begin at.
            _fetchPageOffset = pageOffset;

            onStartListFetch( latestDatasetID, _pageSize, pageOffset, pageCount );
        }

        return result;
    }

    @Override
    protected void onFetchSuccess( FetchResult result, TDatasetInfo datasetInfo )
    {
        if( result == FetchResult.DATASET_CHANGED )
        {
            // Pages of the old dataset lose their data; locked ones become pending again.
            dropAllPages();
        }

        // For an INCREMENTAL result this count comes from the info already held, which DataFetcher
        // keeps when the ID is unchanged.
        _itemCount = datasetInfo.count;

        int totalItemCount = 0;

        if( !_payload.isEmpty() )
        {
            switch( _payload.getValueType() )
            {
            case ARRAY : totalItemCount = _payload.getFirst().length; break;
            case LIST  : totalItemCount = _payload.getSecond().size(); break;
            }
        }

        // Example with page size 20, offset 3, 30 items returned and count 95: firstIndex 60,
        // lastIndex min(90, 95) = 90, itemCount 30, pageCount 2, so page 3 gets items 0 to 19 and
        // page 4 items 20 to 29.
        int firstIndex = _fetchPageOffset * _pageSize;
        int lastIndex = Math.min( firstIndex + totalItemCount, _itemCount );
        int itemCount = Math.max( 0, lastIndex - firstIndex );
        int pageCount = (itemCount + _pageSize - 1) / _pageSize;

        if( pageCount > 0 )
        {
            switch( _payload.getValueType() )
            {
            case LIST:
            {
                List<TListItem> items = _payload.getSecond();

                for( int i = 0; i < pageCount; i++ )
                {
                    int pageIndex = _fetchPageOffset + i;
                    Page page = getPage( pageIndex );

                    boolean hasData = page.hasData();

                    page.populateData( items, _pageSize * i );

                    // A locked page that was empty was waiting in the pending set, so it leaves
                    // that set now.
                    if( !hasData && page.isLocked() )
                    {
                        _pendingPages.remove( pageIndex );
                    }
                }
            }
            break;
            }
        }

        // Emptied so the next handleFetchSuccess finds no leftover payload.
        _payload.clear();

        onListFetchSuccess( result, datasetInfo, firstIndex, itemCount );
    }

    @Override
    protected void onAbortFetch()
    {
        onAbortListFetch();
    }


    /**
     * Holds one fetch result as either an item array or an item list, with PayloadType telling
     * which.
     */
    private static class FetchPayload<TListItem>
        extends TypedUnion2<FetchPayload.PayloadType, TListItem[], List<TListItem>>
    {
        public enum PayloadType
        {
            ARRAY,
            LIST
        }

        private static PayloadType[] PAYLOAD_TYPES = PayloadType.values();

        public FetchPayload()
        {
            super( PAYLOAD_TYPES );
        }

    }


    @Override
    protected void onDropData()
    {
        dropAllPages();
    }


   // Private Members

    private class Page extends DataLock.Host
    {
        /**
         * Stores the items of one page index in a fixed-size buffer and keeps the head and tail of
         * the chain of DataLocks that hold the page.
         */
        public Page( int index, int size )
        {
            _size = size;
            _index = index;
        }

        public final boolean isLocked()
        {
            return _lastLock != null;
        }

        public final boolean hasData()
        {
            // Presence is judged by the stored count; populateData never stores zero items.
            return _dataSize > 0;
        }

        public TListItem getItemAt( int index )
        {
            // Slots past the filled count read as null.
            return (index < _dataSize) ? _data[index] : null;
        }

        public void dropData()
        {
            int dataSize = _dataSize;

            if( dataSize > 0 )
            {
                _dataSize = 0;

                // References are cleared so dropped items can be collected, while the buffer is
                // kept for reuse.
                for( int i = 0; i < dataSize; i++ )
                {
                    _data[i] = null;
                }
            }
        }

        public void populateData( List<TListItem> data, int offset )
        {
            dropData();

            // Example with page size 20 and 30 items: offset 20 stores 10 items, while offset 40
            // gives -10 and throws.
            int dataSize = Math.min( _size, (data.size() - offset) );

            if( dataSize <= 0 )
            {
                throw new IllegalArgumentException();
            }

            // The buffer is allocated at full page size on the first fill and reused afterwards.
            TListItem[] itemsBuffer = _data;
            if( itemsBuffer == null )
            {
                // Java cannot create an array of a type parameter, so an Object array is cast
                // instead.
                @SuppressWarnings( "unchecked" )
                TListItem[] newItemsBuffer = (TListItem[])new Object[_size];
                itemsBuffer = newItemsBuffer;
                _data = itemsBuffer;
            }

            for( int i = 0; i < dataSize; i++ )
            {
                itemsBuffer[i] = data.get( offset + i );
            }

            _dataSize = dataSize;
        }

        public boolean lock( DataLock lock )
        {
            if( lock.isHostedBy(this) )
            {
                return false;
            }

            // Detaching from another page first may make that page remove itself if it is left
            // empty and unlocked.
            lock.unlock();

            boolean firstLockAttached = true;

            // New locks join at the tail of the chain; the first lock is also attached to the page
            // as host.
            if( isLocked() )
            {
                lock.attach( _lastLock );
                firstLockAttached = false;
            }
            else
            {
                lock.attach( this );
                _firstLock = lock;
            }

            _lastLock = lock;

            // True only when the page goes from unlocked to locked.
            return firstLockAttached;
        }

        public TListItem[] captureItems()
        {
            int dataSize = _dataSize;

            if( dataSize > 0 )
            {
                // The copy holds only the filled slots, so later changes to the page leave it
                // unchanged.
                TListItem[] newItemsBuffer = (TListItem[])new Object[dataSize];
                System.arraycopy( _data, 0, newItemsBuffer, 0, dataSize );
                return newItemsBuffer;
            }

            return null;
        }

        void onFirstLockRemoved( DataLock lastLock )
        {
             if( lastLock != null )
             {
                 // The chain still has locks, so only the head link moves.
                 _firstLock = lastLock;
             }
             else
             {
                 onSingleLockRemoved();
             }
        }

        void onLastLockRemoved( DataLock firstLock )
        {
             if( firstLock != null )
             {
                 // The chain still has locks, so only the tail link moves.
                 _lastLock = firstLock;
             }
             else
             {
                 onSingleLockRemoved();
             }
        }

        private void onSingleLockRemoved()
        {
            _firstLock = _lastLock = null;

            // A page with data stays cached without locks, while an empty one is forgotten and
            // withdrawn from the pending set.
            if( !hasData() )
            {
                handleEmptyPageUnlocked( _index );
            }
        }

        private final int _size;
        private int _index;

        private TListItem[] _data;
        private int _dataSize = 0;

        private DataLock _firstLock = null, _lastLock = null;
    }


    private int calculatePageCountForIncrementalFetch()
    {
        int pageCount = _pendingPages.size();

        if( pageCount > 0 )
        {
            // Keys are sorted and distinct, so along an unbroken run key i equals the first key
            // plus i. Example: pending pages 3, 4, 5 and 8 give 3, because key 8 exceeds 3 + 3.
            int lastIndex = _pendingPages.keyAt( 0 );

            // Count the pending pages that directly follow the first one
            for( int i = 1; i < pageCount; i++ )
            {
                int nextPendingPageIndex = _pendingPages.keyAt( i );

                if( nextPendingPageIndex > lastIndex + i )
                {
                    return i;
                }
            }

            return pageCount;
        }
        else
        {
            return 0;
        }
    }

    private Page getPage( int index )
    {
        Page page = _pages.get( index );

        if( page == null )
        {
            page = obtainPage( index );
        }

        return page;
    }

    private Page obtainPage( int index )
    {
        Page page;

        // Any page already stored at this index is replaced.
        page = new Page( index, _pageSize );

        _pages.put( index, page );

        return page;
    }

    private void handleEmptyPageUnlocked( int pageIndex )
    {
        _pendingPages.remove( pageIndex );
        _pages.remove( pageIndex );
    }

    private void dropAllPages()
    {
        int pageCount = _pages.size();

        for( int i = 0; i < pageCount; i++ )
        {
            Page page = _pages.valueAt( i );

            // Pages without data are left untouched, so locked empty pages keep their pending
            // entry.
            if( page.hasData() )
            {
                int pageIndex = _pages.keyAt( i );
                page.dropData();

                if( page.isLocked() )
                {
                    _pendingPages.put( pageIndex, page );
                }
                else
                {
                    // Removing the entry shifts the later ones down one place, so the index and
                    // bound step back to visit the next page.
                    i--;
                    pageCount--;
                    _pages.remove( pageIndex );
                }
            }
        }
    }

    /**
     * Page index where the current fetch's items begin, set in onStartFetch.
     */
    private int _fetchPageOffset;

    private final SparseArray<Page> _pages = new SparseArray<Page>();
    /**
     * Locked pages still without data, awaiting a fetch; always a subset of the pages map.
     */
    private final SparseArray<Page> _pendingPages = new SparseArray<Page>();

    /**
     * Total items in the dataset, taken from the info passed to onFetchSuccess.
     */
    private int _itemCount = 0;
    private final int _pageSize;
    private boolean _allDataInvalidated = false;

    private FetchPayload<TListItem> _payload = new FetchPayload<TListItem>();

}
