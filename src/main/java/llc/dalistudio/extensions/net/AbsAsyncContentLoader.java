/*
 * Base for content loaders that owns their observer list and broadcasts transfer events to it.
 * Subclasses call the protected dispatch methods at each stage. Each one passes this loader to the
 * EventDispatcher, which picks one of five fixed callbacks and runs it on the registered
 * observers. Observers join and leave through addObserver and removeObserver, which follow the
 * list rules of android.database.Observable.
 */
package llc.dalistudio.extensions.net;

import android.database.Observable;

abstract public class AbsAsyncContentLoader implements IAsyncContentLoader {

    private final EventDispatcher _observers = new EventDispatcher();

    protected void dispatchTransferStarted() {
        _observers.dispatchTransferStarted(this);
    }

    protected void dispatchTransferProgress() {
        _observers.dispatchTransferProgress(this);
    }

    protected void dispatchTransferSuccess() {
        _observers.dispatchTransferSuccess(this);
    }

    protected void dispatchTransferError() {
        _observers.dispatchTransferError(this);
    }

    protected void dispatchTransferAbort() {
        _observers.dispatchTransferAbort(this);
    }

    @Override
    public void addObserver(IAsyncContentLoader.Observer observer) {
        _observers.registerObserver(observer);
    }

    @Override
    public void removeObserver(IAsyncContentLoader.Observer observer) {
        _observers.unregisterObserver(observer);
    }

    /**
     * Each event is a stateless Dispatcher constant, so the list walking lives only in dispatch
     * and no event needs its own loop.
     */
    public static final class EventDispatcher extends Observable<IAsyncContentLoader.Observer> {

        private interface Dispatcher {
            void operation(IAsyncContentLoader.Observer observer, IAsyncContentLoader loader);
        }

        private static final Dispatcher ON_START_DISPATCHER = new Dispatcher() {
            @Override
            public void operation(IAsyncContentLoader.Observer observer, IAsyncContentLoader loader) {
                observer.onTransferStart(loader);
            }
        };

        private static final Dispatcher ON_PROGRESS_DISPATCHER = new Dispatcher() {
            @Override
            public void operation(IAsyncContentLoader.Observer observer, IAsyncContentLoader loader) {
                observer.onTransferProgress(loader);
            }
        };

        private static final Dispatcher ON_SUCCESS_DISPATCHER = new Dispatcher() {
            @Override
            public void operation(IAsyncContentLoader.Observer observer, IAsyncContentLoader loader) {
                observer.onTransferSuccess(loader);
            }
        };

        private static final Dispatcher ON_ERROR_DISPATCHER = new Dispatcher() {
            @Override
            public void operation(IAsyncContentLoader.Observer observer, IAsyncContentLoader loader) {
                observer.onTransferError(loader);
            }
        };

        private static final Dispatcher ON_ABORT_DISPATCHER = new Dispatcher() {
            @Override
            public void operation(IAsyncContentLoader.Observer observer, IAsyncContentLoader loader) {
                observer.onTransferAbort(loader);
            }
        };

        public void dispatchTransferStarted(IAsyncContentLoader loader) {
            dispatch(ON_START_DISPATCHER, loader);
        }

        public void dispatchTransferProgress(IAsyncContentLoader loader) {
            dispatch(ON_PROGRESS_DISPATCHER, loader);
        }

        public void dispatchTransferSuccess(IAsyncContentLoader loader) {
            dispatch(ON_SUCCESS_DISPATCHER, loader);
        }

        public void dispatchTransferError(IAsyncContentLoader loader) {
            dispatch(ON_ERROR_DISPATCHER, loader);
        }

        public void dispatchTransferAbort(IAsyncContentLoader loader) {
            dispatch(ON_ABORT_DISPATCHER, loader);
        }

        /**
         * A single observer is called straight from the list without copying, and with none
         * nothing happens. The loop bound is the size read before any callback, so observers added
         * during a dispatch are not called until the next event.
         */
        private void dispatch(Dispatcher dispatcher, IAsyncContentLoader loader) {
            int count = mObservers.size();
            if (count == 1)
                dispatcher.operation(mObservers.get(0), loader);
            else if (count > 1) {
                // Snapshot so observers may unregister while being notified
                IAsyncContentLoader.Observer[] observers = mObservers.toArray(new IAsyncContentLoader.Observer[mObservers.size()]);
                for (int i = 0; i < count; ++i)
                    dispatcher.operation(observers[i], loader);
            }
        }

    }

}
