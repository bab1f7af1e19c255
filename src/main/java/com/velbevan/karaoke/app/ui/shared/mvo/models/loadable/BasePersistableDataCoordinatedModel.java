/*
 * Adds data coordination to a persistable model. An inner proxy listens for broadcasts that match
 * the given intent filters. It routes each event to three abstract hooks: handle now, defer into
 * an invalidation context, or handle a deferred context later. The proxy is attached during
 * construction using the parent's broadcast manager and instance id. It is detached in onDestroy.
 * Enabling and disabling event handling is passed through to the proxy.
 */
package com.velbevan.karaoke.app.ui.shared.mvo.models.loadable;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Parcelable;

import com.velbevan.karaoke.app.content.AppContentServer;
import com.velbevan.karaoke.app.iac.DataCoordinationClient;
import com.velbevan.karaoke.app.iac.DeferrableDataCoordinationEventHandler;
import com.velbevan.karaoke.app.iac.SimpleInvalidationContext;
import com.velbevan.karaoke.app.ui.shared.mvo.BaseOperationRequest;

import llc.dalistudio.extensions.nio.app.PersistableActivityStorage;

public abstract class
BasePersistableDataCoordinatedModel<
		InvalidationContext extends Parcelable,
		TransientState,
		OperationRequest extends BaseOperationRequest>
		extends
BasePersistableDataCoordinatingModel<TransientState, OperationRequest>
implements
DeferrableDataCoordinationEventHandler
{
	// -----------------------------------------------------------
	// Initialization.
	// -----------------------------------------------------------

	private static final ClassLoader CLASS_LOADER
			= SimpleInvalidationContext.class.getClassLoader();

	/**
	 * The persistent state is the data-coordinated subtype, which carries the instance id that the
	 * proxy attaches with.
	 */
	protected BasePersistableDataCoordinatedModel(
			final Context context,
			final PersistableActivityStorage activityStorage,
			final AppContentServer contentServer,
			final IntentFilter[] intentFilters,
			final BaseDataCoordinatedPersistentState<OperationRequest> persistentState)
	{
		// The same state object goes through freeze before the super call and thaw after the proxy
		// is attached, bracketing that setup.
		super(context, contentServer, freeze(persistentState));

		// The proxy is built after super returns, because attach needs the broadcast manager and
		// id that the parent sets up.
		_dataCoordinationClient = new DataCoordinationProxy(activityStorage, intentFilters);

		_dataCoordinationClient.attach(getBroadcastManager(), getInstanceUUID());
		// The parent's constructor also thaws the same state object, so thaw runs once per
		// constructor level.
		thaw(persistentState);
	}

	// -----------------------------------------------------------
	// State.
	// -----------------------------------------------------------

	private final DataCoordinationClient<InvalidationContext>	_dataCoordinationClient;

	// -----------------------------------------------------------
	// Operations.
	// -----------------------------------------------------------

	@Override
	protected void onDestroy() {
		// The proxy is detached before the parent tears down, while its broadcast manager is still
		// in place.
		_dataCoordinationClient.detach();
		super.onDestroy();
	}

	@Override
	public void setDataCoordinationEventHandlingEnabled(final boolean enabled) {
		// Only the proxy's event handling is switched; attachment is left unchanged.
		_dataCoordinationClient.setEventHandlingEnabled(enabled);
	}

	protected abstract void onHandleDataCoordinationEvent(final Intent causeIntent);

	/**
	 * The hook receives the previous context, so subclasses can merge successive deferred events
	 * into one.
	 */
	protected abstract InvalidationContext onDeferDataCoordinationEvent(
			final Intent causeIntent, final InvalidationContext lastInvalidationContext);

	protected abstract void onHandleDeferredDataCoordinationEvent(final InvalidationContext invalidationContext);

	/**
	 * As an inner class the proxy holds the enclosing model, which lets it call the model's
	 * abstract hooks.
	 */
	private class DataCoordinationProxy
			extends DataCoordinationClient<InvalidationContext> {

		public DataCoordinationProxy(
				final PersistableActivityStorage activityStorage,
				final IntentFilter[] intentFilters) {
			// The class loader from SimpleInvalidationContext is shared by all instances and
			// passed to the client.
			super(activityStorage, CLASS_LOADER, intentFilters);
		}

		@Override
		protected void onHandle(final Intent causeIntent) {
			BasePersistableDataCoordinatedModel.this.onHandleDataCoordinationEvent(causeIntent);
		}

		@Override
		protected InvalidationContext onDefer(
				final Intent causeIntent, final InvalidationContext lastInvalidationContext) {
			return BasePersistableDataCoordinatedModel.this.onDeferDataCoordinationEvent(causeIntent, lastInvalidationContext);
		}

		@Override
		protected boolean onHandleDeferred(final InvalidationContext invalidationContext) {
			BasePersistableDataCoordinatedModel.this.onHandleDeferredDataCoordinationEvent(invalidationContext);
			// The proxy always returns true after the hook runs, whatever the hook did.
			return true;
		}
	}
	// private class DataCoordinationProxy
}
// class BasePersistableDataCoordinatedModel
