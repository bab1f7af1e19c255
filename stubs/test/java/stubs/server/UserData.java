// Stands in for the content server behind the missing native library "karaoke": what it keeps per user (favourites, song requests, settings, account), the device's song cache and the store, which never takes a payment.
package stubs.server;

import static stubs.server.Json.obj;
import static stubs.server.Json.put;
import static stubs.server.Json.refuse;

import com.velbevan.karaoke.app.data.requests.SongRequestData.Status;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.zip.CRC32;

import org.json.JSONArray;
import org.json.JSONObject;

/** Replies to the requests about the session user's own data, changed by the requests. */
final class UserData {
    private static final int PAGE = 20, CACHE_LIMIT = 25, PENDING_REQUESTS = 5, AVATAR = 128;
    // SongRequestData.Status ordinals
    private static final int DONE = Status.DONE.ordinal(), PENDING = Status.PENDING.ordinal();

    final ContentServer server;
    private final Catalogue catalogue;
    private final Recordings recordings;

    UserData(ContentServer server, Catalogue catalogue) {
        this.server = server;
        this.catalogue = catalogue;
        this.recordings = new Recordings(server, catalogue);
    }

    String answer(Call call) {
        Object[] a = call.args;
        JSONObject data = server.data();
        switch (call.request) {
            // Favourites
            case "GetUserFavoriteFoldersRequest": {
                List<String> marked = call.ctor.equals("ctor") ? List.of() : codes(a[0]);
                List<JSONObject> items = new ArrayList<>();
                for (JSONObject folder : folders()) {
                    List<String> songs = Json.strings(folder.optJSONArray("songs"));
                    items.add(obj("0", folder.optString("id"), "1", folder.optString("title"), "2", true,
                            "3", !marked.isEmpty() && songs.containsAll(marked)));
                }
                return Json.page(items, (Integer) a[a.length - 1], PAGE);
            }
            case "GetSuggestedFavoriteFoldersRequest": {
                // Suggested playlists are the catalogue's categories.
                List<JSONObject> items = new ArrayList<>();
                for (JSONObject category : catalogue.categories) {
                    items.add(obj("0", "suggested:" + category.optString("id"), "1", category.optString("title"), "2", false, "3", false));
                }
                return Json.page(items, (Integer) a[0], PAGE);
            }
            case "GetFavoriteSongsRequest": {
                String id = String.valueOf(a[0]);
                List<JSONObject> songs = new ArrayList<>();
                if (id.startsWith("suggested:")) {
                    songs = catalogue.songsOf(id.substring("suggested:".length()));
                } else {
                    for (String code : Json.strings(folder(id).optJSONArray("songs"))) {
                        songs.add(catalogue.song(code));
                    }
                }
                List<JSONObject> items = new ArrayList<>();
                for (JSONObject song : songs) {
                    items.add(obj("0", song.optString("code"), "1", song.optString("title"), "2", song.optString("album"),
                            "3", song.optString("number"), "4", catalogue.cover(song),
                            "5", String.valueOf(song.optInt("duet")), "6", song.optInt("tracks"), "7", cached(song.optString("code"))));
                }
                return Json.page(items, (Integer) a[1], PAGE);
            }
            case "CreateFavoriteFolderRequest": {
                String title = title(a[0]);
                int next = data.optInt("nextFolder") + 1;
                put(data, "nextFolder", next);
                Json.array(requireAccount(), "folders").put(obj("id", "f" + next, "title", title, "songs", new JSONArray()));
                return null;
            }
            case "RenameFavoriteFolderRequest": {
                JSONObject folder = folder(a[0]);
                put(folder, "title", title(a[1]));
                return null;
            }
            case "DeleteFavoriteFoldersRequest": {
                List<String> ids = Json.strings(a[0]);
                JSONArray kept = new JSONArray();
                for (JSONObject folder : folders()) {
                    if (!ids.contains(folder.optString("id"))) {
                        kept.put(folder);
                    }
                }
                put(data, "folders", kept);
                return null;
            }
            case "AddFavoriteSongsRequest":
                addSongs(folder(a[1]), codes(a[0]));
                return null;
            case "DeleteFavoriteSongsRequest":
                removeSongs(folder(a[0]), codes(a[1]));
                return null;
            case "MoveFavoriteSongsRequest": {
                JSONObject to = folder(a[2]);
                removeSongs(folder(a[0]), codes(a[1]));
                addSongs(to, codes(a[1]));
                return null;
            }

            // Song requests: as SongRequestsModel passes them, album then title.
            case "GetSongRequestsRequest":
                return put(Json.pageObject(Json.objects(requests()), (Integer) a[0], PAGE), "1", rejection()).toString();
            case "AddSongRequestRequest": {
                if (a[1] == null || a[1].toString().trim().isEmpty()) {
                    throw refuse(Json.INSUFFICIENT_DATA, "Song request", "Enter the song's title.");
                }
                String rejection = rejection();
                if (rejection != null) {
                    throw refuse(Json.MESSAGE, "Song request", rejection);
                }
                String title = a[1].toString().trim(), album = a[0] == null ? "" : a[0].toString().trim();
                JSONObject known = null;
                for (JSONObject song : catalogue.songs) {
                    if (song.optString("title").equalsIgnoreCase(title) && (album.isEmpty() || song.optString("album").equalsIgnoreCase(album))) {
                        known = song;
                    }
                }
                requests().put(obj("0", "r" + (requests().length() + 1), "1", title, "2", album, "3", known != null ? DONE : PENDING,
                        "4", known != null ? "Already in the catalogue as song number " + known.optString("number") + "." : "Waiting to be made."));
                return null;
            }

            // Song cache
            case "AddSongToCacheRequest": {
                requireAccount();
                JSONObject song = catalogue.song(a[0]);
                JSONObject cache = Json.child(server.shared(), "cache");
                String me = server.session().optString("uuid");
                if (cacheOfAnother(me)) {
                    // The device's cache holds another account's songs until they are wiped.
                    return obj("0", "The downloaded songs on this device belong to another account.", "1", true).toString();
                }
                if (server.demo() && !song.optBoolean("free")) {
                    throw refuse(Json.NOT_AVAILABLE_IN_DEMO, "Demo mode", "In demo mode you can download the free songs only.");
                }
                put(cache, "owner", me);
                JSONArray songs = Json.array(cache, "songs");
                if (!cached(song.optString("code"))) {
                    if (songs.length() >= CACHE_LIMIT) {
                        throw refuse(Json.CACHE_LIMIT_OVERFLOW, "Song cache", "The song cache holds at most " + CACHE_LIMIT + " songs.");
                    }
                    songs.put(obj("code", song.optString("code"), "at", System.currentTimeMillis()));
                }
                // The cache keeps the version it downloaded; an update downloads the catalogue's.
                cache().stream().filter(entry -> entry.optString("code").equals(song.optString("code")))
                        .forEach(entry -> put(entry, "version", catalogue.version(song)));
                return null;
            }
            case "RemoveSongsFromCacheRequest": {
                List<String> codes = codes(a[0]);
                JSONArray kept = new JSONArray();
                for (JSONObject entry : cache()) {
                    if (!codes.contains(entry.optString("code"))) {
                        kept.put(entry);
                    }
                }
                put(Json.child(server.shared(), "cache"), "songs", kept);
                return null;
            }
            case "RequestRemoteCacheWipeRequest":
                server.shared().remove("cache");
                return null;
            case "GetCachedSongsRequest":
                return cachedSongs(call.ctor.equals("ctorFilter") ? (Integer) a[0] : null, (Integer) a[a.length - 2], (Integer) a[a.length - 1]);

            // Settings and account
            case "GetUserSettingsRequest": {
                List<JSONObject> profiles = new ArrayList<>();
                for (JSONObject profile : Json.objects(catalogue.root.optJSONArray("recordingProfiles"))) {
                    profiles.add(obj("0", profile.optInt("id"), "1", profile.optString("title")));
                }
                return obj("0", settings(), "1", obj("0", true, "1", 0.25, "2", profiles)).toString();
            }
            case "UpdateUserSettingsRequest": {
                JSONObject update = Json.parse(String.valueOf(a[0]));
                int track = update.optInt("2");
                if (track != 0 && track != 1) {
                    throw refuse(Json.INSUFFICIENT_DATA, "Settings", "Unknown audio track " + track + ".");
                }
                put(data, "settings", update);
                return null;
            }
            case "GetUserAccountInfoRequest": {
                JSONObject user = server.user();
                int state = server.subscriptionState();
                return obj("0", user == null ? 0 : state == 0 ? 1 : 2, "1", user == null ? null : user.optString("email"),
                        "2", user == null ? null : user.optString("nickname"), "3", obj("4", state)).toString();
            }
            case "GetUserNicknameRequest":
                return obj("0", requireUser().optString("nickname")).toString();
            case "UpdateUserNicknameRequest": {
                String nickname = title(a[0]);
                if (nickname.length() > 30) {
                    throw refuse(Json.MESSAGE, "Nickname", "Choose a nickname of at most 30 characters.");
                }
                put(requireUser(), "nickname", nickname);
                JSONObject packet = obj("0", nickname);
                server.push(ContentServer.EVENTS, obj("0", 1, "1", packet));
                server.push(ContentServer.ACCOUNT, obj("0", 0, "1", packet));
                return null;
            }
            case "GetUserAvatarRequest":
                requireUser();
                return avatar().toString();
            case "UpdateUserAvatarRequest": {
                byte[] image = (byte[]) a[0];
                if (image == null || image.length == 0) {
                    throw refuse(Json.INSUFFICIENT_DATA, "Avatar", "The picture is empty.");
                }
                CRC32 crc = new CRC32();
                crc.update(image);
                put(requireUser(), "avatar", Long.toHexString(crc.getValue()));
                pushAccountProperties();
                return null;
            }
            case "UpdateUserPasswordRequest": {
                JSONObject user = requireUser();
                if (!user.optString("password").equals(a[0])) {
                    throw refuse(Json.MESSAGE, "Password", "The current password is wrong.");
                }
                if (a[1] == null || a[1].toString().length() < 6) {
                    throw refuse(Json.MESSAGE, "Password", "Choose a password of at least 6 characters.");
                }
                put(user, "password", a[1]);
                return null;
            }

            // Store: payment methods are listed, but no payment is ever received.
            case "GetBillingDetailsRequest": {
                JSONObject user = requireUser();
                JSONObject billing = data.optJSONObject("billing");
                List<JSONObject> countries = new ArrayList<>();
                JSONArray list = catalogue.root.optJSONArray("countries");
                for (int i = 0; i < list.length(); i++) {
                    countries.add(obj("5", list.optJSONArray(i).optString(0), "9", list.optJSONArray(i).optString(1)));
                }
                return obj("0", billing != null ? billing : obj("0", (user.optString("firstName") + " " + user.optString("lastName")).trim(),
                        "8", user.optString("email")), "1", countries).toString();
            }
            case "UpdateBillingDetailsRequest": {
                requireUser();
                JSONObject billing = Json.parse(String.valueOf(a[0]));
                if (billing.optString("0").trim().isEmpty() || billing.optString("8").indexOf('@') < 1) {
                    throw refuse(Json.INSUFFICIENT_DATA, "Billing details", "Enter your name and e-mail address.");
                }
                put(data, "billing", billing);
                return null;
            }
            case "GetSubscriptionOptionsRequest":
                requireUser();
                return subscriptionOptions(String.valueOf(a[0]));
            case "GetSubscriptionManagementOptionsRequest": {
                requireUser();
                JSONObject store = catalogue.root.optJSONObject("store");
                return obj("0", List.of(server.demo() ? obj("0", "Demo", "1", "You have no subscription: you can sing the free songs.")
                                : obj("0", "Subscription", "1", "Your subscription runs until " + server.subscription().optString("until") + ".")),
                        "1", List.of(obj("0", 3, "1", "Subscribe", "5", ""), obj("0", 2, "1", "Use a promo code"),
                                obj("0", 1, "1", "Web store", "2", "Web store", "4", store.optString("url")),
                                server.subscriptionState() == 2 ? obj("0", 1, "1", "Cancel recurring payment", "2", "Cancel recurring payment", "4", store.optString("cancel"))
                                        : obj("0", 0, "1", "Cancel recurring payment", "2", "Recurring payment", "3", "You have no recurring payment."))).toString();
            }
            case "SubscribeWithPromocodeRequest":
            case "SubscribeWithRewardsRequest":
            case "VerifyPaypalPaymentRequest":
            case "VerifyPaypalFuturePaymentRequest":
            case "VerifyEBSPaymentRequest":
            case "VerifyWebPaymentRequest":
                requireUser();
                server.billing.accept(call);
                return null;

            case "GetMixingPresetsRequest": {
                JSONObject mixing = catalogue.root.optJSONObject("mixing");
                List<JSONObject> presets = new ArrayList<>();
                for (JSONObject preset : Json.objects(mixing.optJSONArray("presets"))) {
                    int type = List.of("none", "echo", "reverb").indexOf(preset.optString("effect"));
                    presets.add(obj("0", preset.optString("title"), "1", preset.optDouble("pitch", 1), "2", type == 0 ? null
                            : obj("0", type, "1", preset.optDouble("dry"), "2", preset.optDouble("wet"), "3", preset.optInt("dampen"),
                                    type == 1 ? "4" : "5", preset.optDouble("delay"), "6", preset.optDouble("decay"))));
                }
                return obj("0", mixing.optDouble("musicGain"), "1", mixing.optDouble("vocalGain"), "2", mixing.optInt("default"), "3", presets).toString();
            }
            default:
                return recordings.answer(call);
        }
    }

