/*
 * Checks the null-tolerant helpers in ArrayUtils on plain arrays, lists and immutable lists. A
 * null collection counts as empty and has size 0, and so does an immutable wrapper around null.
 * The test also covers compacting an array to its first entries and copying an immutable list into
 * a new ArrayList.
 */
package llc.dalistudio.extensions.utils;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import llc.dalistudio.extensions.collections.ImmutableArrayWrapper;
import llc.dalistudio.extensions.collections.ImmutableList;
import llc.dalistudio.extensions.collections.ImmutableListWrapper;
import org.junit.Test;

/** ArrayUtils as the app calls it: on arrays, lists and immutable lists that may be null. */
public class ArrayUtilsTest {
    @Test
    public void nullAndEmptyCountAsEmpty() {
        assertTrue(ArrayUtils.isEmpty((String[]) null));
        assertTrue(ArrayUtils.isEmpty(new String[0]));
        assertFalse(ArrayUtils.isEmpty(new String[] {"android.permission.CAMERA"}));
        assertTrue(ArrayUtils.isEmpty((List<String>) null));
        assertTrue(ArrayUtils.isEmpty(Collections.emptyList()));
        assertFalse(ArrayUtils.isEmpty(Arrays.asList(1, 2)));
        assertTrue(ArrayUtils.isEmpty((ImmutableList<String>) null));
        // A wrapper built around a null list still counts as empty, not just a null reference.
        assertTrue(ArrayUtils.isEmpty(new ImmutableListWrapper<String>(null)));

        assertEquals(0, ArrayUtils.getSize((Integer[]) null));
        assertEquals(3, ArrayUtils.getSize(new Integer[3]));
        assertEquals(2, ArrayUtils.getSize(Arrays.asList("en", "de")));
        assertEquals(0, ArrayUtils.getSize((ImmutableList<String>) null));
        assertEquals(2, ArrayUtils.getSize(new ImmutableArrayWrapper<>(new String[] {"a", "b"})));
    }

    @Test
    public void compactsAndCopies() {
        String[] items = {"p", "table", null, null};
        // With a count of 2, the trailing nulls of the four-slot array are dropped and a
        // two-element array is returned.
        assertArrayEquals(new String[] {"p", "table"}, ArrayUtils.compact(items, 2));

        ArrayList<String> copy = ArrayUtils.copyAsArrayList(new ImmutableArrayWrapper<>(new String[] {"x", "y"}));
        assertEquals(Arrays.asList("x", "y"), copy);
        // A null source gives null back, not an empty list.
        assertNull(ArrayUtils.copyAsArrayList(null));
    }
}
