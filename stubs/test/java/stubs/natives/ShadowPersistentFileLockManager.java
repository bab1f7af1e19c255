// Stands in for the missing native library "karaoke": PersistentFileLockManager, the directory of persistent temp files.
package stubs.natives;

import java.io.File;

import llc.dalistudio.extensions.nio.storage.PersistentFileLockManager;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = PersistentFileLockManager.class, isInAndroidSdk = false)
public class ShadowPersistentFileLockManager {
    @Implementation
    protected static long ctor(String directory) {
        File dir = new File(directory);
        dir.mkdirs();
        return Core.make("PersistentFileLockManager", null, dir);
    }

    @Implementation protected static long asNativeObject(long handle) { return handle; }

    /** Deletes every file the directory holds (a cold start). */
    @Implementation
    protected static void wipe(long handle) {
        File dir = Core.data(handle);
        File[] files = dir != null ? dir.listFiles() : null;
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