    /** The billing service: no promo code, reward points or payment ever goes through. */
    static void unpaid(Call call) {
        switch (call.request) {
            case "SubscribeWithPromocodeRequest":
                throw refuse(Json.MESSAGE, "Promo code", "The promo code " + call.args[0] + " is not valid.");
            case "SubscribeWithRewardsRequest":
                throw refuse(Json.MESSAGE, "Reward points", "You do not have enough reward points.");
            default:
                throw refuse(Json.MESSAGE, "Payment", "No payment was received.");
        }
    }

    // What catalogue replies show per user

    boolean cached(String code) {
        for (JSONObject entry : cache()) {
            if (entry.optString("code").equals(code)) {
                return true;
            }
        }
        return false;
    }

    /** The song is cached in an older version than the catalogue's. */
    boolean outdated(JSONObject song) {
        return cache().stream().anyMatch(entry -> entry.optString("code").equals(song.optString("code"))
                && entry.optInt("version") < catalogue.version(song));
    }

    /** Whether the device's song cache holds the songs of another account than the user's of that UUID. */
    boolean cacheOfAnother(String uuid) {
        JSONObject cache = server.shared().optJSONObject("cache");
        return cache != null && !cache.optString("owner").equals(uuid) && Json.array(cache, "songs").length() > 0;
    }

