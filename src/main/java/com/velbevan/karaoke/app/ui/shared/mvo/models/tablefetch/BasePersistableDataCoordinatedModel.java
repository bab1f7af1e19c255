package com.velbevan.karaoke.app.ui.shared.mvo.models.tablefetch;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Parcelable;

import com.velbevan.karaoke.app.content.AppContentServer;
import com.velbevan.karaoke.app.iac.DataCoordinationClient;
import com.velbevan.karaoke.app.iac.DeferrableDataCoordinationEventHandler;
import com.velbevan.karaoke.app.iac.SimpleInvalidationContext;
import com.velbevan.karaoke.app.ui.shared.mvo.BaseOperationRequest;

import llc.dalistudio.extensions.fetch.ListDatasetInfo;
import llc.dalistudio.extensions.nio.app.PersistableActivityStorage;

/**
 * A data-coordinated persistable model class that implements
 * {@link DeferrableDataCoordinationEventHandler}
 */
public abstract class BasePersistableDataCoordinatedModel<TDatasetInfo extends ListDatasetInfo, TListItem, TInvalidationContext extends Parcelable, TTransientState, TOperationRequest extends BaseOperationRequest> extends
                                                                                                                                                                                                                                      BasePersistableDataCoordinatingModel<TDatasetInfo, TListItem, TTransientState, TOperationRequest> implements
                                                                                                                                                                                                                                                                                                                         DeferrableDataCoordinationEventHandler {
    /**
     * Initializes a new instance of the {@link BasePersistableDataCoordinatedModel}
     * class
     *
     * @param context        An Android context
     * @param storage        The {@link PersistableActivityStorage} associated with the user activity
     * @param server         The {@link AppContentServer} that acts as the user activity content server
     * @param filters        An array of {@link IntentFilter} instances specifying the events this
     *                       handler wants to listen
     * @param persistedState The persistent state the {@link BasePersistableDataCoordinatedModel}
     *                       instance is initialized from
     */
    protected BasePersistableDataCoordinatedModel(Context context,
                                                  PersistableActivityStorage storage,
                                                  AppContentServer server,
                                                  IntentFilter[] filters,
                                                  BaseDataCoordinatedPersistentState<TDatasetInfo, TListItem, TOperationRequest> persistedState) {

        // Each constructor level passes the state up frozen and thaws it as its last step. Keep
        // that pairing when adding a level.
        super(context,
                server,
                freeze(persistedState));

        // Built only after super() returns, because attach needs the broadcast manager and
        // instance UUID that the coordinating base sets in its constructor.
        _dataCoordinationClient = new DataCoordinationProxy(storage,
                filters);
        // Attaches under the persisted instance UUID, so a model rebuilt from saved state
        // registers with the same identity it had before.
        _dataCoordinationClient.attach(this.getBroadcastManager(),
                this.getInstanceUUID());

        // Thawed only after the client exists and is attached.
        this.thaw(persistedState);

    }

    /**
     * Detaches the data coordination client before the model is destroyed
     */
    @Override
    protected void onDestroy() {
        // Detached before base teardown, so the client stops forwarding events to this model while
        // it is being destroyed.
        _dataCoordinationClient.detach();
        super.onDestroy();
    }

    /**
     * Enables or disables data coordination event handling for the model
     *
     * @param value true, if data coordination event handling is to be enabled for the model; otherwise,
     *              false
     */

    @Override
    public void setDataCoordinationEventHandlingEnabled(boolean value) {

        _dataCoordinationClient.setEventHandlingEnabled(value);
    }

    /**
     * Defers an incoming data coordination event, returning the midway invalidation context
     * to be handled during a subsequent model activation
     *
     * @param request                           An {@link Intent} containing the IAC invalidation data
     * @param postHandleInvalidationContext     The current midway invalidation context
     * @return The updated midway invalidation context
     */
    protected abstract TInvalidationContext onDeferDataCoordinationEvent(Intent request,
                                     TInvalidationContext postHandleInvalidationContext);

    /**
     * Handles an incoming data coordination event
     *
     * @param request An {@link Intent} containing the IAC invalidation data
     */
    protected abstract void onHandleDataCoordinationEvent(Intent request);

    /**
     * Handles a previously deferred data coordination event
     *
     * @param postHandleInvalidationContext The deferred invalidation context
     */
    protected abstract void onHandleDeferredDataCoordinationEvent(TInvalidationContext postHandleInvalidationContext);

    /**
     * One loader shared by every instance and handed to each client: the loader of
     * SimpleInvalidationContext.
     */
    private static final ClassLoader CLASS_LOADER = SimpleInvalidationContext.class.getClassLoader();

    private final DataCoordinationClient<TInvalidationContext> _dataCoordinationClient;

    /**
     * Inner class, so each callback reaches the enclosing model's abstract handlers. It holds a
     * reference to that model.
     */
    private class DataCoordinationProxy extends DataCoordinationClient<TInvalidationContext> {

        public DataCoordinationProxy(PersistableActivityStorage storage,
                                     IntentFilter[] filters) {
            super(storage,
                    CLASS_LOADER,
                    filters);
        }

        @Override
        protected void onHandle(Intent intent) {
            onHandleDataCoordinationEvent(intent);
        }

        @Override
        protected TInvalidationContext onDefer(Intent request,
                                               TInvalidationContext postHandleInvalidationContext) {
            // The subclass's return value becomes the updated midway context.
            return onDeferDataCoordinationEvent(request,
                    postHandleInvalidationContext);
        }

        @Override
        protected boolean onHandleDeferred(TInvalidationContext postHandleInvalidationContext) {
            onHandleDeferredDataCoordinationEvent(postHandleInvalidationContext);
            // Always reports success. A subclass cannot mark a deferred context as unhandled
            // through this path.
            return true;
        }
    }
}
