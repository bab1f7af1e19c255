/*
 * Wraps a native file lock peer. Its path is read once from the peer during initialization and
 * cached in Java.
 */
package llc.dalistudio.extensions.nio.storage;

import llc.dalistudio.extensions.nio.NativeObject;

public class NativeFileLock extends NativeObject
   {
   private long _nativeReference;
   private String _path;

   public NativeFileLock(long peer)
      {
      performInit(peer);
      }

   @Override
   protected void init(long peer)
      {
      performInit(peer);
      }

   /**
    * Both the constructor and init go through here. The path is copied while the peer is live, so
    * getPath keeps returning it after onDelete has zeroed the handle.
    */
   private void performInit(long peer)
      {
      super.init(NativeFileLock.asNativeObject(peer));

      _nativeReference = peer;

      _path = NativeFileLock.getPath(peer);
      }

   public String getPath()
      {
      return _path;
      }

   @Override
   protected void onDelete()
      {
      super.onDelete();

      _nativeReference = 0;
      }

   private static native long asNativeObject(long inst);

   private static native String getPath(long inst);
   }
