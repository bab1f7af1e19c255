/*
 * Binds content that an asynchronous provider loads for a key into one data-binding variable. An
 * AsyncContentLock holds the provider and the current key. After each change of provider or key,
 * the lock's state decides the next step: while LOCKED the variable is cleared and an observer
 * waits, and when READY the content is copied in at once. The content is kept in _content, so a
 * view binding attached later gets the latest value through onAttach.
 */
package llc.dalistudio.extensions.mvo.databinding;

import androidx.databinding.ViewDataBinding;

import llc.dalistudio.extensions.content.AsyncContentLock;
import llc.dalistudio.extensions.content.IAsyncContentProvider;

public class AsyncObjectDataBinding<TKey, TContent> extends DataBinding
{
    private final AsyncContentLock<TKey, TContent> _lock;

    /**
     * The lock calls this back once content is ready; it unregisters the observer and pushes the
     * content to the view.
     */
    private final AsyncContentLock.Observer _lockObserver = new AsyncContentLock.Observer()
    {
        @Override
        public void handleContentReady(final AsyncContentLock<?, ?> lock)
        {
            handleContentLoaded(true);
        }
    };

    private TContent _content = null;

    public AsyncObjectDataBinding(
            final boolean isRequired,
            final int id,
            final IAsyncContentProvider<TKey, TContent> provider)
    {
        super(isRequired, id);

        _lock = new AsyncContentLock<>();
        _lock.setProvider(provider, false);
    }

    public AsyncObjectDataBinding(
            final boolean isRequired,
            final int id,
            final IAsyncContentProvider<TKey, TContent> provider,
            final TKey resource)
    {
        this(isRequired, id, provider);
        // Loading starts right away; if the content is already ready it is applied during
        // construction.
        lock(resource);
    }

    public void setProvider(
            final IAsyncContentProvider<TKey, TContent> provider,
            final boolean clearPreviousTask)
    {
        // The observer is detached first and only added back when the new state is LOCKED.
        _lock.setObserver(null);
        _lock.setProvider(provider, clearPreviousTask);

        switch (_lock.getState())
        {
            case LOCKED:
                setContent(null);
                _lock.setObserver(_lockObserver);
                break;

            case READY:
                handleContentLoaded(false);
                break;

            // With no provider nothing can load, so the observer and the content are both dropped.
            case NO_PROVIDER:
                // destroy any references:
                _lock.setObserver(null);
                setContent(null);
                break;
        }
    }

    public void lock(final TKey resource)
    {
        _lock.lock(resource);

        // There is no NO_PROVIDER case here, so in that state the current content is left as it
        // is.
        switch (_lock.getState())
        {
            case LOCKED:
                setContent(null);
                _lock.setObserver(_lockObserver);
                break;

            case READY:
                handleContentLoaded(false);
                break;
        }
    }

    public void unlock()
    {
        // The observer is removed before the key is released, then the variable is cleared.
        _lock.setObserver(null);
        _lock.unlock();
        setContent(null);
    }

    /**
     * Compares by reference, so pushing the same instance again does nothing; with no target the
     * value is only recorded for the next attach.
     */
    private void setContent(final TContent content)
    {
        if (_content != content)
        {
            _content = content;

            final ViewDataBinding target = getTarget();

            // the target is allowed to be null here:
            if (target != null)
            {
                target.setVariable(_id, content);
            }
        }
    }

    @Override
    protected ViewDataBinding onAttach(final ViewDataBinding viewDataBinding)
    {
        viewDataBinding.setVariable(_id, _content);
        return viewDataBinding;
    }

    /**
     * Drops the observer, since the content has arrived, and then copies the lock's content into
     * the variable.
     */
    private void handleContentLoaded(final boolean removeObserver)
    {
        _lock.setObserver(null);
        setContent(_lock.getContent());
    }

}
