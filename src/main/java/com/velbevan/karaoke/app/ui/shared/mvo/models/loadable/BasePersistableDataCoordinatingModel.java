/*
 * Adds a broadcast manager and a stable instance id to a persistable model. The id is taken from
 * the persistent state at construction and copied back into each new state when saving. This keeps
 * the id unchanged across save and restore. Subclasses read both values through final getters.
 */
package com.velbevan.karaoke.app.ui.shared.mvo.models.loadable;

import android.content.Context;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.velbevan.karaoke.app.content.AppContentServer;
import com.velbevan.karaoke.app.ui.shared.mvo.BaseOperationRequest;

public abstract class
		BasePersistableDataCoordinatingModel<TransientState, OperationRequest extends BaseOperationRequest>
		extends
		BasePersistableModel<TransientState, OperationRequest>
{
	// -----------------------------------------------------------
	// State.
	// -----------------------------------------------------------

	private final LocalBroadcastManager	_broadcastManager;
	/**
	 * The id is fixed for the life of the model and comes only from the persistent state.
	 */
	private final long					_instanceUUID;

	// -----------------------------------------------------------
	// Initialization.
	// -----------------------------------------------------------

	protected BasePersistableDataCoordinatingModel(
			final Context context,
			final AppContentServer contentServer,
			final BaseDataCoordinatingPersistentState<OperationRequest> persistentState)
	{
		// The state passes through freeze before the parent constructor and is thawed only after
		// this class has read the id.
		super(contentServer, freeze(persistentState));

		_broadcastManager
		= LocalBroadcastManager.getInstance(context);
		// A restored state carries its earlier id, and a fresh state carries one just generated by
		// the state's context constructor.
		_instanceUUID
		= persistentState.instanceUUID;

		thaw(persistentState);
	}

	// -----------------------------------------------------------
	// Operations.
	// -----------------------------------------------------------

	protected final LocalBroadcastManager getBroadcastManager() {
		return _broadcastManager;
	}

	protected final long getInstanceUUID() {
		return _instanceUUID;
	}

	/**
	 * This overload widens the base population with the id, so subclasses that pass a coordinating
	 * state should call it.
	 */
	protected final void populatePersistentState(
			final BaseDataCoordinatingPersistentState<OperationRequest> persistentState)
	{
		super.populatePersistentState(persistentState);

		// The id is written after the base fields, on the object the base method has already
		// recorded as the pending saved state.
		persistentState.instanceUUID
				= _instanceUUID;
	}
}
// class BasePersistableDataCoordinatingModel
