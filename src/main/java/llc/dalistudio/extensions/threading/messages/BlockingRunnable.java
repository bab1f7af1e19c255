package llc.dalistudio.extensions.threading.messages;

import android.os.Handler;
import android.os.Message;

/**
 * A {@link java.lang.Runnable} that can be used to dispatch a
 * {@link android.os.Message} to a {@link android.os.Handler} in a blocking fashion.
 */
public class BlockingRunnable implements Runnable {
    private Message _message = null;

    /**
     * Send a {@link android.os.Message} to be dispatched to a {@link android.os.Handler} on the
     * {@link android.os.Looper} it's backed by.
     *
     * @param message
     *         The {@link android.os.Message} to send.
     * @param handler
     *         The {@link android.os.Handler} to dispatch the {@link android.os.Message} to.
     * @return True if the message was able to be sent; otherwise false.
     * @throws InterruptedException
     *         If interrupted while waiting for the message to be dispatched.
     */
    public synchronized boolean send(Message message, Handler handler) throws InterruptedException {
        // Must not be called on the handler's own looper thread: wait() would block that thread,
        // so the posted run() could never execute.
        if (message != null) {
            _message = message;
            message.setTarget(handler);
            if (handler.post(this)) {
                // wait() releases this monitor so run() can clear _message; the loop guards
                // against spurious wakeups.
                while (_message != null) {
                    wait();
                }

                return true;
            } else {
                // Cleared so a failed post leaves no pending message behind.
                _message = null;
            }
        }

        return false;
    }

    /**
     * Dispatch the enqueued message.  This is intended for internal use only.
     */
    @Override
    public void run() {
        Message message = _message;
        message.getTarget().dispatchMessage(message);
        // The message is recycled after dispatch, so it must not be used once send returns true.
        message.recycle();
        synchronized (this) {
            _message = null;
            notifyAll();
        }
    }
}
