/*
 * Exercises JSONHelper's typed getters and putters on one sample object. Strings and numbers are
 * converted to the type asked for, a missing or mismatched member yields the given default, and
 * enums are read by their ordinal. The second test writes members and reads them back. It shows
 * that putting a null int leaves the earlier value in place, while putting a null string removes
 * the member.
 */
package llc.dalistudio.extensions.json;

import static org.junit.Assert.*;

import android.app.Application;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The member readers and writers the app's data codec decodes and encodes server JSON with. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JSONHelperTest {
    /**
     * The ordinals 0, 1 and 2 are what the enum readers match numbers in the JSON against.
     */
    enum Kind { SOLO, DUET, GROUP }

    @Test
    public void readsCoercedValuesAndFallsBackToDefaults() throws Exception {
        JSONObject json = new JSONObject("{\"n\":\"42\",\"f\":3.9,\"big\":5000000000,\"b\":true,\"s\":5,"
                + "\"obj\":{\"x\":1},\"kind\":1,\"bad\":7,\"list\":[{\"id\":2},\"text\"]}");

        // The string "42" is converted to the int 42.
        assertEquals(42, JSONHelper.getIntMember(json, "n", 0));
        // The float 3.9 read as an int is truncated to 3.
        assertEquals(3, JSONHelper.getIntMember(json, "f", 0));
        assertEquals(3.9f, JSONHelper.getFloatMember(json, "f", 0f), 0f);
        // 5000000000 is beyond the int range, so the 64-bit reader is needed for it.
        assertEquals(5000000000L, JSONHelper.getInt64Member(json, "big", 0));
        assertTrue(JSONHelper.getBooleanMember(json, "b", false));
        // A number read as a string comes back as its text, "5".
        assertEquals("5", JSONHelper.getStringMember(json, "s", null));
        // kind is 1, which is the ordinal of DUET.
        assertEquals(Kind.DUET, JSONHelper.getEnumMember(json, "kind", Kind.values()));

        // A missing member returns the default, even when that default is null.
        assertNull(JSONHelper.getIntMember(json, "missing", (Integer) null));
        // An object where an int is asked for falls back to the default -1.
        assertEquals(-1, JSONHelper.getIntMember(json, "obj", -1));
        // Ordinal 7 is past the three constants, so the given SOLO comes back.
        assertEquals(Kind.SOLO, JSONHelper.getEnumMember(json, "bad", Kind.values(), Kind.SOLO));
        assertNull(JSONHelper.getEnumMember(json, "missing", Kind.values()));

        assertEquals(1, JSONHelper.getIntMember(JSONHelper.getObjectMember(json, "obj"), "x", 0));
        // A missing array member gives an empty array without adding the member to the object.
        assertEquals(0, JSONHelper.getArrayMember(json, "missing").length());
        assertFalse(json.has("missing"));
        JSONArray list = JSONHelper.getArrayMember(json, "list");
        assertEquals(2, JSONHelper.getIntMember(JSONHelper.getArrayObjectElement(list, 0), "id", 0));
        // Element 1 is a string, so asking for an object there gives an empty object, not null.
        assertEquals(0, JSONHelper.getArrayObjectElement(list, 1).length());
        assertEquals("text", JSONHelper.getArrayStringElement(list, 1, null));
        // Index 5 is past the two elements, so the default 9 comes back.
        assertEquals(9, JSONHelper.getArrayIntElement(list, 5, 9));
    }

    @Test
    public void writtenMembersReadBack() {
        JSONObject json = new JSONObject();
        JSONHelper.putIntMember(7, json, "n");
        // This null does not remove the 7 written just above, as the read below shows.
        JSONHelper.putIntMember((Integer) null, json, "n");
        JSONHelper.putBooleanMember(Boolean.TRUE, json, "b");
        JSONHelper.putFloatMember(0.5f, json, "f");
        JSONHelper.putEnumMember(Kind.GROUP, json, "kind");
        JSONHelper.putStringMember("x", json, "s");
        // A null string, unlike the null int, removes the member "s".
        JSONHelper.putStringMember(null, json, "s");
        JSONHelper.putObjectMember(new JSONObject(), json, "o");

        assertEquals(7, JSONHelper.getIntMember(json, "n", 0));
        // Read back with a null default, the value is the JSONHelper.TRUE constant.
        assertEquals(JSONHelper.TRUE, JSONHelper.getBooleanMember(json, "b", (Boolean) null));
        assertEquals(0.5f, JSONHelper.getFloatMember(json, "f", 0f), 0f);
        assertEquals(Kind.GROUP, JSONHelper.getEnumMember(json, "kind", Kind.values()));
        assertFalse(json.has("s"));
        assertTrue(json.has("o"));
    }
}
