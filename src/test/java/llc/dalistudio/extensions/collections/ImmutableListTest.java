/*
 * Checks the immutable list wrappers over an array and over an ArrayList, and their round trip
 * through ParcelUtils. The wrappers read the caller's own array or list, so later changes show
 * through, and a wrapper over null reads as empty. Parcelling keeps null elements, and it keeps a
 * null list distinct from an empty one.
 */
package llc.dalistudio.extensions.collections;

import static org.junit.Assert.*;

import android.app.Application;
import android.graphics.Point;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.Arrays;

import llc.dalistudio.extensions.android.os.ParcelUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The immutable list wrappers the app's data classes hold, read and parcel. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImmutableListTest {
    @Test
    public void wrappersReadThroughToTheirData() {
        String[] array = {"a", "b"};
        ImmutableList<String> fromArray = new ImmutableArrayWrapper<>(array);
        // This write after wrapping is what get(1) returns below.
        array[1] = "c";
        assertEquals(2, fromArray.size());
        assertEquals("c", fromArray.get(1));
        assertTrue(fromArray.contains("a"));
        assertArrayEquals(new String[] {"a", "c"}, fromArray.toArray(new String[2]));

        ArrayList<String> list = new ArrayList<>(Arrays.asList("x"));
        ImmutableList<String> fromList = new ImmutableListWrapper<>(list);
        // The element added after wrapping shows up in the size and in toArray.
        list.add("y");
        assertEquals(2, fromList.size());
        assertFalse(fromList.isEmpty());
        assertArrayEquals(new Object[] {"x", "y"}, fromList.toArray());
        // A wrapper over null reports size 0 instead of throwing.
        assertEquals(0, new ImmutableListWrapper<String>(null).size());
    }

    @Test
    public void parcelsAsAList() {
        Parcel parcel = Parcel.obtain();
        // Two lists go into one parcel in this order, a two-element list holding a null and then
        // null itself, and they must be read back in the same order.
        ParcelUtils.writeParcelableImmutableListObject(new ImmutableArrayWrapper<>(new Point[] {new Point(1, 2), null}), parcel, 0);
        ParcelUtils.writeParcelableImmutableListObject(null, parcel, 0);
        parcel.setDataPosition(0);

        ImmutableList<Point> read = ParcelUtils.readParcelableImmutableListObject(parcel, Point.class.getClassLoader());
        assertEquals(2, read.size());
        assertEquals(new Point(1, 2), read.get(0));
        assertNull(read.get(1));
        // The second read gives null, not an empty list.
        assertNull(ParcelUtils.readParcelableImmutableListObject(parcel, Point.class.getClassLoader()));
        parcel.recycle();
    }
}
