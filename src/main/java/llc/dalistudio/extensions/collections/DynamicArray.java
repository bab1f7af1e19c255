package llc.dalistudio.extensions.collections;

import java.lang.reflect.Array;

/**
 * <p>DynamicArray is a helper class which grows or shrinks the capacity of an array
   so that it can hold the required number of elements.
 */
public class DynamicArray
{
    /**
     * Takes one growth step per call. With minGrowth 4 and maxGrowth 8: length 0 gives 4, and
     * length 10 gives 10 + min(10, 8) = 18.
     */
    public static <T> T[] updateCapacity(T[] array, int required, int minGrowth, int maxGrowth)
    {
        final int size = (array != null ? array.length : 0);
        
        if (size < required)
        {
            final int growAmount = (size > minGrowth ? Math.min(size, maxGrowth) : minGrowth);
            final Object[] buf = (array != null
                    ? (Object[]) Array.newInstance(array.getClass().getComponentType(), size + growAmount)
                    : new Object[size + growAmount]);
            if (size > 0) System.arraycopy(array, 0, buf, 0, size);
            // buf has the runtime type of the given array, or Object[] when none was given.
            array = (T[]) buf;
        }
        
        // Uses the original length, so after a grow this is skipped. Length 100, required 10,
        // minGrowth 4, maxGrowth 8 shrinks to max(4, 25, 84) = 84.
        if (size > required)
        {
            final int shrinkSize = Math.max(minGrowth, Math.max(size / 4, size - maxGrowth * 2));
            if (required <= shrinkSize && shrinkSize < size)
            {
                final Object[] buf = (Object[]) Array.newInstance(array.getClass().getComponentType(), shrinkSize);
                // Only elements past shrinkSize are dropped, and all of them lie at or beyond
                // required.
                System.arraycopy(array, 0, buf, 0, shrinkSize);
                array = (T[]) buf;
            }
        }
        
        return array;
    }
}
