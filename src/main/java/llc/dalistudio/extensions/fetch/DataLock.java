/*
 * Links locks into a doubly linked chain owned by one Host, and tells the host when the chain's
 * head or tail leaves. A lock joins either as the first member through attach(Host) or after the
 * current tail through attach(DataLock), and it leaves through unlock.
 */
package llc.dalistudio.extensions.fetch;

public class DataLock
{
    public static abstract class Host
    {
        /**
         * Called when the head leaves, with the new head, or with null when no lock is left.
         */
        abstract void onFirstLockRemoved( DataLock lastLock );
        /**
         * Called when the tail of a longer chain leaves, with the new tail.
         */
        abstract void onLastLockRemoved( DataLock firstLock );
    }

    public boolean isHostedBy( Host host )
    {
        return _host == host;
    }

    public void attach( Host host )
    {
        if( _host != null || host == null )
        {
            throw new IllegalArgumentException();
        }
        _host = host;
    }

    public void attach( DataLock neighbour )
    {
        Host host = neighbour._host;
        // The neighbour must be the hosted tail of its chain, and this lock must not be hosted
        // yet.
        if( _host != null || host == null || neighbour._next != null )
        {
            throw new IllegalArgumentException();
        }
        _host = host;
        _previous = neighbour;
        neighbour._next = this;
    }

    public void unlock()
    {
        Host host = _host;
        if( host != null )
        {
            DataLock previous = _previous;
            DataLock next = _next;

            _host = null;
            _previous = null;
            _next = null;

            // Example: in A-B-C, unlocking B relinks A and C with no callback, and unlocking C
            // then tells the host that B is the new tail.
            if( previous != null )
            {
                previous._next = next;
                if( next != null )
                {
                    next._previous = previous;
                }
                else
                {
                    host.onLastLockRemoved( previous );
                }
            }
            else
            {
                if( next != null )
                {
                    // previous is null here, so the new head's back link is cleared.
                    next._previous = previous;
                }
                host.onFirstLockRemoved( next );
            }
        }
    }

    private Host _host = null;
    private DataLock _previous = null;
    private DataLock _next = null;
}
