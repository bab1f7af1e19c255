/*
 * Wraps a native manager of persistent file locks for a directory. The public constructor creates
 * the native peer itself, while the protected constructors adopt an existing handle. wipe forwards
 * to the peer, and the static getter exposes the raw handle.
 */
package llc.dalistudio.extensions.nio.storage;

import llc.dalistudio.extensions.nio.NativeObject;

public class PersistentFileLockManager extends NativeObject
   {
   private long _nativeReference;

   public PersistentFileLockManager(String directory)
      {
      // The native ctor creates the peer from the directory, and the resulting handle then goes
      // through the same path as adopting an existing peer.
      this(ctor(directory));
      }

   protected PersistentFileLockManager()
      {
      super();
      }

   protected PersistentFileLockManager(long peer)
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
   protected void onDelete()
      {
      super.onDelete();

      _nativeReference = 0;
      }

   /**
    * Calling this after deletion passes the zeroed handle to native code.
    */
   public void wipe()
      {
      PersistentFileLockManager.wipe(_nativeReference);
      }

   /**
    * Returns the raw peer handle, which is 0 after deletion.
    */
   public static long getNativeReference(PersistentFileLockManager instance)
      {
      return instance._nativeReference;
      }

   private static native long asNativeObject(long inst);

   private static native long ctor(String directory);

   private static native void wipe(long inst);
   }
