// Stands in for the content server behind the missing native library "karaoke": its song catalogue (stubs/catalogue.json) and the replies computed from it.
package stubs.server;

import static stubs.server.Json.obj;
import static stubs.server.Json.put;
import static stubs.server.Json.refuse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

import org.json.JSONArray;
import org.json.JSONObject;

/** Categories (with sub-categories), albums, persons and songs, listed, paged, searched and described. */
final class Catalogue {
    /** Person kinds in PersonType order (ACTOR..TAL); list item types are 4 + that index. */
    static final String[] PERSONS = {"actors", "singers", "lyricists", "composers", "ragas", "tals"};
    /** Person kinds by SearchScope ordinal (SONG_NUMBER..TALS); null for the scopes that are not persons. */
    private static final String[] SCOPE_PERSONS = {null, null, null, null, null, "singers", "actors", "lyricists", "composers", "ragas", "tals"};
    private static final int CATEGORY = 0, ALBUM = 1, SONG = 2, RELEASE_YEAR = 3, PAGE = 20, HIGHLIGHTS = 3;
    private static Catalogue instance;

    final JSONObject root;
    final List<JSONObject> songs, categories, albums;

    private Catalogue(JSONObject root) {
        this.root = root;
        songs = Json.objects(root.optJSONArray("songs"));
        songs.sort(Comparator.comparing(song -> song.optString("title").toLowerCase(Locale.ROOT)));
        categories = Json.objects(root.optJSONArray("categories"));
        albums = Json.objects(root.optJSONArray("albums"));
    }

