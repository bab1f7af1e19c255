// Stands in for the missing native library "karaoke": UnmuxedRecordingsStorage, the takes kept in the persistent temp directory.
package stubs.natives;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import com.velbevan.karaoke.recordings.UnmuxedRecordingsStorage;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** A take is a file in the lock manager's directory; its id is the file's path. */
@Implements(value = UnmuxedRecordingsStorage.class, isInAndroidSdk = false)
public class ShadowUnmuxedRecordingsStorage {
    @Implementation protected static long ctor(long lockManager) { return Core.make("UnmuxedRecordingsStorage", null, Core.data(lockManager)); }
    @Implementation protected static long asNativeObject(long handle) { return handle; }
    @Implementation protected static void remove(long handle, String filePath) { new File(filePath).delete(); }

    /** Writes a take into the store and returns its id, or null when it cannot be written. */
    static String store(long handle, String take) {
        File dir = Core.data(handle);
        try {
            File file = File.createTempFile("take", ".rec", dir);
            Files.write(file.toPath(), take.getBytes(StandardCharsets.UTF_8));
            return file.getAbsolutePath();
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    static String read(String id) {
        try {
            return new String(Files.readAllBytes(new File(id).toPath()), StandardCharsets.UTF_8);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
