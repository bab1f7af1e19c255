/*
 * Base handle for content loaded asynchronously under a key. load() moves it from IDLE to LOADING
 * and calls the subclass start hook. The subclass then calls handleContentLoaded to reach READY,
 * and purge() returns it to IDLE through the abort or destroy hook. A Manager given through
 * notify() while loading, and every registered Lock, are called once the content arrives. A
 * separate counter tracks lock() and unlock() pairs, reporting the first acquire and the last
 * release; it is independent of the registered Lock set.
 */
package llc.dalistudio.extensions.content;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public abstract class AsyncContentHandle<TKey, TContent> implements IManagedAsyncContentHandle<TKey, TContent>
{
    //----------------------------------------------------------------------------------------------
    //  Fields
    //----------------------------------------------------------------------------------------------
    
    private final TKey _key;
    
    /**
     * Starts IDLE unless the constructor receives content.
     */
    private State _state = State.IDLE;
    private TContent _content;
    /**
     * Set only while LOADING and cleared on delivery or purge, so a manager is called at most once
     * for each load.
     */
    private Manager<TKey> _manager;
    
    /**
     * Number of outstanding lock() calls.
     */
    private int _lockCount = 0;
    /**
     * Lock objects waiting for content; HashSet ignores a repeated registration.
     */
    private Set<Lock> _locks = new HashSet<>();
    
    //----------------------------------------------------------------------------------------------
    //  Initialization
    //----------------------------------------------------------------------------------------------
    
    public AsyncContentHandle(TKey key)
    {
        _key = key;
    }
    
    /**
     * Starts READY with the given content, so load() throws until purge() is called.
     */
    public AsyncContentHandle(TKey key, TContent content)
    {
        _key = key;
        _state = State.READY;
        _content = content;
    }
    
    //----------------------------------------------------------------------------------------------
    //  Methods
    //----------------------------------------------------------------------------------------------
    
    @Override public TKey getKey() { return _key; }
    
    @Override public State getState() { return _state; }
    
    @Override
    public boolean isLocked() { return (_lockCount > 0); }
    
    @Override
    public boolean lock()
    {
        // True only for the 0 to 1 transition: the first call returns true and the second returns
        // false.
        return (_lockCount++ == 0);
    }
    
    @Override
    public boolean unlock()
    {
        // Returns true only when the count falls to zero; calling unlock at zero throws.
        if (_lockCount == 1)
        {
            _lockCount = 0;
            return true;
        }
        else if (_lockCount < 1)
            throw new IllegalStateException();
        
        _lockCount -= 1;
        return false;
    }
    
    @Override
    public void load()
    {
        // Loading starts only from IDLE; a READY handle has to be purged first.
        if (_state != State.IDLE)
            throw new IllegalStateException();
        // The state is set before the hook so a hook that delivers content synchronously passes
        // the LOADING check in handleContentLoaded.
        _state = State.LOADING;
        onBeginLoadingContent();
    }
    
    @Override
    public void notify(Manager<TKey> manager)
    {
        // A manager is accepted only during loading, because only a pending load will call it
        // back.
        if (_state != State.LOADING)
            throw new IllegalStateException();
        _manager = manager;
    }
    
    @Override
    public void purge()
    {
        final State state = _state;
        // The state is reset first, and the previous state chooses the cleanup; registered locks
        // stay in the set.
        _state = State.IDLE;
        
        switch (state)
        {
            case LOADING:
                // Dropping the manager means an aborted load never reports to it.
                _manager = null;
                onAbortLoadingContent();
                break;
            case READY:
                // Content is cleared before the destroy hook, so getContent already returns null
                // during it.
                final TContent content = _content;
                _content = null;
                onDestroyContent(content);
                break;
            default:
                break;
        }
    }
    
    @Override
    public boolean isContentReady() { return (_state == State.READY); }
    
    @Override
    public TContent getContent() { return _content; }
    
    @Override
    public void registerLock(Lock lock)
    {
        // The lock is kept until it unregisters itself or content is delivered to it.
        _locks.add(lock);
    }
    
    @Override
    public void unregisterLock(Lock lock)
    {
        _locks.remove(lock);
    }
    
    //----------------------------------------------------------------------------------------------
    //  Methods : Implementation
    //----------------------------------------------------------------------------------------------
    
    protected abstract void onBeginLoadingContent();
    protected abstract void onAbortLoadingContent();
    protected abstract void onDestroyContent(TContent content);
    
    protected final void handleContentLoaded(TContent content)
    {
        // Delivery outside LOADING throws, for example after purge() has aborted the load.
        if (_state != State.LOADING)
            throw new IllegalStateException();
        // State and content are set before any callback so that callbacks see ready content.
        _state = State.READY;
        _content = content;
        
        final Manager<TKey> manager = _manager;
        if (manager != null)
        {
            // Cleared before the call so the manager is not notified again.
            _manager = null;
            manager.handleContentReady(_key);
        }
        
        final Set<Lock> locks = _locks;
        final int lockCount = locks.size();
        if (lockCount > 0)
        {
            final Iterator<Lock> iter = locks.iterator();
            if (lockCount > 1)
            {
                // The locks are copied out first because a lock may unregister itself from this
                // set inside handleContentReady, as AsyncContentLock does.
                final Lock[] lockArray = new Lock[lockCount];
                for (int i = 0; iter.hasNext(); ++i)
                    lockArray[i] = iter.next();
                for (int i = 0; i < lockCount; ++i)
                    lockArray[i].handleContentReady();
            }
            else
            {
                // The single lock is directly dispatched.
                iter.next().handleContentReady();
            }
        }
    }
}