    /** The songs downloaded on the device, when they are the session user's. */
    private List<JSONObject> cache() {
        JSONObject cache = server.shared().optJSONObject("cache"), session = server.session();
        return cache != null && session != null && cache.optString("owner").equals(session.optString("uuid"))
                ? Json.objects(cache.optJSONArray("songs")) : List.of();
    }

    boolean favorited(String code) {
        for (JSONObject folder : folders()) {
            if (Json.strings(folder.optJSONArray("songs")).contains(code)) {
                return true;
            }
        }
        return false;
    }

    /** The user's settings (UserSettingsCodec keys), defaults until the user changes them. */
    JSONObject settings() {
        JSONObject settings = server.data().optJSONObject("settings");
        return settings != null ? settings : obj("0", false, "1", true, "2", 0, "3", 1.0, "4", 1.0, "5", 1, "6", false, "10", "0", "20", false);
    }

    /** The nickname and avatar packets of AccountPropertiesStream. */
    void pushAccountProperties() {
        JSONObject user = server.user();
        if (user != null) {
            server.push(ContentServer.ACCOUNT, obj("0", 0, "1", obj("0", user.optString("nickname"))));
            server.push(ContentServer.ACCOUNT, obj("0", 1, "1", avatar()));
        }
    }

    // Helpers

