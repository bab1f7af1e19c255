/*
 * Process-wide event bus that routes each event name to at most one receiver. Subscribing a
 * receiver to a name replaces the previous holder, and dispatchEvent calls that holder
 * synchronously and reports whether one existed. A single static Router keeps two maps: name to
 * ReceiverInfo and receiver to ReceiverInfo. numEvents counts how many names point at each
 * receiver, so the receiver's entry is dropped when the count hits zero. Both maps are plain
 * HashMaps used without locking.
 */
package llc.dalistudio.extensions.android.app;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class IAC
{

    private static final Router ROUTER = new Router();

    //<editor-fold desc="Interface">
    public interface Receiver
    {
        void onIACEvent(String eventName, int eventKey, Object eventObject);
    }
    //</editor-fold>

    //<editor-fold desc="Static operations">
    public static void subscribeForEvent(String eventName, Receiver dst)
    {
        ROUTER.subscribeForEvent(eventName, dst);
    }

    public static void unsubscribeFromEvent(String eventName, Receiver dst)
    {
        ROUTER.unsubscribeFromEvent(eventName, dst);
    }

    public static void unsubscribeFromEvents(Receiver dst)
    {
        ROUTER.unsubscribeFromEvents(dst);
    }

    public static boolean dispatchEvent(String eventName, int eventKey, Object eventObject)
    {
        return ROUTER.dispatchEvent(eventName, eventKey, eventObject);
    }
    //</editor-fold>

    //<editor-fold desc="Implementation">
    private static class Router
    {
        /**
         * Keyed through the Receiver's equals and hashCode; each value's numEvents is how many
         * names in _events point at it.
         */
        private final HashMap<Receiver, ReceiverInfo> _receivers = new HashMap<>();
        private final HashMap<String, ReceiverInfo> _events = new HashMap<>();

        public void subscribeForEvent(String eventName, Receiver dst)
        {
            // The count is raised before the old holder is lowered. Re-subscribing the same
            // receiver to the same name therefore goes 1 to 2 to 1 instead of reaching zero and
            // dropping its entry.
            ReceiverInfo receiver = increaseEventCount(dst);

            //remove previously attached for this event
            decreaseEventCount(eventName);
            _events.put(eventName, receiver);
        }

        public void unsubscribeFromEvent(String eventName, Receiver dst)
        {
            ReceiverInfo receiver = _events.get(eventName);

            // Only the current holder can unsubscribe; a call from any other receiver leaves the
            // name untouched.
            if (receiver != null && receiver.receiver == dst)
            {
                //remove event to receiver map
                decreaseEventCount(receiver);
                _events.remove(eventName);
            }
        }

        public void unsubscribeFromEvents(Receiver dst)
        {
            ReceiverInfo info = _receivers.get(dst);

            // Scans every name and removes those whose value is this receiver's info, compared by
            // reference.
            if (info != null)
            {
                //remove all events
                Iterator iter = _events.entrySet().iterator();
                while (iter.hasNext())
                {
                    Map.Entry<String, ReceiverInfo> entry = (Map.Entry<String, ReceiverInfo>)iter.next();
                    if (entry.getValue() == info)
                        iter.remove();
                }

                //deallocate
                info.numEvents = 0;
                // The count is zeroed and the info discarded in one step, rather than decremented
                // once per removed name.
                _receivers.remove(dst);
            }
        }

        public boolean dispatchEvent(String eventName, int eventKey, Object eventObject)
        {
            ReceiverInfo receiver = _events.get(eventName);

            if (receiver != null)
            {
                // Runs synchronously on the caller's thread; an exception from the receiver
                // propagates out of dispatchEvent.
                receiver.receiver.onIACEvent(eventName, eventKey, eventObject);
                return true;
            }
            else return false;
        }

        //<editor-fold desc="Helpers">
        private ReceiverInfo increaseEventCount(Receiver dst)
        {
            ReceiverInfo receiver = _receivers.get(dst);

            if (receiver == null)
            {
                receiver = new ReceiverInfo(dst);
                _receivers.put(dst, receiver);
            }
            // A fresh info starts at zero, so the first subscription leaves it at 1.
            ++ receiver.numEvents;

            return receiver;
        }

        private void decreaseEventCount(String eventName)
        {
            ReceiverInfo receiver = _events.get(eventName);
            if (receiver != null)
                decreaseEventCount(receiver);
        }

        private void decreaseEventCount(ReceiverInfo receiver)
        {
            -- receiver.numEvents;
            // At zero the receiver's entry is removed, so its next subscription creates a new
            // info.
            if (receiver.numEvents == 0)
                _receivers.remove(receiver.receiver);
        }
        //</editor-fold>

        //<editor-fold desc="Helpers">
        private static class ReceiverInfo
        {
            public final Receiver receiver;
            public int numEvents;

            public ReceiverInfo(Receiver r)
            {
                this.receiver = r;
            }
        }
        //</editor-fold>
    }
    //</editor-fold>

}