    static synchronized Catalogue get() {
        if (instance == null) {
            try (InputStream in = Catalogue.class.getClassLoader().getResourceAsStream("stubs/catalogue.json")) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                in.transferTo(out);
                instance = new Catalogue(Json.parse(out.toString(StandardCharsets.UTF_8)));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return instance;
    }

    /** The catalogue's part of a WORKING session's details: texts, download categories, release, free songs. */
    void describeService(JSONObject details) {
        List<JSONObject> downloads = new ArrayList<>();
        JSONArray categories = root.optJSONArray("downloadCategories");
        for (int i = 0; i < categories.length(); i++) {
            downloads.add(obj("0", categories.optJSONArray(i).optString(0), "1", categories.optJSONArray(i).optInt(1)));
        }
        JSONObject release = root.optJSONObject("release");
        put(details, "h", root.optJSONObject("texts"));
        put(details, "i", downloads);
        // A published release may be set for a run: stubs.release.versionCode and stubs.release.url.
        put(details, "j", Integer.getInteger("stubs.release.versionCode", release.optInt("versionCode")));
        put(details, "k", System.getProperty("stubs.release.url", release.optString("url")));
        for (JSONObject category : this.categories) {
            if (category.optBoolean("free")) {
                put(details, "o", categoryItem(category, false));
            }
        }
    }

    /** The reply to a catalogue request, or null when the request is not one. */
    String answer(Call call, UserData user) {
        Object[] a = call.args;
        switch (call.request) {
            case "GetCategoriesRequest":
                return Json.page(categoryItems(), (Integer) a[0], PAGE);
            case "FetchSongsOfCategoryRequest":
                return fetch(songItems(songsOf(category(a[0]), (Boolean) a[5]), user), "songs:" + a[0], a, 2);
            case "FetchAlbumsOfCategoryRequest":
                return fetch(albumItems(songsOf(category(a[0]), (Boolean) a[5]), user), "albums:" + a[0], a, 2);
            case "GetSongsOfAlbumRequest":
                return Json.page(songItems(find(song -> song.optString("album").equals(a[0])), user), (Integer) a[1], PAGE);
            case "GetSongsOfPersonRequest": {
                String kind = PERSONS[(Integer) a[0]];
                return Json.page(songItems(find(song -> Json.strings(song.optJSONArray(kind)).contains(a[1])), user), (Integer) a[2], PAGE);
            }
            case "SearchRequest":
                return Json.page(songItems(search((Integer) a[0], String.valueOf(a[1])), user), (Integer) a[2], PAGE);
            case "GetSongDetailsRequest":
                return details(song(a[0]));
            case "GetPlaybackDetailsRequest":
                return playbackDetails(song(a[0]), user);
            case "AuthorizePlaybackRequest":
                return authorizePlayback(a, user.server, user.settings());
            default:
                return null;
        }
    }

    /** Cover art is drawn by the engine; the server gives its size: category banners and square album covers. */
    String coverArt(String id) {
        for (JSONObject category : categories) {
            if (id.equals(category.optString("cover"))) {
                return obj("0", 640, "1", 360).toString();
            }
        }
        for (JSONObject album : albums) {
            if (id.equals(album.optString("cover"))) {
                return obj("0", 512, "1", 512).toString();
            }
        }
        throw refuse(Json.NOT_FOUND, "Cover art", "There is no cover art " + id + ".");
    }

    // Look-ups

    /** A song by its code or its number. */
    JSONObject song(Object codeOrNumber) {
        for (JSONObject song : songs) {
            if (song.optString("code").equals(codeOrNumber) || song.optString("number").equals(codeOrNumber)) {
                return song;
            }
        }
        throw refuse(Json.NOT_FOUND, "Song not found", "There is no song " + codeOrNumber + ".");
    }

    /** A song's version; a newer one may be published for a run: stubs.song.<number>.version. */
    int version(JSONObject song) {
        return Integer.getInteger("stubs.song." + song.optString("number") + ".version", song.optInt("version"));
    }

    private JSONObject category(Object id) {
        for (JSONObject category : categories) {
            if (category.optString("id").equals(id)) {
                return category;
            }
        }
        throw refuse(Json.NOT_FOUND, "Category not found", "There is no category " + id + ".");
    }

    private List<JSONObject> find(Predicate<JSONObject> test) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject song : songs) {
            if (test.test(song)) {
                found.add(song);
            }
        }
        return found;
    }

    /** The songs of a category (its free songs for the free category), with its sub-categories' songs when asked. */
    private List<JSONObject> songsOf(JSONObject category, boolean withSubcategories) {
        List<String> ids = new ArrayList<>(List.of(category.optString("id")));
        for (JSONObject sub : categories) {
            if (withSubcategories && ids.contains(sub.optString("parent"))) {
                ids.add(sub.optString("id"));
            }
        }
        boolean free = category.optBoolean("free");
        return find(song -> free ? song.optBoolean("free") : Json.strings(song.optJSONArray("cats")).stream().anyMatch(ids::contains));
    }

    /** The songs of a category and its sub-categories. */
    List<JSONObject> songsOf(String categoryId) {
        return songsOf(category(categoryId), true);
    }

    String cover(JSONObject song) {
        return albumCover(song.optString("album"));
    }

    private String albumCover(String album) {
        for (JSONObject entry : albums) {
            if (entry.optString("title").equals(album)) {
                return entry.optString("cover");
            }
        }
        return null;
    }

    /** SearchScope: SONG_NUMBER, SONGS, ALBUMS, YEARS, LYRICS, then the persons. */
    private List<JSONObject> search(int scope, String query) {
        String q = query.trim().toLowerCase(Locale.ROOT);
        String kind = SCOPE_PERSONS[scope];
        return find(song -> {
            switch (scope) {
                case 0: return song.optString("number").equals(q);
                case 1: return song.optString("title").toLowerCase(Locale.ROOT).contains(q);
                case 2: return song.optString("album").toLowerCase(Locale.ROOT).contains(q);
                case 3: return String.valueOf(song.optInt("year")).equals(q);
                case 4: return song.optString("line").toLowerCase(Locale.ROOT).contains(q);
                default: return Json.strings(song.optJSONArray(kind)).stream().anyMatch(name -> name.toLowerCase(Locale.ROOT).contains(q));
            }
        });
    }

    // List items (KaraokeListItemCodec)

    /** The top categories, each with its first songs. */
    private List<JSONObject> categoryItems() {
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject category : categories) {
            if (category.optString("parent", null) == null) {
                items.add(categoryItem(category, true));
            }
        }
        return items;
    }

    private JSONObject categoryItem(JSONObject category, boolean highlights) {
        JSONObject item = obj("0", CATEGORY, "1", category.optString("id"), "2", category.optString("title"),
                "5", category.optString("cover"), "8", category.optBoolean("albumless"), "9", category.opt("track"));
        if (highlights) {
            List<JSONObject> songs = songsOf(category, true);
            put(item, "b", songItems(songs.subList(0, Math.min(HIGHLIGHTS, songs.size())), null));
        }
        return item;
    }

    private List<JSONObject> albumItems(List<JSONObject> songs, UserData user) {
        Map<String, List<JSONObject>> byAlbum = new LinkedHashMap<>();
        songs.stream().sorted(Comparator.comparing(song -> song.optString("album"))).forEach(
                song -> byAlbum.computeIfAbsent(song.optString("album"), album -> new ArrayList<>()).add(song));
        List<JSONObject> items = new ArrayList<>();
        byAlbum.forEach((album, of) -> items.add(obj("0", ALBUM, "1", album, "2", album, "5", albumCover(album),
                "b", songItems(of.subList(0, Math.min(HIGHLIGHTS, of.size())), user))));
        return items;
    }

    List<JSONObject> songItems(List<JSONObject> songs, UserData user) {
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject song : songs) {
            items.add(obj("0", SONG, "1", song.optString("code"), "2", song.optString("title"), "3", song.optString("album"),
                    "4", song.optString("number"), "5", cover(song), "6", String.valueOf(song.optInt("duet")),
                    "7", user != null && user.cached(song.optString("code")), "a", song.optInt("tracks")));
        }
        return items;
    }

    /** A paged fetch: the args from index i are page size, page index and page count, as ListDataFetcher passes them. */
    private String fetch(List<JSONObject> items, String dataset, Object[] a, int i) {
        int size = (Integer) a[i], from = Math.min(items.size(), size * (Integer) a[i + 1]);
        List<Object> index = new ArrayList<>();
        String last = null;
        for (int n = 0; n < items.size(); n++) {
            String title = items.get(n).optString("2");
            String letter = title.isEmpty() ? "#" : title.substring(0, 1).toUpperCase(Locale.ROOT);
            if (!letter.equals(last)) {
                index.add(obj("0", last = letter, "1", n));
            }
        }
        return obj("0", items.subList(from, Math.min(items.size(), from + size * (Integer) a[i + 2])),
                "1", obj("0", dataset + ":" + items.size(), "1", items.size(), "2", index)).toString();
    }

    // Song replies

    private String details(JSONObject song) {
        JSONObject details = obj("0", obj("0", ALBUM, "1", song.optString("album"), "2", song.optString("album"), "5", cover(song)),
                "1", obj("0", RELEASE_YEAR, "1", String.valueOf(song.optInt("year")), "2", String.valueOf(song.optInt("year"))));
        for (int k = 0; k < PERSONS.length; k++) {
            List<JSONObject> persons = new ArrayList<>();
            for (String name : Json.strings(song.optJSONArray(PERSONS[k]))) {
                persons.add(obj("0", 4 + k, "1", name, "2", name));
            }
            put(details, String.valueOf(2 + k), persons);
        }
        return details.toString();
    }

    private String playbackDetails(JSONObject song, UserData user) {
        String code = song.optString("code");
        boolean free = song.optBoolean("free"), account = !user.server.accountless();
        JSONObject settings = user.settings();
        List<JSONObject> languages = new ArrayList<>();
        for (String language : Json.strings(song.optJSONArray("langs"))) {
            languages.add(obj("0", language, "1", obj("0", 96, "1", 48)));
        }
        JSONObject profile = recordingProfile(settings.optInt("5"));
        return obj("0", code, "1", song.optString("number"), "2", String.valueOf(version(song)), "3", song.optString("title"), "4", song.optString("album"),
                "5", song.optInt("dl"), "6", cover(song),
                "a", free, "b", account, "c", account, "d", song.optInt("secs") > 180, "e", user.favorited(code),
                "f", free || !user.server.demo(), "g", song.optInt("tracks"),
                "C", !account ? 0 : user.outdated(song) ? 2 : user.cached(code) ? 3 : 1, "A", languages,
                "B", obj("0", settings.optString("10", "0"), "1", settings.optBoolean("20"),
                        "2", obj("0", profile.optInt("id"), "2", profile.optInt("w"), "3", profile.optInt("h"), "4", profile.optInt("fps"),
                                "5", profile.optInt("vbr"), "6", profile.optInt("ar"), "7", profile.optInt("abr")),
                        "3", settings.optBoolean("6"))).toString();
    }

    /** A recording profile by id; the first one when there is no such id. */
    JSONObject recordingProfile(int id) {
        List<JSONObject> profiles = Json.objects(root.optJSONArray("recordingProfiles"));
        return profiles.stream().filter(profile -> profile.optInt("id") == id).findFirst().orElse(profiles.get(0));
    }

    /**
     * As PlaySongModel passes them: song number, song code, language, default audio track (-1 none),
     * shorten. A demo session plays free songs only. The payload is what the player stand-in reads,
     * with the tempo and pitch the user saved.
     */
    private String authorizePlayback(Object[] a, ContentServer server, JSONObject settings) {
        JSONObject song = song(a[1] != null ? a[1] : a[0]);
        if (server.demo() && !song.optBoolean("free")) {
            throw refuse(Json.NOT_AVAILABLE_IN_DEMO, "Demo mode", "\"" + song.optString("title") + "\" is for subscribers. In demo mode you can sing the free songs.");
        }
        boolean shorten = Boolean.TRUE.equals(a[4]) && song.optInt("secs") > 180;
        return obj("7", song.optString("code"), "8", song.optString("album"), "9", song.optString("title"),
                "f", (shorten ? 180 : song.optInt("secs")) * 1000, "t", song.optInt("tracks"), "r", !server.accountless(),
                "l", a[2], "s", server.requireSession().optString("sid"), "3", settings.optDouble("3", 1), "4", settings.optDouble("4", 1)).toString();
    }
}