    private JSONObject requireAccount() {
        if (server.accountless()) {
            throw refuse(Json.ACCOUNT_REQUIRED, "Account required", "Sign up to keep your own data.");
        }
        return server.data();
    }

    private JSONObject requireUser() {
        requireAccount();
        return server.user();
    }

    /** The avatar's size and, under "2", what the engine draws: the uploaded picture or the default one. */
    private JSONObject avatar() {
        return obj("0", AVATAR, "1", AVATAR, "2", server.user().optString("avatar", "default:" + server.user().optString("uuid")));
    }

    private List<JSONObject> folders() {
        return server.session() == null ? List.of() : Json.objects(server.data().optJSONArray("folders"));
    }

    private JSONObject folder(Object id) {
        for (JSONObject folder : Json.objects(requireAccount().optJSONArray("folders"))) {
            if (folder.optString("id").equals(id)) {
                return folder;
            }
        }
        throw refuse(Json.NOT_FOUND, "Favourites", "There is no folder " + id + ".");
    }

    private String title(Object name) {
        String title = name == null ? "" : name.toString().trim();
        if (title.isEmpty()) {
            throw refuse(Json.INSUFFICIENT_DATA, "Name", "Enter a name.");
        }
        for (JSONObject folder : folders()) {
            if (folder.optString("title").equalsIgnoreCase(title)) {
                throw refuse(Json.MESSAGE, "Favourites", "A folder is already called " + title + ".");
            }
        }
        return title;
    }

