// Stands in for the content server behind the missing native library "karaoke": the recordings saved on the device (offline) and uploaded to the server (online).
package stubs.server;

import static stubs.server.Json.obj;
import static stubs.server.Json.put;
import static stubs.server.Json.refuse;

import com.velbevan.karaoke.app.data.recordings.RecordingInfo.UploadState;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Recordings are kept as RecordingInfo objects (DataCodec's keys) in the server's file: "offline"
 * for the device, "online" for the server, where "likes" holds the UUIDs of the users who like one.
 * The flags that depend on who asks ("0" recorded by the user, "b" like count, "c" liked) are
 * computed per reply.
 */
final class Recordings {
    private static final int PAGE = 20;
    // RecordingInfo.UploadState ordinals
    private static final int LOCAL_ONLY = UploadState.LOCAL_ONLY.ordinal(), REMOTE_ONLY = UploadState.REMOTE_ONLY.ordinal(),
            LOCAL_AND_REMOTE = UploadState.LOCAL_AND_REMOTE.ordinal();
    /** RecordingSortOrder by ordinal / 2: date, views, rating, user name, song title, album title. */
    private static final String[] SORT_KEYS = {"a", "k", "b", "6", "9", "8"};
    /** RecordingSearchScope: user name, song title, album title, user id. */
    private static final String[] SEARCH_KEYS = {"6", "9", "8", "5"};

    private final ContentServer server;
    private final Catalogue catalogue;

    Recordings(ContentServer server, Catalogue catalogue) {
        this.server = server;
        this.catalogue = catalogue;
    }

    String answer(Call call) {
        Object[] a = call.args;
        boolean offline = call.ctor.equals("ctorOffline");
        String me = server.session().optString("uuid");
        switch (call.request) {
            case "GetOfflineRecordingsRequest":
                return list(find(all(true), "5", me, true), 0, (Integer) a[0]);
            case "GetOnlineRecordingsRequest":
                return list(find(all(false), "5", me, true), (Integer) a[0], (Integer) a[1]);
            case "GetPublicRecordingsRequest":
                return list(find(all(false), "2", "true", true), (Integer) a[0], (Integer) a[1]);
            case "SearchPublicRecordingsRequest":
                return list(find(find(all(false), "2", "true", true), SEARCH_KEYS[(Integer) a[0]], String.valueOf(a[1]), (Integer) a[0] == 3),
                        (Integer) a[2], (Integer) a[3]);
            case "GetRecordingInfoRequest": {
                JSONObject recording = recording(offline, a[0]), online = copyIn(false, recording);
                if (online != null && Boolean.TRUE.equals(a[1])) {
                    put(online, "k", online.optInt("k") + 1);
                }
                return view(recording).toString();
            }
            case "GetRecordingThumbnailRequest": {
                JSONObject recording = recording(offline, a[0]);
                return obj("0", recording.optInt("g", 320), "1", recording.optInt("h", 180)).toString();
            }
            case "GetRecordingStatsRequest": {
                JSONObject stats = new JSONObject();
                for (JSONObject recording : all(true)) {
                    JSONObject user = Json.child(stats, recording.optString("5"));
                    put(user, "0", user.optInt("0") + 1);
                    put(user, "1", user.optLong("1") + new File(recording.optString("d")).length());
                }
                return stats.toString();
            }
            case "DeleteOtherUsersRecordingsRequest":
                for (JSONObject recording : all(true)) {
                    if (!recording.optString("5").equals(me)) {
                        delete(recording, true);
                    }
                }
                return null;
            case "ImportRecordingRequest": {
                // A mixed take: its video and thumbnail move into the server's store.
                JSONObject recording = Json.parse(String.valueOf(a[0]));
                String id = UUID.randomUUID().toString();
                JSONObject user = server.user();
                put(recording, "d", keep(recording.optString("d", null), id + ".mp4"));
                put(recording, "e", keep(recording.optString("e", null), id + ".jpg"));
                put(recording, "1", LOCAL_ONLY, "2", false, "3", id, "5", me, "6", user != null ? user.optString("nickname") : "Guest",
                        "a", now(), "k", 0);
                store(true).put(recording);
                return view(recording).toString();
            }
            case "ExportRecordingVideoRequest": {
                JSONObject recording = recording(true, a[0]);
                String target = call.ctor.equals("ctor0") ? String.valueOf(a[1]) : "/proc/self/fd/" + a[1];
                try (OutputStream out = new FileOutputStream(target)) {
                    Files.copy(new File(recording.optString("d")).toPath(), out);
                } catch (IOException e) {
                    throw refuse(Json.MESSAGE, "Export", "The video could not be written: " + e.getMessage());
                }
                return null;
            }
            case "DeleteRecordingRequest": {
                JSONObject recording = recording(offline, a[0]);
                if (!offline) {
                    owned(recording, me);
                }
                delete(recording, offline);
                return null;
            }
            case "UploadRecordingRequest": {
                requireAccount();
                JSONObject local = recording(true, a[0]);
                if (local.has("4")) {
                    return null;
                }
                String id = UUID.randomUUID().toString();
                put(local, "4", id);
                put(local, "1", LOCAL_AND_REMOTE);
                put(local, "i", catalogue.root.optString("site") + "/recordings/" + id);
                JSONObject remote = put(Json.parse(local.toString()), "likes", new JSONArray());
                put(remote, "d", copy(local.optString("d", null), id + ".mp4"));
                store(false).put(remote);
                return null;
            }
            case "DownloadRecordingRequest": {
                JSONObject remote = recording(false, Json.parse(String.valueOf(a[0])).optString("4"));
                if (copyIn(true, remote) != null) {
                    return null;
                }
                String id = UUID.randomUUID().toString();
                JSONObject local = Json.parse(put(remote, "1", LOCAL_AND_REMOTE, "3", id).toString());
                local.remove("likes");
                put(local, "d", copy(remote.optString("d", null), id + ".mp4"));
                store(true).put(local);
                return null;
            }
            case "UpdateRecordingAccessTypeRequest":
                put(owned(recording(false, a[0]), me), "2", a[1]);
                return null;
            case "VoteForRecordingRequest": {
                requireAccount();
                JSONArray likes = Json.array(recording(false, a[0]), "likes");
                List<String> users = Json.strings(likes);
                if ((Integer) a[1] == 1 && !users.contains(me)) {
                    likes.put(me);
                } else if ((Integer) a[1] == 0 && users.contains(me)) {
                    likes.remove(users.indexOf(me));
                }
                return null;
            }
            default:
                throw refuse(Json.NOT_FOUND, "Unknown request", call.request + " is not served.");
        }
    }

    // Store

    private JSONArray store(boolean offline) {
        // The device's recordings belong to the server file, not to a user; so do the uploaded ones.
        return Json.array(server.shared(), offline ? "offline" : "online");
    }

    private List<JSONObject> all(boolean offline) {
        return Json.objects(store(offline));
    }

    private JSONObject recording(boolean offline, Object id) {
        for (JSONObject recording : all(offline)) {
            if (recording.optString(offline ? "3" : "4").equals(id)) {
                return recording;
            }
        }
        throw refuse(Json.NOT_FOUND, "Recording", "There is no recording " + id + ".");
    }

    /** The copy of a recording kept in that store (itself when it is kept there), or null; copies share the remote ID. */
    private JSONObject copyIn(boolean offline, JSONObject recording) {
        String remote = recording.optString("4", null);
        for (JSONObject copy : all(offline)) {
            if (remote != null && remote.equals(copy.optString("4"))) {
                return copy;
            }
        }
        return null;
    }

    private void delete(JSONObject recording, boolean offline) {
        JSONArray store = store(offline);
        for (int i = store.length() - 1; i >= 0; i--) {
            if (store.optJSONObject(i) == recording) {
                store.remove(i);
            }
        }
        JSONObject other = copyIn(!offline, recording);
        if (other != null) {
            put(other, "1", offline ? REMOTE_ONLY : LOCAL_ONLY);
            // The copy that stays keeps only its own ID.
            other.remove(offline ? "3" : "4");
            if (!offline) {
                other.remove("i");
            }
        }
        new File(recording.optString("d")).delete();
    }

    private JSONObject owned(JSONObject recording, String me) {
        if (!recording.optString("5").equals(me)) {
            throw refuse(Json.MESSAGE, "Recording", "Only its singer can change this recording.");
        }
        return recording;
    }

    private void requireAccount() {
        if (server.accountless()) {
            throw refuse(Json.ACCOUNT_REQUIRED, "Account required", "Sign up to share your recordings.");
        }
    }

    /** Moves a file into the server's recordings directory; null stays null. */
    private String keep(String path, String name) {
        File target = target(path, name);
        return target != null && new File(path).renameTo(target) ? target.getAbsolutePath() : path;
    }

    private String copy(String path, String name) {
        File target = target(path, name);
        if (target == null) {
            return path;
        }
        try {
            Files.copy(new File(path).toPath(), target.toPath());
            return target.getAbsolutePath();
        } catch (IOException e) {
            throw refuse(Json.MESSAGE, "Download", "The video could not be saved: " + e.getMessage());
        }
    }

    /** The file of that name in the server's recordings directory (made), or null when there is no file at path. */
    private File target(String path, String name) {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        File target = new File(server.directory(), "recordings/" + name);
        target.getParentFile().mkdirs();
        return target;
    }

    // Replies

    /** The recordings whose value under key matches the query: equal when exact, else containing it (ignoring case). */
    private static List<JSONObject> find(List<JSONObject> recordings, String key, String query, boolean exact) {
        List<JSONObject> found = new ArrayList<>();
        String q = query.toLowerCase(Locale.ROOT);
        for (JSONObject recording : recordings) {
            String value = String.valueOf(recording.opt(key)).toLowerCase(Locale.ROOT);
            if (exact ? value.equals(q) : value.contains(q)) {
                found.add(recording);
            }
        }
        return found;
    }

    private String list(List<JSONObject> recordings, int sortOrder, int offset) {
        List<JSONObject> views = new ArrayList<>();
        for (JSONObject recording : recordings) {
            views.add(view(recording));
        }
        String key = SORT_KEYS[sortOrder / 2];
        Comparator<JSONObject> order = key.equals("k") || key.equals("b")
                ? Comparator.comparingInt(view -> view.optInt(key))
                : Comparator.comparing(view -> view.optString(key).toLowerCase(Locale.ROOT));
        views.sort(sortOrder % 2 == 0 ? order : order.reversed());
        return Json.page(views, offset, PAGE);
    }

    /** A recording as the session user sees it; one kept in both places shows its online copy's access, views and likes. */
    private JSONObject view(JSONObject recording) {
        JSONObject view = Json.parse(recording.toString()), online = copyIn(false, recording);
        if (online != null) {
            put(view, "2", online.opt("2"), "k", online.opt("k"), "likes", online.opt("likes"));
        }
        String me = server.session().optString("uuid");
        List<String> likes = Json.strings(view.optJSONArray("likes"));
        view.remove("likes");
        put(view, "0", view.optString("5").equals(me));
        put(view, "b", likes.size());
        put(view, "c", likes.contains(me));
        return view;
    }

    private static String now() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }
}
