// Stands in for the missing native library "karaoke": the content server object, the request (loader) and stream protocols.
package stubs.natives;

import android.graphics.Bitmap;

import llc.dalistudio.extensions.nio.net.NativeAsyncContentLoader;
import llc.dalistudio.extensions.nio.net.NativeAsyncContentStream;

import stubs.server.Call;
import stubs.server.ContentServer;
import stubs.server.Reply;

/**
 * Requests ask the content server stand-in (stubs.server) when they start and deliver the answer
 * on the main looper; streams deliver the packets that the server pushes.
 */
final class Net {
    private static final String NO_DETAILS = "{}";
    private static final Reply NO_REPLY = Reply.ok(null);

    private Net() {
    }

    /** AppContentServer.ctor: a new content server for the app's storage path. */
    static long server(String storagePath) {
        ContentServer.reset(storagePath);
        ContentServer.get().setPacketSink(Net::push);
        return Core.ctor("AppContentServer", "ctor", null);
    }

    static void notice(String name, Object... args) {
        ContentServer.get().notice(name, args);
    }

    static String details() {
        return ContentServer.get().authorizationDetails();
    }

    // Requests

    static boolean start(long handle) {
        Core.Obj obj = Core.get(handle);
        if (obj == null) {
            return false;
        }
        obj.pending = true;
        Core.post(() -> {
            if (!obj.pending) {
                return;
            }
            Core.call(obj, NativeAsyncContentLoader.class, "onEvent", int.class, 0);
            // The work runs even when dtor already dropped the peer (fire-and-forget requests).
            Reply reply = ContentServer.get().handle(new Call(obj.cls, obj.ctor, obj.args));
            obj.reply = reply;
            obj.pending = false;
            boolean ok = reply.ok;
            Object peer = obj.peer;
            if (ok && peer instanceof NativeAsyncContentLoader.Worker
                    && !((NativeAsyncContentLoader.Worker) peer).onProcessContent()) {
                obj.reply = Reply.fail(1, NO_DETAILS);
                ok = false;
            }
            Core.call(obj, NativeAsyncContentLoader.class, "onEvent", int.class, ok ? 1 : 3);
        });
        return true;
    }

    static boolean abort(long handle) {
        Core.Obj obj = Core.get(handle);
        if (obj != null && obj.pending) {
            obj.pending = false;
            Core.post(() -> Core.call(obj, NativeAsyncContentLoader.class, "onEvent", int.class, 2));
        }
        return true;
    }

    /** The server's answer to the request; before it ran, an empty one. */
    private static Reply reply(long handle) {
        Core.Obj obj = Core.get(handle);
        return obj != null && obj.reply != null ? obj.reply : NO_REPLY;
    }

    static int errorKind(long handle) {
        return reply(handle).errorKind;
    }

    static String errorDetails(long handle) {
        String details = reply(handle).errorDetails;
        return details != null ? details : NO_DETAILS;
    }

    static String content(long handle) {
        return reply(handle).content;
    }

    /** Cover art and thumbnails: the image of the recording or song the request names. */
    static boolean fill(long handle, Bitmap bitmap) {
        Core.Obj obj = Core.get(handle);
        return obj != null && Core.fill(bitmap, String.valueOf(obj.args[0]));
    }

    /** The user's avatar: the image the content describes (its "2"). */
    static boolean fillContent(long handle, Bitmap bitmap) {
        return Core.fill(bitmap, Core.json(content(handle)).optString("2"));
    }

    static void fillButton(long handle, int index, Bitmap bitmap) {
        Core.Obj obj = Core.get(handle);
        if (obj != null) {
            Core.fill(bitmap, obj.args[0] + "#" + index);
        }
    }

    // Streams

    static boolean open(long handle) {
        Core.Obj obj = Core.get(handle);
        if (obj == null) {
            return false;
        }
        obj.open = true;
        Core.post(() -> {
            Core.call(obj, NativeAsyncContentStream.class, "onEvent", int.class, 0);
            Core.call(obj, NativeAsyncContentStream.class, "onEvent", int.class, 2);
        });
        // The server pushes a newly opened stream's current state (AccountPropertiesStream: nickname and avatar).
        notice("opened", obj.cls);
        return true;
    }

    static void close(long handle) {
        Core.Obj obj = Core.get(handle);
        if (obj != null && obj.open) {
            obj.open = false;
            Core.post(() -> Core.call(obj, NativeAsyncContentStream.class, "onEvent", int.class, 5));
        }
    }

    /** The server's packet sink: every open stream of that class gets the packet on the main looper. */
    static void push(String streamClass, String packet) {
        for (Core.Obj obj : Core.all()) {
            if (obj.open && obj.cls.equals(streamClass)) {
                Core.post(() -> deliver(obj, packet));
            }
        }
    }

    @SuppressWarnings("rawtypes")
    private static void deliver(Core.Obj obj, String packet) {
        Object peer = obj.peer;
        if (!obj.open || !(peer instanceof NativeAsyncContentStream.Worker)) {
            return;
        }
        obj.packet = packet;
        Object content = ((NativeAsyncContentStream.Worker) peer).onProcessContent();
        obj.packet = null;
        Core.call(obj, NativeAsyncContentStream.class, "onContentReceived", Object.class, content);
    }

    static String packet(long handle) {
        Core.Obj obj = Core.get(handle);
        return obj != null ? obj.packet : null;
    }

    /** The avatar packet's image, drawn as GetUserAvatarRequest draws it. */
    static boolean fillPacket(long handle, Bitmap bitmap) {
        return Core.fill(bitmap, Core.json(packet(handle)).optJSONObject("1").optString("2"));
    }
}
