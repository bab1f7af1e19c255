/*
 * Keeps one managed handle per key, creating it through onCreateHandle the first time lock is
 * called, and moves handles between two sets as they are locked and unlocked. Locked handles that
 * are still IDLE wait in a deferred set; unlocked handles that are loading or ready wait in an
 * unlocked set as purge candidates. Each subclass hook returns an Action, and handleAction keeps
 * following LOAD or PURGE requests until a hook returns ignore. A handle whose load does not
 * finish at once is given this provider through notify, and its completion comes back through
 * handleContentReady.
 */
package llc.dalistudio.extensions.content;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public abstract class AsyncContentProvider<TKey, TContent, THandle extends IManagedAsyncContentHandle<TKey, TContent>> extends IManagedAsyncContentHandle.Manager<TKey> implements IAsyncContentProvider<TKey, TContent>
{

	// Public interface

	/**
	 * @return If NULL is returned then the given key is not available
	 */
	public IAsyncContentHandle<TContent> tryLock(TKey key)
	{
		THandle handle;

		handle = _handles.get(key);

		if (handle != null) {
			// Only an existing handle is locked; tryLock never creates one, so it returns null for
			// keys that lock has not yet seen.
			lockHandle(handle);
		}

		return handle;

	}

	/**
	 * @return null if given key is not available
	 */
	public IAsyncContentHandle<TContent> lock(TKey key)
	{
		THandle handle;

		handle = _handles.get(key);

		if (handle == null) {
			// When the subclass cannot create a handle, null is returned and the map is left
			// unchanged.
			handle = onCreateHandle(key);
			if (handle == null) {
				return null;
			}
			_handles.put(key, handle);
			onHandleCreated(handle);
		}

		lockHandle(handle);
		return handle;
	}

	public void unlock(TKey key)
	{
		unlockHandle(_handles.get(key));

	}

	// Storage

	private final Map<TKey, THandle> _handles = new HashMap<>();
	/**
	 * Unlocked handles that are LOADING or READY; a PURGE action picks its victim from here.
	 */
	private final Set<THandle> _unlockedHandles = new HashSet<>();
	/**
	 * Locked handles still in IDLE; a LOAD action picks from here.
	 */
	private final Set<THandle> _deferredHandles = new HashSet<>();
	/**
	 * The single action object that every hook receives; its load, purge and ignore calls return
	 * this same instance.
	 */
	private final ActionProvider<TKey> _action = new ActionProvider<>();

	// Implementation

	private void lockHandle(THandle handle)
	{
		// Set bookkeeping and the hook run only when the handle's lock() returns true.
		if (handle.lock()) {
			switch (handle.getState()) {
				case IDLE:
					_deferredHandles.add(handle);
					break;
				case READY:
				case LOADING:
					// Taking the handle out of the unlocked set stops a locked handle from being
					// chosen for purge.
					_unlockedHandles.remove(handle);
					break;
			}
			handleAction(onHandleLocked(handle, _action));
		}

	}

	private void unlockHandle(THandle handle)
	{
		if (handle.unlock()) {
			// An IDLE handle was never loaded, so on its last unlock it is purged at once instead
			// of waiting in the unlocked set.
			if (handle.getState() == IManagedAsyncContentHandle.State.IDLE) {
				_deferredHandles.remove(handle);
				handleAction(purgeHandle(handle));
			} else {
				_unlockedHandles.add(handle);
				handleAction(onHandleUnlocked(handle, _action));
			}
		}
	}

	private Action<TKey> purgeHandle(THandle handle)
	{
		Action<TKey> action;

		action = onHandlePurged(handle, _action);
		handle.purge();

		// Callers must remove the handle from both sets before purging it; otherwise this throws.
		if (_unlockedHandles.contains(handle) || _deferredHandles.contains(handle)) {
			throw new IllegalStateException("HAnDLE PURGE! " + _unlockedHandles.contains(handle) + " " + _deferredHandles.contains(handle));
		}

		return action;

	}

	private void handleAction(Action<TKey> action)
	{
		ActionType actionType;
		TKey key;

		// The key is read before execute(), because execute() clears it.
		key = action.getKey();

		// Each step's returned action feeds the next pass, and the loop stops once a hook returns
		// ignore(), whose type is null.
		while ((actionType = action.execute()) != null) {
			switch (actionType) {
				case PURGE:
					action = purgeNextUnlockedHandle(key);
					break;
				case LOAD:
					action = loadNextDeferredHandle(key);
					break;
			}
			key = action.getKey();
		}
	}

	private Action<TKey> loadNextDeferredHandle(TKey next)
	{
		THandle handle;

		handle = findNextDeferredHandle(next);

		if (handle != null) {
			_deferredHandles.remove(handle);
			handle.load();
			// When the content is already there, onHandleReady runs now with wait false; otherwise
			// the handle is told to report back later.
			if (handle.isContentReady()) {
				return onHandleReady(handle, false, _action);
			}
			handle.notify(this);
			return onHandleScheduled(handle, _action);
		}

		return _action.ignore();
	}

	private THandle findNextDeferredHandle(TKey next)
	{
		IManagedAsyncContentHandle handle;
		Set<THandle> handles;

		handle = _handles.get(next);
		handles = _deferredHandles;
		// Example: if the requested key's handle is absent or not deferred, any deferred handle is
		// used; an empty set gives null.
		if (!handles.contains(handle)) {
			handle = handles.size() > 0 ? handles.iterator().next() : null;
		}

		return (THandle) handle;
	}

	private Action<TKey> purgeNextUnlockedHandle(TKey next)
	{
		THandle handle;

		handle = findNextUnlockedHandle(next);

		if (handle != null) {
			_unlockedHandles.remove(handle);
			return purgeHandle(handle);
		}

		return _action.ignore();
	}

	private THandle findNextUnlockedHandle(TKey next)
	{
		IManagedAsyncContentHandle handle;
		Set<THandle> handles;

		handle = _handles.get(next);
		handles = _unlockedHandles;
		if (!handles.contains(handle)) {
			handle = handles.size() > 0 ? handles.iterator().next() : null;
		}

		return (THandle) handle;
	}

	@Override
	void handleContentReady(TKey key)
	{
		// Asynchronous completion reaches onHandleReady with wait true.
		handleAction(onHandleReady(_handles.get(key), true, _action));
	}

	// Framework Implementation

	protected abstract THandle onCreateHandle(TKey key);

	protected abstract Action<TKey> onHandleUnlocked(THandle handle, IActionProvider<TKey> action);

	protected abstract Action<TKey> onHandleLocked(THandle handle, IActionProvider<TKey> action);

	protected abstract void onHandleCreated(THandle handle);

	protected abstract Action<TKey> onHandleScheduled(THandle handle, IActionProvider<TKey> action);

	protected abstract Action<TKey> onHandleReady(THandle handle, boolean wait, IActionProvider<TKey> action);

	protected abstract Action<TKey> onHandlePurged(THandle handle, IActionProvider<TKey> action);

	public interface IActionProvider<TKey>
	{

		Action<TKey> load(TKey key);

		Action<TKey> purge(TKey key);

		Action<TKey> ignore();

	}

	protected static enum ActionType
	{
		LOAD,
		PURGE
	}

	public static class Action<TKey>
	{

		private ActionType _actionType;
		private TKey _key;

		private Action()
		{
		}

		private TKey getKey()
		{
			return _key;
		}

		private ActionType execute()
		{
			// Clearing the key lets a type-only ignore() action carry no stale key into the next
			// pass.
			_key = null;
			return _actionType;
		}

		protected Action<TKey> ignore()
		{
			_actionType = null;
			return this;
		}

		protected Action<TKey> load(TKey key)
		{
			_actionType = ActionType.LOAD;
			_key = key;
			return this;
		}

		protected Action<TKey> purge(TKey key)
		{
			_actionType = ActionType.PURGE;
			_key = key;
			return this;
		}

	}

	private static class ActionProvider<TKey> extends Action<TKey> implements IActionProvider<TKey>
	{

		private ActionProvider()
		{
		}

		@Override
		public Action<TKey> ignore()
		{
			return super.ignore();
		}

		@Override
		public Action<TKey> load(TKey key)
		{
			return super.load(key);
		}

		@Override
		public Action<TKey> purge(TKey key)
		{
			return super.purge(key);
		}

	}

}
