/*
 * Keeps an ordered list of listeners and lets subclasses call one listener method, given as a
 * reflected Method with its arguments, on each listener in the order they were added. Any
 * reflection failure, or an exception thrown by a listener, comes back wrapped in a
 * RuntimeException.
 */
package llc.dalistudio.extensions.events;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class EventDispatcher<Listener> implements EventSource<Listener>
{
   // Public Members

    public EventDispatcher()
    {
    }


   // EventSource Members

    @Override
    public void addListener( Listener listener )
    {
        // The same listener may be added twice, and it is then called once per entry.
        _listeners.add( listener );
    }


    @Override
    public void removeListener( Listener listener )
    {
        // Removes only the first equal entry, so a listener added twice remains once.
        _listeners.remove( listener );
    }


   // Protected Members

    protected void dispatch( Method method, Object... args )
    {
        try
        {
            int size = _listeners.size();

            if( size == 1 )
            {
                method.invoke( _listeners.get(0), args );
            }
            else if( size > 1 )
            {
                // The loop runs over a copy, so callbacks that add or remove listeners do not
                // disturb this dispatch.
                Object[] listeners = _listeners.toArray();
                for( int i = 0; i < size; i++ )
                {
                    method.invoke( listeners[i], args );
                }
            }
        }
        catch( InvocationTargetException ex )
        {
            // A listener's exception ends the dispatch, so later listeners are not called.
            throw new RuntimeException( ex );
        }
        catch( IllegalArgumentException ex )
        {
            throw new RuntimeException( ex );
        }
        catch( IllegalAccessException ex )
        {
            throw new RuntimeException( ex );
        }
    }


   // Private Members

    private final ArrayList<Listener> _listeners = new ArrayList<Listener>();

}
