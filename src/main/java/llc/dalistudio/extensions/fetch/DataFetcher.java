/*
 * Runs a repeating fetch cycle for one dataset: subclasses start a fetch in onStartFetch and
 * report back through handleFetchSuccess or handleFetchFailure. Bit flags hold the state, and a
 * new fetch may start only while running, not already fetching and not in error. Every start goes
 * through a heartbeat message posted to one shared Android Handler, so it happens later on that
 * handler's thread rather than inside the call that allowed it. Each success is classed as a first
 * load, an update of the same dataset, or a switch to another dataset ID.
 */
package llc.dalistudio.extensions.fetch;

import android.os.Handler;
import android.os.Message;

public abstract class DataFetcher<TDatasetInfo extends DatasetInfo, TError>
{
   // Public Members

    public enum FetchResult
    {
        /**
         * First success while no dataset info was held.
         */
        INITIAL,
        /**
         * Success with the same dataset ID, or with no new info given.
         */
        INCREMENTAL,
        /**
         * Success with info whose ID differs from the held one.
         */
        DATASET_CHANGED
    }


    public DataFetcher( TDatasetInfo datasetInfo )
    {
        _datasetInfo = datasetInfo;
    }

    public TDatasetInfo getDatasetInfo()
    {
        return _datasetInfo;
    }


    public boolean isRunning()
    {
        return (_flags & FLAG_IS_RUNNING) != 0;
    }


    private boolean isFetching()
    {
        return (_flags & FLAG_IS_FETCHING) != 0;
    }

    public boolean hasError()
    {
        return (_flags & FLAG_HAS_ERROR) != 0;
    }

    public TError getError()
    {
        return _error;
    }

    public void dropData( boolean eraseDataset )
    {
        if( isFetching() )
        {
            // Clearing the flag before onAbortFetch means a late handleFetchSuccess or
            // handleFetchFailure for this fetch throws IllegalStateException.
            _flags &= ~FLAG_IS_FETCHING;
            onAbortFetch();
        }

        // onDropData runs only if info was held on entry, even when eraseDataset clears it here.
        if( _datasetInfo != null )
        {
            if( eraseDataset )
            {
                _datasetInfo = null;
            }

            onDropData();
        }

        // After erasing, the next heartbeat starts an initial fetch with a null dataset ID.
        scheduleHeartbeatIfNeeded();
    }

    public void resume()
    {
        if( !isRunning() )
        {
            _flags |= FLAG_IS_RUNNING;

            scheduleHeartbeatIfNeeded();
        }
    }

    public void pause( boolean abort )
    {
        // Without abort, a fetch under way still completes and is handled; only new starts stop. A
        // heartbeat already posted does nothing, because processHeartbeat checks the flags again.
        _flags &= ~FLAG_IS_RUNNING;

        if( abort && isFetching() )
        {
            _flags &= ~FLAG_IS_FETCHING;
            onAbortFetch();
        }
    }

    public void resumeFromError()
    {
        // The error flag blocks every new start until it is cleared here.
        _flags &= ~FLAG_HAS_ERROR;
        _error = null;

        scheduleHeartbeatIfNeeded();
    }


   // Protected Members

    protected final void scheduleFetch()
    {
        // The fetch starts only if canStartFetch still holds when the heartbeat is handled.
        scheduleHeartbeatIfNeeded();
    }


    /**
     * Returns whether a fetch was started; returning false while no dataset info is held makes
     * processHeartbeat throw.
     */
    protected abstract boolean onStartFetch( String latestDatasetID );

    protected abstract void onFetchSuccess( FetchResult result, TDatasetInfo newDatasetInfo );

    protected abstract void onFetchFailure( TError error );

    protected abstract void onAbortFetch();

    protected abstract void onDropData();


    /**
     * Valid only while a fetch is in progress; otherwise this throws IllegalStateException.
     */
    protected void handleFetchSuccess( TDatasetInfo newDatasetInfo )
    {
        if( !isFetching() )
        {
            throw new IllegalStateException();
        }

        TDatasetInfo datasetInfo = _datasetInfo;

        if( datasetInfo != null )
        {
            // New info with the same ID is discarded, so onFetchSuccess receives the info already
            // held.
            if( newDatasetInfo != null &&
                !datasetInfo.datasetID.equals(newDatasetInfo.datasetID) )
            {
                sanitizeAndSetDatasetInfo( newDatasetInfo );

                finalizeFetch( FetchResult.DATASET_CHANGED );
            }
            else
            {
                finalizeFetch( FetchResult.INCREMENTAL );
            }
        }
        else
        {
            // The first successful fetch must supply dataset info.
            if( newDatasetInfo == null )
            {
                throw new IllegalArgumentException();
            }

            sanitizeAndSetDatasetInfo( newDatasetInfo );

            finalizeFetch( FetchResult.INITIAL );
        }
    }

