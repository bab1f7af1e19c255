// Stands in for the missing native library "karaoke": the handle table and the helpers that every shadow in stubs.natives shares.
package stubs.natives;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.util.ReflectionHelpers;

import stubs.server.Reply;

/**
 * Every native object is a handle into one table. The handle is also what every as* returns, so a
 * wrapper and all its base classes address the same entry.
 */
public final class Core {
    /** A native object: its Java peer (null once dtor ran), the class that declares its ctor, the ctor and its other arguments. */
    public static final class Obj {
        public volatile Object peer;
        public final String cls;
        public final String ctor;
        public final Object[] args;
        /** State of the subsystem that owns the object (player, store, directory...). */
        volatile Object data;
        /** Loader: the server's answer once the request ran; pending while a start waits for delivery. */
        volatile Reply reply;
        volatile boolean pending;
        /** Stream: open between open and abort; the packet being processed. */
        volatile boolean open;
        volatile String packet;

        Obj(Object peer, String cls, String ctor, Object[] args) {
            this.peer = peer;
            this.cls = cls;
            this.ctor = ctor;
            this.args = args;
        }
    }

    private static final Map<Long, Obj> TABLE = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT = new AtomicLong(0x4b41524100000000L);

    private Core() {
    }

    public static long ctor(String cls, String ctor, Object peer, Object... args) {
        long handle = NEXT.incrementAndGet();
        TABLE.put(handle, new Obj(peer, cls, ctor, args));
        return handle;
    }

    /** A handle with the subsystem state already attached (a clock also learns its object). */
    static long make(String cls, Object peer, Object data) {
        long handle = ctor(cls, "ctor", peer);
        Obj obj = TABLE.get(handle);
        obj.data = data;
        if (data instanceof Clock) {
            ((Clock) data).obj = obj;
        }
        return handle;
    }

    /** May run on the finalizer thread or inside a callback: the peer is dropped, work already started goes on. */
    public static void dtor(long handle) {
        Obj obj = TABLE.remove(handle);
        if (obj != null) {
            obj.peer = null;
        }
    }

    public static Obj get(long handle) {
        return TABLE.get(handle);
    }

    @SuppressWarnings("unchecked")
    static <T> T data(long handle) {
        Obj obj = TABLE.get(handle);
        return obj != null ? (T) obj.data : null;
    }

    static Collection<Obj> all() {
        return TABLE.values();
    }

    static Handler main() {
        return new Handler(Looper.getMainLooper());
    }

    static void post(Runnable task) {
        main().post(task);
    }

    /** Calls a private callback of the peer, if it still has one: no argument when type is null. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static Object call(Obj obj, Class<?> declaring, String method, Class<?> type, Object arg) {
        Object peer = obj.peer;
        if (peer == null) {
            return null;
        }
        return type == null
                ? ReflectionHelpers.callInstanceMethod(declaring, peer, method)
                : ReflectionHelpers.callInstanceMethod(declaring, peer, method, ReflectionHelpers.ClassParameter.from((Class) type, arg));
    }

    static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    static int color(String id) {
        return 0xff000000 | (String.valueOf(id).hashCode() & 0xffffff);
    }

    /** Draws an image into a bitmap the app allocated: one colour derived from what the image shows. */
    static boolean fill(Bitmap bitmap, String id) {
        if (bitmap == null) {
            return false;
        }
        bitmap.eraseColor(color(id));
        return true;
    }

    /** The JSON object a text holds, or null. */
    static JSONObject json(String text) {
        try {
            return text != null ? new JSONObject(text) : null;
        } catch (JSONException e) {
            return null;
        }
    }

    /** Puts name/value pairs into a JSON object. */
    static JSONObject put(JSONObject object, Object... pairs) {
        try {
            for (int i = 0; i < pairs.length; i += 2) {
                object.put((String) pairs[i], pairs[i + 1]);
            }
            return object;
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** A main-looper clock that ticks every TICK_MS while it runs and its object has a peer. */
    abstract static class Clock implements Runnable {
        static final long TICK_MS = 500;
        private final Handler handler = main();
        Obj obj;
        boolean running;

        void start() {
            if (!running) {
                running = true;
                handler.postDelayed(this, TICK_MS);
            }
        }

        void stop() {
            running = false;
            handler.removeCallbacks(this);
        }

        @Override
        public void run() {
            if (obj.peer == null) {
                stop();
            } else if (running) {
                handler.postDelayed(this, TICK_MS);
                tick(TICK_MS / 1000f);
            }
        }

        abstract void tick(float seconds);
    }
}