    /** Songs named by code or number, as song codes. */
    private List<String> codes(Object encoded) {
        List<String> codes = new ArrayList<>();
        for (String id : Json.strings(encoded)) {
            codes.add(catalogue.song(id).optString("code"));
        }
        return codes;
    }

    private static void addSongs(JSONObject folder, List<String> codes) {
        JSONArray songs = Json.array(folder, "songs");
        for (String code : codes) {
            if (!Json.strings(songs).contains(code)) {
                songs.put(code);
            }
        }
    }

    private static void removeSongs(JSONObject folder, List<String> codes) {
        List<String> songs = Json.strings(folder.optJSONArray("songs"));
        songs.removeAll(codes);
        put(folder, "songs", songs);
    }

    private JSONArray requests() {
        return Json.array(requireAccount(), "requests");
    }

    /** Why no new song request is taken now, or null. */
    private String rejection() {
        int pending = 0;
        for (JSONObject request : Json.objects(requests())) {
            pending += request.optInt("3") == PENDING ? 1 : 0;
        }
        return pending >= PENDING_REQUESTS ? "You already have " + pending + " requests waiting." : null;
    }

    /** The cached songs of a download category (all when null), in a CachedSongsSortOrder, from an offset. */
    private String cachedSongs(Integer filter, int sortOrder, int offset) {
        List<JSONObject> entries = new ArrayList<>();
        for (JSONObject entry : cache()) {
            JSONObject song = catalogue.song(entry.optString("code"));
            if (filter == null || song.optInt("dl") == filter) {
                entries.add(put(Json.parse(song.toString()), "at", entry.optLong("at")));
            }
        }
        String[] keys = {"number", "album", "title", "at"};
        Comparator<JSONObject> order = Comparator.comparing(song -> song.optString(keys[sortOrder / 2]));
        if (sortOrder / 2 == 3) {
            order = Comparator.comparingLong(song -> song.optLong("at"));
        }
        entries.sort(sortOrder % 2 == 0 ? order : order.reversed());
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject song : entries.subList(Math.min(offset, entries.size()), entries.size())) {
            items.add(obj("0", song.optString("number"), "1", song.optString("code"), "2", song.optString("title"), "3", song.optString("album"),
                    "4", catalogue.cover(song)));
        }
        return obj("0", items, "1", entries.size(), "2", CACHE_LIMIT).toString();
    }

    /** The store's plans of a subscription type (a plan's id; every plan when empty), each with every payment method (none of them ever pays). */
    private String subscriptionOptions(String subscriptionType) {
        JSONObject store = catalogue.root.optJSONObject("store");
        List<JSONObject> options = new ArrayList<>();
        for (JSONObject plan : Json.objects(store.optJSONArray("plans"))) {
            if (!subscriptionType.isEmpty() && !subscriptionType.equals(plan.optString("id"))) {
                continue;
            }
            String id = plan.optString("id"), price = plan.optString("price"), currency = store.optString("currency");
            List<JSONObject> methods = new ArrayList<>();
            String[] captions = {"Web store", "Reward points", "Wire transfer", "Card (EBS)", "PayPal", "Card (2Checkout)"};
            for (int type = 0; type < captions.length; type++) {
                methods.add(obj("0", type, "1", id + "-" + type, "2", captions[type], "3", price, "4", currency,
                        "5", plan.optBoolean("recurring"), "6", type == 0 ? store.optString("url") + "?plan=" + id : null));
            }
            options.add(obj("0", id, "1", plan.optString("title"), "2", plan.optString("description"),
                    "3", plan.optString("points"), "4", price + " " + currency, "5", methods));
        }
        // "0" is the text of the user's reward points.
        return obj("0", String.valueOf(server.data().optInt("points")), "1", options).toString();
    }
}