    private void sanitizeAndSetDatasetInfo( TDatasetInfo newDatasetInfo )
    {
        // A null ID is rejected, because later successes call equals on the held ID.
        if( newDatasetInfo.datasetID == null )
        {
            throw new IllegalArgumentException();
        }

        _datasetInfo = newDatasetInfo;
    }

    private void finalizeFetch( FetchResult result )
    {
        // The flag is cleared before the callback so that onFetchSuccess sees no fetch in
        // progress; the heartbeat is only posted, so the next start comes after the callback
        // returns.
        _flags &= ~FLAG_IS_FETCHING;

        scheduleHeartbeatIfNeeded();

        onFetchSuccess( result, _datasetInfo );
    }

    protected void handleFetchFailure( TError error )
    {
        if( !isFetching() )
        {
            throw new IllegalStateException();
        }

        // No heartbeat is scheduled, so fetching stays stopped until resumeFromError.
        _flags = ((_flags & ~FLAG_IS_FETCHING) | FLAG_HAS_ERROR);
        _error = error;

        onFetchFailure( error );
    }


   // Private Members

    private static class SharedHandler extends Handler
    {
        public void scheduleHeartbeat( DataFetcher dataFetcher )
        {
            // The message carries the fetcher itself, so the queue references it until the message
            // is handled.
            super.sendMessage( super.obtainMessage(HEARTBEAT_MESSAGE_ID, dataFetcher) );
        }

        @Override
        public void handleMessage( Message message )
        {
            switch( message.what )
            {
            case HEARTBEAT_MESSAGE_ID : ((DataFetcher)message.obj).processHeartbeat(); break;
            }
        }

        private static final int HEARTBEAT_MESSAGE_ID = 0;
    }


    private boolean canStartFetch()
    {
        // Example: running alone (0x1) masks to 0x1 and may start; running with an error (0x9)
        // masks to 0x9 and may not. The scheduled bit lies outside the mask and never blocks a
        // start.
        return (_flags & MASK_CAN_START_FETCH) == FLAGS_CAN_START_FETCH;
    }

    private void scheduleHeartbeatIfNeeded()
    {
        if( canStartFetch() )
        {
            // The scheduled bit keeps at most one heartbeat message queued per fetcher.
            if( (_flags & FLAG_HEARTBEAT_IS_SCHEDULED) == 0 )
            {
                _flags |= FLAG_HEARTBEAT_IS_SCHEDULED;

                SHARED_HANDLER.scheduleHeartbeat( this );
            }
        }
    }

    private void processHeartbeat()
    {
        // Cleared first so that a start refused here can be requested again later.
        _flags &= ~FLAG_HEARTBEAT_IS_SCHEDULED;

        if( canStartFetch() )
        {
            TDatasetInfo datasetInfo = _datasetInfo;
            String latestDatasetID = (datasetInfo != null) ? datasetInfo.datasetID : null;

            if( onStartFetch(latestDatasetID) )
            {
                _flags |= FLAG_IS_FETCHING;
            }
            else
            {
                // Declining an incremental fetch is allowed, but the initial fetch must start.
                if( datasetInfo == null )
                {
                    throw new IllegalStateException( "Initial fetch startup failure!" );
                }
            }
        }
    }


   // Private Members

    private static final int FLAG_IS_RUNNING = 0x1;
    private static final int FLAG_HEARTBEAT_IS_SCHEDULED = 0x2;
    private static final int FLAG_IS_FETCHING = 0x4;
    private static final int FLAG_HAS_ERROR = 0x8;

    private static final int FLAGS_CAN_START_FETCH = FLAG_IS_RUNNING;
    private static final int MASK_CAN_START_FETCH = FLAGS_CAN_START_FETCH | FLAG_IS_FETCHING | FLAG_HAS_ERROR;

    /**
     * The no-argument Handler constructor binds it to the Looper of the thread that initializes
     * this class, so heartbeats for every fetcher run on that thread.
     */
    private static final SharedHandler SHARED_HANDLER = new SharedHandler();

    private TDatasetInfo _datasetInfo;
    private int _flags = 0;
    private TError _error;

}
