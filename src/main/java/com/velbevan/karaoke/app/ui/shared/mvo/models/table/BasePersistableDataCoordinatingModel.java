package com.velbevan.karaoke.app.ui.shared.mvo.models.table;

import android.content.Context;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.velbevan.karaoke.app.content.AppContentServer;
import com.velbevan.karaoke.app.ui.shared.mvo.BaseOperationRequest;

/**
 * A data-coordinating persistable model
 * implementation
 */
public abstract class BasePersistableDataCoordinatingModel<ListItem, TransientState, OperationRequest extends BaseOperationRequest> extends
                                                                                                                                        BasePersistableModel<ListItem, TransientState, OperationRequest> {

    /**
     * Gets the {@link LocalBroadcastManager} associated with the user activity model
     */
    protected final LocalBroadcastManager getBroadcastManager() {
        return _broadcastManager;
    }

    /**
     * Gets the instance UUID associated with the {@link BasePersistableDataCoordinatingModel}
     */
    protected final long getInstanceUUID() {
        return _instanceUUID;
    }

    /**
     * Initializes a new instance of the {@link BasePersistableDataCoordinatingModel}
     * class
     *
     * @param context        An Android context
     * @param server         The {@link AppContentServer} that acts as the user activity content server
     * @param persistedState The persistent state the {@link BasePersistableDataCoordinatingModel}
     *                       instance is initialized from
     */
    protected BasePersistableDataCoordinatingModel(Context context,
                                                   AppContentServer server,
                                                   BaseDataCoordinatingPersistentState<ListItem, OperationRequest> persistedState) {

        // Frozen on the way up and thawed at the end, like the other levels of this hierarchy.
        super(server,
                freeze(persistedState));

        _broadcastManager = LocalBroadcastManager.getInstance(context);
        // Copied once from the persisted state and never regenerated, so a restored model keeps
        // the UUID it was parcelled with.
        _instanceUUID = persistedState.instanceUUID;

        this.thaw(persistedState);
    }

    /**
     * Populates a {@link BaseDataCoordinatingPersistentState} instance with the persistent state data
     * of the {@link BasePersistableDataCoordinatingModel} to be persisted
     *
     * @param state The {@link BaseDataCoordinatingPersistentState} instance to be populated
     */
    protected final void populatePersistentState(BaseDataCoordinatingPersistentState<ListItem, OperationRequest> state) {

        // This overloads the base method rather than overriding it. Callers must pass a value
        // statically typed as the coordinating state; otherwise the base version runs and
        // instanceUUID is not saved.
        super.populatePersistentState(state);
        state.instanceUUID = _instanceUUID;
    }

    private final LocalBroadcastManager _broadcastManager;
    private final long _instanceUUID;
}
