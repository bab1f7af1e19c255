/*
 * Receives coordination broadcasts and either passes them to onHandle at once or, while handling
 * is disabled, folds them through onDefer into one Parcelable context saved under the client's
 * filter UUID. Calls go in order: attach loads any saved context and registers every filter,
 * enableEventHandling hands that context to onHandleDeferred, and detach is allowed only after
 * handling is disabled. The filter UUID also serves as the client's sender identity, so its own
 * broadcasts are dropped.
 */
package com.velbevan.karaoke.app.iac;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Parcelable;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import llc.dalistudio.extensions.nio.app.PersistableActivityStorage;

public abstract class DataCoordinationClient<InvalidationContext extends Parcelable> extends BroadcastReceiver{

    private final PersistableActivityStorage _persistableActivityStorage;

    private final ClassLoader _classLoader;

    private final IntentFilter[] _eventFilters;

    private LocalBroadcastManager _broadcastManager;

    /**
     * Context built from events received while disabled; null means nothing is pending.
     */
    private InvalidationContext _invalidationContext;

    private long _filterUUID;

    private boolean _eventHandlingEnabled =false;

    public DataCoordinationClient(final PersistableActivityStorage persistableActivityStorage, ClassLoader classLoader, final IntentFilter... eventFilters){
        _persistableActivityStorage= persistableActivityStorage;
        _classLoader =classLoader;
        _eventFilters =eventFilters;
    }

    public void attach(@NonNull final LocalBroadcastManager broadcastManager, final long filterUUID){
        // Attaching twice without a detach in between throws.
        if(_broadcastManager!=null){
            throw new IllegalStateException();
        }
        if(broadcastManager==null){
            throw new IllegalArgumentException();
        }
        _broadcastManager=broadcastManager;

        _filterUUID=filterUUID;

        // Loads what an earlier instance with the same filter UUID saved, so events it deferred
        // are not lost.
        _invalidationContext=_persistableActivityStorage.getParcelable(DataCoordination.PERSISTABLE_DATA_TYPE_ID,filterUUID, _classLoader);

        Log.d("---","DataCoordinationClient [ "+_filterUUID+" ] > LOADED DEFERRED EVENT: "+ _invalidationContext);

        for(IntentFilter eventFilter: _eventFilters){
            broadcastManager.registerReceiver(DataCoordinationClient.this,eventFilter);
        }
    }

    public void detach(){
        // Detaching while handling is enabled throws, so callers must disable handling first.
        if(_eventHandlingEnabled){
            throw new IllegalStateException();
        }
        _invalidationContext=null;
        // Unregisters only if attach ran and registered at least one filter.
        if((_broadcastManager!=null)&&(_eventFilters.length>0)) {
            _broadcastManager.unregisterReceiver(DataCoordinationClient.this);
        }
        _broadcastManager=null;
    }

    public void setEventHandlingEnabled(final boolean eventHandlingEnabled){
        if(eventHandlingEnabled){
            enableEventHandling();
        }
        else{
            disableEventHandling();
        }
    }

    /**
     * Returns the deferred invalidation context if {@link #onHandleDeferred} did not handle it, otherwise null.
     */
    public InvalidationContext enableEventHandling(){
        // A call while already enabled does nothing and returns null, so the deferred context is
        // consumed at most once.
        if(!_eventHandlingEnabled){
            if(_broadcastManager==null){
                throw new IllegalStateException();
            }
            _eventHandlingEnabled =true;
            final InvalidationContext invalidationContext = _invalidationContext;
            if(invalidationContext!=null){
                _invalidationContext=null;
                // The saved entry is overwritten with null before the handler runs, so a later
                // attach does not load it again.
                _persistableActivityStorage.put(DataCoordination.PERSISTABLE_DATA_TYPE_ID, _filterUUID,null);
                Log.d("---","DataCoordinationClient [ "+_filterUUID+" ] > HANDLING DEFERRED EVENT: "+ invalidationContext);

                final boolean takeLongTimeToInvalidate=onHandleDeferred(invalidationContext);

                // If onHandleDeferred returns true, null is returned; otherwise the context goes
                // back to the caller to act on.
                if(!takeLongTimeToInvalidate){
                    return invalidationContext;
                }
            }
        }
        return null;
    }

    public void disableEventHandling(){
        _eventHandlingEnabled =false;
    }

    /**
     * Receives null as the context for the first deferred event; the returned value replaces the
     * held one and is saved.
     */
    protected abstract InvalidationContext onDefer(final Intent intent, final InvalidationContext invalidationContext);

    protected abstract boolean onHandleDeferred(final InvalidationContext invalidationEvent);

    protected abstract void onHandle(Intent intent);

    public static final SimpleInvalidationContext SIMPLE_INVALIDATION_CONTEXT =new SimpleInvalidationContext();


    @Override
    public final void onReceive(Context context, Intent intent) {
        final long eventSenderUUID=DataCoordination.decodeSenderUUID(intent);
        Log.d("---","DataCoordinationClient [ "+_filterUUID+" ] > RECEIVED BROADCAST "+intent.getAction()+" FROM "+eventSenderUUID);
        // Events sent by this client itself are ignored
        if(_filterUUID==eventSenderUUID){
            return;
        }
        if(_eventHandlingEnabled){
            onHandle(intent);
        }
        else{
            // While handling is disabled, the event is folded into the deferred context and persisted
            _invalidationContext=onDefer(intent, _invalidationContext);

            // Saved after each deferred event, which lets a later attach with the same filter UUID
            // pick it up.
            _persistableActivityStorage.putParcelable(DataCoordination.PERSISTABLE_DATA_TYPE_ID, _filterUUID, _invalidationContext);
            Log.d("---","DataCoordinationClient [ "+_filterUUID+" ] > SAVING DEFERRED EVENT: "+ _invalidationContext);
        }
    }

}
