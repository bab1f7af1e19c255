package llc.dalistudio.extensions.threading.threads;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * A class that exposes a {@link android.os.Looper} running on a worker thread.
 */
public abstract class LooperThread {
    private class Worker extends Thread {
        private boolean _started = false;

        private Handler _handler;
        private Looper _looper;

        /**
         * Blocks until run() has created the looper and handler and onThreadEntered has returned.
         */
        public Worker() {
            // Start the worker
            start();

            // Wait for the worker to start
            synchronized (this) {
                boolean interrupted = false;
                while (!_started) {
                    try {
                        wait();
                    } catch (InterruptedException e) {
                        interrupted = true;
                    }
                }
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
            }
        }

        public Looper getLooper() {
            return _looper;
        }

        @Override
        public void run () {
            // Create a Looper
            Looper.prepare();
            _looper = Looper.myLooper();
            _handler = new Handler(_looper) {
                // Any message on this handler shuts the thread down; destroy() sends message 0 for
                // this.
                public void handleMessage(Message msg) {
                    // Trigger onThreadExiting event
                    onThreadExiting();

                    // Shutdown!
                    getLooper().quit();
                }
            };

            // Trigger the onThreadEntered event
            onThreadEntered();

            // Signal ready to leave constructor
            synchronized (this) {
                _started = true;
                notifyAll();
            }

            // Now loop
            Looper.loop();

            // Trigger onThreadExited event
            onThreadExited();
        }

        public void destroy() {
            // Joins the worker, so onThreadExited has run by the time destroy returns, unless the
            // join is interrupted.
            if (_handler.sendEmptyMessage(0)) {
                try {
                    join();
                } catch (InterruptedException e) {}
            }
        }
    }

    private Worker _worker;

    /**
     * Invoked when the {@link java.lang.Thread} begins up before the {@link android.os.Looper}
     * starts looping.
     */
    protected abstract void onThreadEntered();

    /**
     * Invoked when the {@link java.lang.Thread} is exiting, just before the {@link android.os.Looper}
     * stops looping.
     */
    protected abstract void onThreadExiting();

    /**
     * Invoked when the {@link java.lang.Thread} stops after the {@link android.os.Looper} has
     * stopped looping.
     */
    protected abstract void onThreadExited();

    /**
     * Start up the worker.
     */
    protected boolean startUp() {
        // _worker is never cleared, so once started, later calls return false even after
        // destroy().
        if (_worker == null) {
            _worker = new Worker();
            return true;
        }

        return false;
    }

    /**
     * Destroys the worker.
     */
    public void destroy() {
        _worker.destroy();
    }

    /**
     * Gets the {@link android.os.Looper} the {@link java.lang.Thread} is looping.
     *
     * @return The {@link android.os.Looper} the {@link java.lang.Thread} is looping.
     */
    protected Looper getLooper() {
        return _worker.getLooper();
    }
}
