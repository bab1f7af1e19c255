// Stands in for the content server behind the missing native library "karaoke": the JSON helpers its replies share.
package stubs.server;

import com.velbevan.karaoke.app.content.requests.AppContentServerRequest.ContentErrorType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Compact JSON as DataCodec reads it, and the refusals that become a request's error details. */
final class Json {
    // AppContentServerRequest.ContentErrorType ordinals
    static final int USER_SIGNED_OUT = ContentErrorType.USER_SIGNED_OUT.ordinal(), NOT_FOUND = ContentErrorType.NOT_FOUND.ordinal(),
            INSUFFICIENT_DATA = ContentErrorType.INSUFFICIENT_DATA.ordinal(), MESSAGE = ContentErrorType.MESSAGE.ordinal(),
            NOT_AVAILABLE_IN_DEMO = ContentErrorType.NOT_AVAILABLE_IN_DEMO.ordinal(), ACCOUNT_REQUIRED = ContentErrorType.ACCOUNT_REQUIRED.ordinal(),
            CACHE_RESET_REQUIRED = ContentErrorType.CACHE_RESET_REQUIRED.ordinal(), CACHE_LIMIT_OVERFLOW = ContentErrorType.CACHE_LIMIT_OVERFLOW.ordinal();

    private Json() {
    }

    /** A refused request: its content error type, caption and message. */
    static final class Refused extends RuntimeException {
        final int type;
        final String caption;

        Refused(int type, String caption, String message) {
            super(message);
            this.type = type;
            this.caption = caption;
        }

        String details() {
            return obj("0", type, "2", caption, "3", getMessage()).toString();
        }
    }

    static Refused refuse(int type, String caption, String message) {
        return new Refused(type, caption, message);
    }

    /** An object from key, value pairs; a null value leaves its key out. */
    static JSONObject obj(Object... keyValues) {
        return put(new JSONObject(), keyValues);
    }

    /** Puts key, value pairs into the object; a null value removes its key. */
    static JSONObject put(JSONObject object, Object... keyValues) {
        for (int i = 0; i < keyValues.length; i += 2) {
            put(object, (String) keyValues[i], keyValues[i + 1]);
        }
        return object;
    }

    static JSONObject put(JSONObject object, String key, Object value) {
        try {
            object.put(key, value instanceof Collection ? new JSONArray((Collection<?>) value) : value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return object;
    }

    static JSONObject parse(String text) {
        try {
            return new JSONObject(text);
        } catch (JSONException | NullPointerException e) {
            return new JSONObject();
        }
    }

    /** The object under key, created when missing. */
    static JSONObject child(JSONObject object, String key) {
        JSONObject child = object.optJSONObject(key);
        if (child == null) {
            put(object, key, child = new JSONObject());
        }
        return child;
    }

    /** The array under key, created when missing. */
    static JSONArray array(JSONObject object, String key) {
        JSONArray array = object.optJSONArray(key);
        if (array == null) {
            put(object, key, array = new JSONArray());
        }
        return array;
    }

    static List<JSONObject> objects(JSONArray array) {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.optJSONObject(i));
        }
        return list;
    }

    static List<String> strings(JSONArray array) {
        List<String> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }

    /** The ids of an encodeStringArray argument. */
    static List<String> strings(Object encoded) {
        try {
            return strings(new JSONArray(String.valueOf(encoded)));
        } catch (JSONException e) {
            return new ArrayList<>();
        }
    }

    /** One page of a list that the app asks for by the number of items it already has: {"0": items, "Z": hasMore}. */
    static String page(List<?> items, int offset, int size) {
        return pageObject(items, offset, size).toString();
    }

    static JSONObject pageObject(List<?> items, int offset, int size) {
        int from = Math.max(0, Math.min(offset, items.size())), to = Math.min(items.size(), from + size);
        return obj("0", items.subList(from, to), "Z", to < items.size());
    }
}
