/*
 * Supplies two observer lists for content streams. ContentEventDispatcher delivers each received
 * content item with its stream, and ConnectionEventDispatcher announces six connection events:
 * start, failure, connect, close, loss and abort. Both extend android.database.Observable, so the
 * registration rules and the mObservers list come from it. Both call observers in registration
 * order, from a copy of the list when more than one is registered. The outer abstract class
 * declares no members of its own.
 */
package llc.dalistudio.extensions.net;

import android.database.Observable;

abstract public class AbsAsyncContentStream<Content>  implements IAsyncContentStream<Content>{

    public static final class ContentEventDispatcher<Content> extends Observable<ContentObserver<Content>> {

        /**
         * One observer is called directly from the list; two or more are first copied into an
         * array so an observer can unregister itself or others without disturbing the loop. For
         * example, with three observers all three receive the content even if the first
         * unregisters the second.
         */
        public void dispatchContentReceived(IAsyncContentStream<Content> stream, Content content) {
            int i;
            int count = mObservers.size();
            if (count == 1) {
                mObservers.get(0).onContentReceived(stream, content);
            }
            else if (count > 1) {
                // The array is created from the raw ContentObserver type because Java cannot
                // create a generic array, which makes this an unchecked conversion.
                ContentObserver<Content>[] list = mObservers.toArray(new ContentObserver[mObservers.size()]);
                for (i = 0; i < count; ++i)
                    list[i].onContentReceived(stream, content);
            }
        }

    }

    public static final class ConnectionEventDispatcher extends Observable<ConnectionObserver> {
        /**
         * Each connection event is one stateless constant, so dispatch is the single place that
         * walks the observers.
         */
        private interface Dispatcher {
            void operation(ConnectionObserver observer, IAsyncContentStream stream);
        }

        private static final Dispatcher ON_STARTED_DISPATCHER = new Dispatcher() {
            @Override
            public void operation(ConnectionObserver observer, IAsyncContentStream stream) {
                observer.onConnectStarted(stream);
            }
        };

        private static final Dispatcher ON_FAILED_DISPATCHER = new Dispatcher() {
            @Override
            public void operation(ConnectionObserver observer, IAsyncContentStream stream) {
                observer.onConnectFailed(stream);
            }
        };

        private static final Dispatcher ON_CONNECTED_DISPATCHER = new Dispatcher() {
            @Override
            public void operation(ConnectionObserver observer, IAsyncContentStream stream) {
                observer.onConnected(stream);
            }
        };

        private static final Dispatcher ON_CLOSED_DISPATCHER = new Dispatcher() {
            @Override
            public void operation(ConnectionObserver observer, IAsyncContentStream stream) {
                observer.onConnectionClosed(stream);
            }
        };

        private static final Dispatcher ON_LOST_DISPATCHER = new Dispatcher() {
            @Override
            public void operation(ConnectionObserver observer, IAsyncContentStream stream) {
                observer.onConnectionLost(stream);
            }
        };

        private static final Dispatcher ON_ABORTED_DISPATCHER = new Dispatcher() {
            @Override
            public void operation(ConnectionObserver observer, IAsyncContentStream stream) {
                observer.onAborted(stream);
            }
        };

        public void dispatchConnectStarted(IAsyncContentStream stream) {
            dispatch(ON_STARTED_DISPATCHER, stream);
        }

        public void dispatchConnectFailed(IAsyncContentStream stream) {
            dispatch(ON_FAILED_DISPATCHER, stream);
        }

        public void dispatchConnected(IAsyncContentStream stream) {
            dispatch(ON_CONNECTED_DISPATCHER, stream);
        }

        public void dispatchConnectionClosed(IAsyncContentStream stream) {
            dispatch(ON_CLOSED_DISPATCHER, stream);
        }

        public void dispatchConnectionLost(IAsyncContentStream stream) {
            dispatch(ON_LOST_DISPATCHER, stream);
        }

        public void dispatchAborted(IAsyncContentStream stream) {
            dispatch(ON_ABORTED_DISPATCHER, stream);
        }

        /**
         * Same pattern as the content dispatcher: the count is read once before any callback, so
         * an observer added during a dispatch waits for the next event, and with none registered
         * nothing runs.
         */
        private void dispatch(Dispatcher dispatcher, IAsyncContentStream stream) {
            int count = mObservers.size();
            if (count == 1)
                dispatcher.operation(mObservers.get(0), stream);
            else if (count > 1) {
                IAsyncContentStream.ConnectionObserver[] observers = mObservers.toArray(new ConnectionObserver[mObservers.size()]);
                for (int i = 0; i < count; ++i)
                    dispatcher.operation(observers[i], stream);
            }
        }

    }
}
