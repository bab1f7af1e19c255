/*
 * Client-side holder that acquires a handle for one key from an IAsyncContentProvider and exposes
 * the content once it is ready. lock and tryLock first release any held handle and then attach the
 * new one. A handle that is not yet ready gets this object registered as its Lock, and its later
 * handleContentReady call moves the state to READY and tells the Observer. Releasing unregisters
 * from a waiting handle and calls provider.unlock with the held key.
 */
package llc.dalistudio.extensions.content;

/**
 * AsyncContentLock is a content-lock mechanism which can be used to manage the state of asynchronous
   content providers (IAsyncContentProvider instances), as well as the state of the handles
   (IAsyncContentHandle instances) which are used to reference or retrieve the content managed
   by the async providers.
 * 
 */
public class AsyncContentLock<TKey, TContent> extends IAsyncContentHandle.Lock
{
    public static interface Observer
    {
        void handleContentReady(AsyncContentLock<?, ?> manager);
    }
    
    public static enum State
    {
        /**
         * haveProvider and haveHandle let methods test groups of states; LOCKED and READY both
         * hold a handle.
         */
        NO_PROVIDER(false, false), UNLOCKED(true, false), LOCKED(true, true), READY(true, true);
        public final boolean haveProvider, haveHandle;
        private State(boolean haveProvider, boolean haveHandle) { this.haveProvider = haveProvider; this.haveHandle = haveHandle; }
    }
    
    private State _state = State.NO_PROVIDER;
    /**
     * Key of the held handle; null when no handle is held.
     */
    private TKey _key = null;
    private TContent _content = null;
    
    private IAsyncContentProvider<TKey, TContent> _provider = null;
    private IAsyncContentHandle<TContent> _handle = null;
    
    private Observer _observer = null;
    
    public AsyncContentLock() { }
    public AsyncContentLock(IAsyncContentProvider<TKey, TContent> provider)
    {
        // A null provider leaves the state at NO_PROVIDER.
        if (provider != null) attachProvider(provider);
    }
    
    public State getState() { return _state; }
    public TContent getContent() { return _content; }
    
    public void setProvider(IAsyncContentProvider<TKey, TContent> provider, boolean relock)
    {
        // Providers are compared by reference, so passing the current one changes nothing.
        if (_provider == provider) return;
        // The key is captured first because detaching clears _key. With relock set, the same key
        // is then locked on the new provider.
        final boolean wasLocked = (relock && _state.haveHandle);
        final TKey key = _key;
        detachHandleIfNeeded();
        attachProvider(provider);
        if (wasLocked) lock(key);
    }
    
    public void setObserver(Observer observer) { _observer = observer; }
    
    public void tryLock(TKey key)
    {
        if (!_state.haveProvider) return;
        // Keys are compared by reference, so an equal but distinct key object releases the handle
        // and acquires it again.
        if (_state.haveHandle && (_key == key)) return;
        detachHandleIfNeeded();
        // A null result from tryLock is ignored by attachHandle, which leaves the lock UNLOCKED
        // after the old handle was released.
        attachHandle(key, _provider.tryLock(key));
    }
    
    public void lock(TKey key)
    {
        if (!_state.haveProvider) return;
        if (_state.haveHandle && (_key == key)) return;
        detachHandleIfNeeded();
        attachHandle(key, _provider.lock(key));
    }
    
    public void unlock()
    {
        detachHandleIfNeeded();
    }
    
    /**
     * Called by the handle when content loads; valid only while LOCKED.
     */
    @Override
    void handleContentReady()
    {
        if (_state != State.LOCKED)
            throw new IllegalStateException();
        _state = State.READY;
        // Unregisters from inside the handle's notification, which is why the handle iterates over
        // a copy of its locks.
        _handle.unregisterLock(this);
        _content = _handle.getContent();
        final Observer observer = _observer;
        if (observer != null)
            observer.handleContentReady(this);
    }
    
    private void attachProvider(IAsyncContentProvider<TKey, TContent> provider)
    {
        _provider = provider;
        _state = (provider != null ? State.UNLOCKED : State.NO_PROVIDER);
    }
    
    private void attachHandle(TKey key, IAsyncContentHandle<TContent> handle)
    {
        // With a null handle, the state left by detachHandleIfNeeded stands.
        if (handle == null) return;
        _key = key;
        _handle = handle;
        // Content that is already ready is taken at once, without registering as a waiting lock.
        if (_handle.isContentReady())
        {
            _state = State.READY;
            _content = handle.getContent();
        }
        else
        {
            _state = State.LOCKED;
            _handle.registerLock(this);
        }
    }
    
    private void detachHandleIfNeeded()
    {
        final IAsyncContentHandle<TContent> handle = _handle;
        if (handle == null) return;
        _handle = null;
        _content = null;
        // Only a LOCKED handle still has this lock registered; a READY one was never registered or
        // has already unregistered itself.
        if (_state == State.LOCKED)
            handle.unregisterLock(this);
        // The provider is told about every handle released, using the key it was locked with.
        _provider.unlock(_key);
        _key = null;
        _state = State.UNLOCKED;
    }
}
