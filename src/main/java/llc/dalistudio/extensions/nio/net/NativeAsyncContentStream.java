/*
 * Wraps a native content stream peer, held as a long handle, as a Java stream. open and abort
 * forward to static native methods on that handle. Native connection events arrive as integer
 * indexes in onEvent and go to connection observers. Received content arrives through
 * onContentReceived and goes to content observers. The two observer groups are kept in separate
 * dispatchers. On deletion the stream is aborted without waiting, the base object is deleted, and
 * the handle is then zeroed.
 */
package llc.dalistudio.extensions.nio.net;

import llc.dalistudio.extensions.net.AbsAsyncContentStream;
import llc.dalistudio.extensions.net.IAsyncContentStream;
import llc.dalistudio.extensions.nio.NativeObject;

public class NativeAsyncContentStream<Content> extends NativeObject
   implements INativeAsyncContentStream<Content>
   {
   /**
    * onEvent selects these constants by declaration order, so their order has to match the indexes
    * it receives.
    */
   public enum EventType
      {
      CONNECT_STARTED,
      CONNECT_FAILED,
      CONNECTED,
      CONNECTION_CLOSED,
      CONNECTION_LOST,
      ABORTED
      }

   public interface Worker<Content>
      {
      Content onProcessContent();
      }

   /**
    * Indexed by the value getErrorKind returns: 0 maps to CONNECT and 1 maps to STREAM.
    */
   private enum ErrorKind
      {
      CONNECT(IAsyncContentStream.ErrorType.CONNECT),

      STREAM(IAsyncContentStream.ErrorType.STREAM);

      public final IAsyncContentStream.ErrorType errorType;

      ErrorKind(IAsyncContentStream.ErrorType errorType)
         {
         this.errorType = errorType;
         }

      }

   private static final EventType[] EVENTS = EventType.values();

   private static final ErrorKind[] ERROR_KINDS = ErrorKind.values();
   /**
    * Raw peer handle used for every native call. The NativeObject base instead gets the value
    * returned by asNativeObject.
    */
   private long _nativeReference;
   private final AbsAsyncContentStream.ConnectionEventDispatcher _connectionObservers = new AbsAsyncContentStream.ConnectionEventDispatcher();
   private final AbsAsyncContentStream.ContentEventDispatcher<Content> _contentObservers = new AbsAsyncContentStream.ContentEventDispatcher<Content>();
   private IAsyncContentStream.ErrorType _errorType;

   public NativeAsyncContentStream()
      {
      super();
      }

   /**
    * The base receives the converted handle from asNativeObject, while the original peer is kept
    * for this class's native calls.
    */
   public NativeAsyncContentStream(long peer)
      {
      super(asNativeObject(peer));
      _nativeReference = peer;
      }

   @Override
   protected void init(long peer)
      {
      super.init(asNativeObject(peer));
      _nativeReference = peer;
      }

   @Override
   public IAsyncContentStream.ErrorType getErrorType()
      {
      return _errorType;
      }

   @Override
   public boolean open()
      {
      return open(_nativeReference);
      }

   @Override
   public void abort(boolean awaitFinish)
      {
      abort(_nativeReference, awaitFinish);
      }

   @Override
   public void addConnectionObserver(IAsyncContentStream.ConnectionObserver observer)
      {
      _connectionObservers.registerObserver(observer);
      }

   @Override
   public void removeConnectionObserver(IAsyncContentStream.ConnectionObserver observer)
      {
      _connectionObservers.unregisterObserver(observer);
      }

   @Override
   public void addContentObserver(IAsyncContentStream.ContentObserver<Content> observer)
      {
      _contentObservers.registerObserver(observer);
      }

   @Override
   public void removeContentObserver(IAsyncContentStream.ContentObserver<Content> observer)
      {
      _contentObservers.unregisterObserver(observer);
      }

   /**
    * An index outside EventType's range throws ArrayIndexOutOfBoundsException from the EVENTS
    * lookup.
    */
   private final void onEvent(final int eventIndex)
      {
      switch(EVENTS[eventIndex])
         {
         case CONNECT_STARTED:
            _connectionObservers.dispatchConnectStarted(this);

            break;
         case CONNECT_FAILED:
            // Only a connect failure records an error type. A lost connection leaves the previous
            // value unchanged, so getErrorType can still report an earlier failure.
            _errorType = ERROR_KINDS[getErrorKind(_nativeReference)].errorType;

            // Dispatched after _errorType is set, so connection observers can read the error type
            // of this failure.
            _connectionObservers.dispatchConnectFailed(this);

            break;
         case CONNECTED:
            _connectionObservers.dispatchConnected(this);

            break;
         case CONNECTION_CLOSED:
            _connectionObservers.dispatchConnectionClosed(this);

            break;
         case CONNECTION_LOST:
            _connectionObservers.dispatchConnectionLost(this);

            break;
         case ABORTED:
            _connectionObservers.dispatchAborted(this);

            break;
         }
      }

   /**
    * Content is passed to content observers as it is, with no caching in this object.
    */
   private final void onContentReceived(Content content)
      {
      _contentObservers.dispatchContentReceived(this, content);
      }

   @Override
   protected void onDelete()
      {
      // Runs before super.onDelete while the handle is still valid. Passing false means deletion
      // does not wait for the native work to finish.
      abort(false);

      super.onDelete();

      // Zeroed last, so any native call made after deletion receives a zero handle.
      _nativeReference = 0;
      }

   private static native void abort(long inst, boolean awaitFinish);
   private static native long asNativeObject(long inst);
   private static native int getErrorKind(long inst);
   private static native boolean open(long inst);
   }
