/*
 * Gives null-tolerant size and emptiness checks for arrays, collections and ImmutableList, with
 * each isEmpty delegating to the matching getSize. Also truncates an array and copies an
 * ImmutableList into a new ArrayList.
 */
package llc.dalistudio.extensions.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

import llc.dalistudio.extensions.collections.ImmutableList;

/**
 * Null-tolerant helpers: a null array or list counts as empty, with size 0.
 */
public class ArrayUtils {
    public static <T> boolean isEmpty(T[] array) {
        return getSize(array) == 0;
    }

    public static boolean isEmpty(Collection<?> collection) {
        return getSize(collection) == 0;
    }

    public static boolean isEmpty(ImmutableList<?> list) {
        return getSize(list) == 0;
    }

    public static <T> int getSize(T[] array) {
        return array != null ? array.length : 0;
    }

    public static int getSize(Collection<?> collection) {
        return collection != null ? collection.size() : 0;
    }

    public static int getSize(ImmutableList<?> list) {
        return list != null ? list.size() : 0;
    }

    /**
     * Returns a copy of the first length items.
     */
    public static <T> T[] compact(T[] array, int length) {
        // Arrays.copyOf pads with nulls when length exceeds the array: a two-item array with
        // length 4 gives [a, b, null, null]. A negative length throws NegativeArraySizeException.
        return Arrays.copyOf(array, length);
    }

    /**
     * Returns null for a null list.
     */
    public static <T> ArrayList<T> copyAsArrayList(ImmutableList<T> list) {
        if (list == null) {
            return null;
        }
        int size = list.size();
        // Presized to the list's size, then filled through get in index order, so the result is a
        // separate snapshot taken at call time.
        ArrayList<T> result = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            result.add(list.get(i));
        }
        return result;
    }
}
