/*
 * Loads cover art bitmaps by ID through GetCoverArtRequest and decides, at each handle event from
 * AsyncContentProvider, whether to load more, purge or do nothing. Three counters track handles:
 * locked, transferring, and cached (ready but unlocked). Each callback adjusts the counters first
 * and then compares them with _maxTransfers and _maxCached, so those limits cap concurrent
 * requests and the unlocked bitmaps kept in memory.
 */
package com.velbevan.karaoke.app.content;

import android.graphics.Bitmap;

import com.velbevan.karaoke.app.content.requests.GetCoverArtRequest;
import com.velbevan.karaoke.app.media.BitmapScaleMode;

import llc.dalistudio.extensions.content.AsyncContentHandle;
import llc.dalistudio.extensions.content.AsyncContentProvider;
import llc.dalistudio.extensions.content.IManagedAsyncContentHandle;
import llc.dalistudio.extensions.nio.net.NativeLoaderWatcher;

public class AsyncCoverArtProvider extends AsyncContentProvider<String, Bitmap, AsyncCoverArtProvider.Handle>
{
    private final int _maxTransfers;
    private final int _maxCached;
    private final AppContentServer _contentServer;
    private final BitmapScaleMode _scaleMode;
    private int _numLocked = 0, _numTransfers = 0, _numCached = 0;

    public AsyncCoverArtProvider( AppContentServer contentServer, BitmapScaleMode scaleMode, int maxTransfers, int maxCached )
    {
        _contentServer = contentServer;
        _scaleMode = scaleMode;
        _maxTransfers = maxTransfers;
        _maxCached = maxCached;
    }

    @Override
    protected Handle onCreateHandle( String coverArtId )
    {
        return new Handle( _contentServer, _scaleMode, coverArtId );
    }

    @Override
    protected void onHandleCreated( Handle handle )
    {
        // Nothing to do
    }

    /**
     * A ready handle that gets locked leaves the cached count, since only unlocked ready handles
     * count toward _maxCached; its key is loaded only while transfers are below the limit.
     */
    @Override
    protected Action<String> onHandleLocked( Handle handle, IActionProvider<String> actionProvider )
    {
        ++_numLocked;
        if( handle.isContentReady() )
            --_numCached;
        if( _numTransfers < _maxTransfers )
            return actionProvider.load( handle.getKey() );
        else
            return actionProvider.ignore();
    }

    /**
     * The transfer is counted before the comparison: with _maxTransfers 3 and two running, this
     * one makes 3 and further loading is declined.
     */
    @Override
    protected Action<String> onHandleScheduled( Handle handle, IActionProvider<String> actionProvider )
    {
        if( ++_numTransfers < _maxTransfers )
            return actionProvider.load( null );
        else
            return actionProvider.ignore();
    }

    /**
     * Short-circuit matters: a locked handle is not added to the cached count. With _maxCached 4
     * and four cached, an unlocked handle becoming ready makes five and a purge is returned;
     * otherwise a free transfer slot allows another load.
     */
    @Override
    protected Action<String> onHandleReady( Handle handle, boolean isFromTransfer, IActionProvider<String> actionProvider )
    {
        if( isFromTransfer )
            --_numTransfers;
        if( !handle.isLocked() && ++_numCached > _maxCached )
            return actionProvider.purge( null );
        else if( _numTransfers < _maxTransfers )
            return actionProvider.load( null );
        else
            return actionProvider.ignore();
    }

    /**
     * A ready handle rejoins the cached count on unlock and may push it over the limit, which
     * returns a purge.
     */
    @Override
    protected Action<String> onHandleUnlocked( Handle handle, IActionProvider<String> actionProvider )
    {
        --_numLocked;
        if( handle.isContentReady() )
            ++_numCached;
        if( _numCached > _maxCached )
            return actionProvider.purge( null );
        else
            return actionProvider.ignore();
    }

    /**
     * The purged handle's state picks which counter drops: idle decrements locked, loading
     * decrements transfers, anything else decrements cached. Purging continues while the cached
     * count is at or above the limit; below it, loading resumes if a transfer slot is free.
     */
    @Override
    protected Action<String> onHandlePurged( Handle handle, IActionProvider<String> actionProvider )
    {
        IManagedAsyncContentHandle.State state = handle.getState();
        if( state.isIdle )
            --_numLocked;
        else if( state.isLoading )
            --_numTransfers;
        else
            --_numCached;
        if( _numCached < _maxCached )
            if( _numTransfers < _maxTransfers )
                return actionProvider.load( null );
            else
                return actionProvider.ignore();
        else
            return actionProvider.purge( null );
    }

    /**
     * Each handle runs one GetCoverArtRequest for its key through a loader watcher that reports
     * the bitmap back to the base handle.
     */
    protected static class Handle extends AsyncContentHandle<String, Bitmap>
    {
        private final AppContentServer _contentServer;
        private final BitmapScaleMode _scaleMode;
        private final NativeLoaderWatcher<GetCoverArtRequest> _loader = new NativeLoaderWatcher<GetCoverArtRequest>()
        {
            @Override
            protected void onSuccess( GetCoverArtRequest request )
            {
                handleContentLoaded( request.getContent() );
            }

            @Override
            protected void onFail( GetCoverArtRequest request )
            {
                // A failed request still completes the handle, with null content.
                handleContentLoaded( null );
            }
        };

        public Handle( AppContentServer contentServer, BitmapScaleMode scaleMode, String coverArtId )
        {
            super( coverArtId );
            _contentServer = contentServer;
            _scaleMode = scaleMode;
        }

        @Override
        protected void onBeginLoadingContent()
        {
            _loader.start( new GetCoverArtRequest( _contentServer, getKey(), _scaleMode ) );
        }

        @Override
        protected void onAbortLoadingContent()
        {
            _loader.abort( false );
        }

        @Override
        protected void onDestroyContent( Bitmap content )
        {
            // The Bitmap is left to the garbage collector
        }
    }
}
