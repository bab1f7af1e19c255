// Stands in for the missing native library "karaoke": PersistableActivityStorage, a key-value store kept in the file the app names.
package stubs.natives;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Map;
import java.util.TreeMap;

import llc.dalistudio.extensions.nio.app.PersistableActivityStorage;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Entries are keyed by key and priority class; the whole store is rewritten to its file on each change. */
@Implements(value = PersistableActivityStorage.class, isInAndroidSdk = false)
public class ShadowPersistableActivityStorage {
    private static final char SEPARATOR = '\u0000';

    private static final class Store {
        final File file;
        final Map<String, byte[]> entries = new TreeMap<>();

        Store(File file) {
            this.file = file;
            if (file.isFile()) {
                try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
                    for (int n = in.readInt(); n > 0; n--) {
                        String key = in.readUTF();
                        byte[] value = new byte[in.readInt()];
                        in.readFully(value);
                        entries.put(key, value);
                    }
                } catch (IOException e) {
                    entries.clear();
                }
            }
        }

        void save() {
            file.getParentFile().mkdirs();
            try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
                out.writeInt(entries.size());
                for (Map.Entry<String, byte[]> entry : entries.entrySet()) {
                    out.writeUTF(entry.getKey());
                    out.writeInt(entry.getValue().length);
                    out.write(entry.getValue());
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    @Implementation protected static long ctor(String filePath) { return Core.make("PersistableActivityStorage", null, new Store(new File(filePath))); }
    @Implementation protected static long asNativeObject(long handle) { return handle; }

    @Implementation
    protected static synchronized int put(long handle, String key, long priorityClass, byte[] value) {
        Store store = Core.data(handle);
        if (value != null) {
            store.entries.put(key + SEPARATOR + priorityClass, value.clone());
        } else {
            store.entries.remove(key + SEPARATOR + priorityClass);
        }
        store.save();
        return 0;
    }

    @Implementation
    protected static synchronized byte[] get(long handle, String key, long priorityClass) {
        Store store = Core.data(handle);
        byte[] value = store.entries.get(key + SEPARATOR + priorityClass);
        return value != null ? value.clone() : null;
    }

    /** Without a key everything goes; otherwise the entries whose key is the given one or (not full matching) starts with it. */
    @Implementation
    protected static synchronized void clear(long handle, String key, boolean fullKeyMatching) {
        Store store = Core.data(handle);
        String prefix = key == null ? "" : fullKeyMatching ? key + SEPARATOR : key;
        store.entries.keySet().removeIf(k -> k.startsWith(prefix));
        store.save();
    }
}
