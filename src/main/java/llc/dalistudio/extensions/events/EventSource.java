package llc.dalistudio.extensions.events;

/**
 * Subscription side of an event source; dispatching stays with the implementation.
 */
public interface EventSource<Listener>
{
   /**
    * Adds the given event listener to the event listener list.
    */
    void addListener( Listener listener );

   /**
    * Removes the given event listener from the event listener list.
    */
    void removeListener( Listener listener );

}
