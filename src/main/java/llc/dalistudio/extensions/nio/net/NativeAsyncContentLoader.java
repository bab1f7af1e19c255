/*
 * Wraps a native content loader peer, identified by a long handle, as a Java loader. start and
 * abort forward to static native methods on that handle. Native events come in as integer indexes
 * through onEvent and onProgress, which update the cached progress and error type before they
 * notify registered observers. A failure first runs the overridable onTransferFailed hook, which
 * must reach the base implementation, and only then tells observers. After deletion the handle is
 * set to zero.
 */
package llc.dalistudio.extensions.nio.net;

import llc.dalistudio.extensions.android.app.SuperNotCalledException;
import llc.dalistudio.extensions.net.AbsAsyncContentLoader;
import llc.dalistudio.extensions.net.IAsyncContentLoader;
import llc.dalistudio.extensions.nio.NativeObject;

public class NativeAsyncContentLoader extends NativeObject
   implements INativeAsyncContentLoader
   {
   /**
    * onEvent maps incoming indexes to these constants by declaration order, so reordering them
    * changes which event an index means.
    */
   public enum EventType
      {
      TRANSFER_STARTED,
      TRANSFER_COMPLETED,
      TRANSFER_ABORTED,
      TRANSFER_FAILED
      }

   public interface Worker
      {
      boolean onProcessContent();

      void onRecycleContent();
      }

   /**
    * Also indexed by declaration order, using the value getErrorKind returns: 0 maps to TRANSPORT
    * and 1 maps to CONTENT.
    */
   private enum ErrorKind
      {
      LOAD(IAsyncContentLoader.ErrorType.TRANSPORT),

      CONTENT(IAsyncContentLoader.ErrorType.CONTENT);

      public final IAsyncContentLoader.ErrorType errorType;

      ErrorKind(IAsyncContentLoader.ErrorType errorType)
         {
         this.errorType = errorType;
         }
      }

   private static final EventType[] EVENTS = EventType.values();

   private static final ErrorKind[] ERROR_KINDS = ErrorKind.values();
   /**
    * Raw peer handle passed to every native call. It is kept apart from the value handed to the
    * NativeObject base, which comes from asNativeObject.
    */
   private long _nativeReference;
   private final AbsAsyncContentLoader.EventDispatcher _observers = new AbsAsyncContentLoader.EventDispatcher();
   private IAsyncContentLoader.ErrorType _errorType;
   private float _progress = 0;
   /**
    * Set only by the base onTransferFailed, so onEvent can tell whether an override skipped the
    * super call.
    */
   private boolean _superCalled;

   public NativeAsyncContentLoader()
      {
      super();
      }

   /**
    * The base receives the converted handle from asNativeObject, while this class keeps the
    * original peer for its own native calls.
    */
   public NativeAsyncContentLoader(long peer)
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
   public float getProgress()
      {
      return _progress;
      }

   @Override
   public IAsyncContentLoader.ErrorType getErrorType()
      {
      return _errorType;
      }

   /**
    * Reports the result of the native call.
    */
   @Override
   public boolean start()
      {
      return start(_nativeReference);
      }

   @Override
   public boolean abort(boolean awaitFinish)
      {
      // Always returns true; whatever the native abort returns is discarded.
      abort(_nativeReference, awaitFinish);

      return true;
      }

   @Override
   public void addObserver(IAsyncContentLoader.Observer observer)
      {
      _observers.registerObserver(observer);
      }

   @Override
   public void removeObserver(IAsyncContentLoader.Observer observer)
      {
      _observers.unregisterObserver(observer);
      }

   /**
    * eventIndex must lie within EventType's range; any other value throws
    * ArrayIndexOutOfBoundsException from the EVENTS lookup.
    */
   private final void onEvent(final int eventIndex)
      {
      switch(EVENTS[eventIndex])
         {
         case TRANSFER_STARTED:
            // Progress is reset here so that observers of a restarted transfer do not see the
            // value left from the previous run.
            _progress = 0;

            _observers.dispatchTransferStarted(this);

            break;
         case TRANSFER_COMPLETED:
            _progress = 1.f;

            _observers.dispatchTransferSuccess(this);

            break;
         case TRANSFER_FAILED:
            // The flag is cleared before the hook runs. If an override never calls super, the flag
            // stays false and SuperNotCalledException is thrown before any error observer is
            // notified.
            _superCalled = false;

            onTransferFailed();

            if(_superCalled == false)
               {
               throw new SuperNotCalledException();
               }

            // Runs after the error type has been stored, so observers calling getErrorType see the
            // kind of this failure.
            _observers.dispatchTransferError(this);

            break;
         case TRANSFER_ABORTED:
            _observers.dispatchTransferAbort(this);

            break;
         }
      }

   private final void onProgress(final float progress)
      {
      _progress = progress;

      _observers.dispatchTransferProgress(this);
      }

   /**
    * Overrides must call this implementation, because it marks the super call as made and records
    * the error type read from the peer.
    */
   protected void onTransferFailed()
      {
      _superCalled = true;

      _errorType = ERROR_KINDS[getErrorKind(_nativeReference)].errorType;
      }

   @Override
   protected void onDelete()
      {
      super.onDelete();

      // Cleared after the base deletion so that later native calls get a zero handle instead of a
      // stale one.
      _nativeReference = 0;
      }

   private static native boolean abort(long inst, boolean awaitFinish);
   private static native long asNativeObject(long inst);
   private static native int getErrorKind(long inst);
   private static native boolean start(long inst);
   }
