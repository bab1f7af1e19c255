/*
 * Wraps another provider so that the inner provider holds at most one lock per key, while a
 * decorator Handle counts the locks made through this proxy. lock asks the inner provider only for
 * a key the proxy does not yet hold, and unlock releases the inner lock when the count reaches
 * zero. destroy detaches every handle, unlocks each key on the inner provider, and clears the
 * provider, so later lock calls for new keys return null.
 */
package llc.dalistudio.extensions.content;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import llc.dalistudio.extensions.mvo.IDestroyable;

public class DestroyableAsyncContentProviderProxy<TKey, TContent> implements IAsyncContentProvider<TKey, TContent>, IDestroyable
{

	public DestroyableAsyncContentProviderProxy(IAsyncContentProvider<TKey, TContent> contentProvider)
	{
		_contentProvider = contentProvider;
	}

	// IAsyncContentProvider interface

	@Override
	public IAsyncContentHandle<TContent> tryLock(TKey key)
	{
		Handle<TContent> handle;

		handle = _handles.get(key);

		if (handle != null) {
			// tryLock succeeds only for keys already held through this proxy.
			handle.lock();
		}

		return handle;
	}

	@Override
	public IAsyncContentHandle<TContent> lock(TKey key)
	{
		Handle<TContent> handle;

		handle = _handles.get(key);

		if (handle == null) {
			if (_contentProvider != null) {
				IAsyncContentHandle<TContent> h = _contentProvider.lock(key);

				if (h != null) {
					handle = new Handle<>(h);
					_handles.put(key, handle);
				}
			}
		} else {
			handle.lock();
		}

		return handle;
	}

	@Override
	public void unlock(TKey key)
	{
		Handle<TContent> handle = _handles.get(key);

		if (handle != null && handle.unlock()) {
			_contentProvider.unlock(key);
			_handles.remove(key);
		}
	}

	// IDestroyable interface

	@Override
	public void destroy()
	{
		if (_contentProvider != null) {
			IAsyncContentProvider<TKey, TContent> provider;

			provider = _contentProvider;
			// Clearing the field first keeps later lock calls from reaching the inner provider.
			_contentProvider = null;

			for (Map.Entry<TKey, Handle<TContent>> e : _handles.entrySet()) {
				e.getValue().destroy();
				provider.unlock(e.getKey());
			}

			_handles.clear();
		}
	}

	// Storage

	private Map<TKey, Handle<TContent>> _handles = new HashMap<>();
	private IAsyncContentProvider<TKey, TContent> _contentProvider;

	// Handle decorator

	private static class Handle<TContent> extends IAsyncContentHandle.Lock implements IAsyncContentHandle<TContent>, IDestroyable
	{

		private Handle(IAsyncContentHandle<TContent> handle)
		{
			// Content already ready is cached now; otherwise the decorator registers as a lock to
			// hear when it is ready.
			_handle = handle;
			if (handle != null) {
				_numLocks = 1;
				if (handle.isContentReady()) {
					_isContentReady = true;
					_content = handle.getContent();
				} else {
					handle.registerLock(this);
				}
			}
		}

		// IAsyncContentHandle interface

		@Override
		public boolean isContentReady()
		{
			return _isContentReady;
		}

		@Override
		public TContent getContent()
		{
			return _content;
		}

		@Override
		public void registerLock(IAsyncContentHandle.Lock lock)
		{
			if (_handle != null) {
				// After detaching, new listeners are ignored.
				_locks.add(lock);
			}
		}

		@Override
		public void unregisterLock(IAsyncContentHandle.Lock lock)
		{
			_locks.remove(lock);
		}

		public void lock()
		{
			++_numLocks;
		}

		public boolean unlock()
		{
			IAsyncContentHandle<TContent> handle = _handle;

			if (handle != null) {
				// Post-decrement compares the old count: with 2 locks this returns false and
				// leaves 1, and the next call sees 1 and detaches.
				if (_numLocks-- == 1) {
					detachHandle(handle);
					return true;
				}

				return false;
			}

			// An already detached handle counts as fully released.
			return true;
		}

		@Override
		public void destroy()
		{
			IAsyncContentHandle<TContent> handle;
			handle = _handle;

			if (handle != null) {
				detachHandle(handle);
			}
		}

		// Lock override

		@Override
		void handleContentReady()
		{
			// Unregistering first stops the inner handle from calling back again.
			_handle.unregisterLock(this);
			_isContentReady = true;
			_content = _handle.getContent();

			Set<IAsyncContentHandle.Lock> locks;
			int numLocks;

			locks = _locks;
			numLocks = locks.size();

			if (numLocks > 0) {
				Iterator<IAsyncContentHandle.Lock> i = locks.iterator();

				if (numLocks > 1) {
					// Listeners are copied into an array so that a callback may unregister itself
					// without changing the set during iteration.
					IAsyncContentHandle.Lock[] arr = new IAsyncContentHandle.Lock[numLocks];

					for (int j = 0; i.hasNext(); ++j) {
						arr[j] = i.next();
					}

					for (int j = 0; j < numLocks; ++j) {
						arr[j].handleContentReady();
					}
				} else {
					i.next().handleContentReady();
				}
			}
		}

		// Storage

		private IAsyncContentHandle<TContent> _handle;
		private Set<IAsyncContentHandle.Lock> _locks = new HashSet<>();
		private int _numLocks = 0;
		private boolean _isContentReady = false;
		private TContent _content = null;

		// Implementation

		private void detachHandle(IAsyncContentHandle<TContent> handle)
		{
			_handle = null;

			// A ready handle keeps no registration, so only the cached content is dropped; a
			// pending one must stop listening.
			if (_isContentReady) {
				_isContentReady = false;
				_content = null;
			} else {
				handle.unregisterLock(this);
			}
		}

	}

}
