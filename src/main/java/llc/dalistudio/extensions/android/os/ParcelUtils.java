/*
 * Static helpers that write values to a Parcel and read them back; each read must be called in the
 * same order as its write, since the Parcel holds only a sequence of values. Primitives go
 * straight to Parcel calls. Nullable boxed values, bitmaps, lists and maps first write an int
 * header from writeObjectHeader, and a payload follows only when it says non-null. Lists add their
 * size after the header, and readers rebuild them by filling a pre-sized ArrayList in place.
 */
package llc.dalistudio.extensions.android.os;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import llc.dalistudio.extensions.collections.ImmutableList;
import llc.dalistudio.extensions.collections.ImmutableListWrapper;

public class ParcelUtils
{

    /**
     * Booleans are encoded as 0 for true and 1 for false, so readBoolean yields true only for an
     * exact 0.
     */
    private static final int TRUE_VALUE = 0;
    private static final int FALSE_VALUE = 1;

    public static void writeBoolean(boolean value, Parcel dest)
    {
        dest.writeInt(value ? TRUE_VALUE : FALSE_VALUE);
    }

    public static boolean readBoolean(Parcel source)
    {
        return source.readInt() == TRUE_VALUE;
    }

    public static void writeInt(int value, Parcel dest)
    {
        dest.writeInt(value);
    }

    public static int readInt(Parcel source)
    {
        return source.readInt();
    }

    public static void writeLong(long value, Parcel dest)
    {
        dest.writeLong(value);
    }

    public static long readLong(Parcel source)
    {
        return source.readLong();
    }

    public static void writeFloat(float value, Parcel dest)
    {
        dest.writeFloat(value);
    }

    public static float readFloat(Parcel source)
    {
        return source.readFloat();
    }

    public static <T extends Enum> void writeEnumInt(T value, Parcel dest)
    {
        if (value != null)
        {
            dest.writeInt(value.ordinal());
        }
        else
        {
            dest.writeInt(-1);
        }
    }

    /**
     * Ordinals index the values array passed in, so writer and reader need the same enum with
     * constants in the same order; the -1 written for null reads back as null.
     */
    public static <T extends Enum> T readEnumInt(Parcel source, T[] values)
    {
        int ordinal = source.readInt();
        if (ordinal >= 0)
        {
            return values[ordinal];
        }
        return null;
    }

    public static void writeCharSequenceObject(CharSequence value, Parcel dest, int flags)
    {
        TextUtils.writeToParcel(value, dest, flags);
    }

    /**
     * TextUtils writes the text together with the spans it supports, and CHAR_SEQUENCE_CREATOR
     * reads that layout back.
     */
    public static CharSequence readCharSequenceObject(Parcel src)
    {
        return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(src);
    }

    public static void writeStringObject(String value, Parcel dest)
    {
        dest.writeString(value); // writeString() already accepts nulls
    }

    public static String readStringObject(Parcel src)
    {
        return src.readString();
    }

    public static <T extends Serializable> void writeSerializableObject(T value, Parcel dest)
    {
        dest.writeSerializable(value);
    }

    /**
     * The cast is unchecked, so a wrong T shows up as a ClassCastException where the caller uses
     * the result.
     */
    public static <T extends Serializable> T readSerializableObject(Parcel src)
    {
        return (T) src.readSerializable();
    }

    public static void writeIntArrayObject(int[] value, Parcel dest)
    {
        dest.writeIntArray(value);
    }

    public static int[] readIntArrayObject(Parcel src)
    {
        return src.createIntArray();
    }

    public static void writeStringArrayObject(String[] value, Parcel dest)
    {
        dest.writeStringArray(value);
    }

    public static String[] readStringArrayObject(Parcel src)
    {
        return src.createStringArray();
    }

    public static void writeArrayHeader(int value, Parcel dest, int flags)
    {
        dest.writeInt(value);
    }

    public static int readArrayHeader(Parcel src)
    {
        return src.readInt();
    }

    /**
     * Single-constant marker that tells a null header from a non-null one.
     */
    public enum Nullable
    {
        NOT_NULL
    }

    private static final int NULL_VALUE = 0;
    /**
     * Non-null shares the encoding of false (1) and null is 0; readNullable treats only an exact 1
     * as non-null.
     */
    private static final int NONNULL_VALUE = FALSE_VALUE;

    public static void writeNullable(Nullable value, Parcel dest)
    {
        dest.writeInt((value != null) ? NONNULL_VALUE : NULL_VALUE);
    }

    public static Nullable readNullable(Parcel src)
    {
        return (src.readInt() == NONNULL_VALUE) ? Nullable.NOT_NULL : null;
    }

    /**
     * Writes the header and returns true when the caller must write the payload next.
     * readObjectHeader mirrors it, so a payload is read only after a non-null header.
     */
    public static boolean writeObjectHeader(Object value, Parcel dest)
    {
        if (value != null)
        {
            writeNullable(Nullable.NOT_NULL, dest);
            return true;
        }
        writeNullable(null, dest);
        return false;
    }

    public static boolean readObjectHeader(Parcel src)
    {
        return (readNullable(src) != null);
    }

    public static void writeBooleanObject(Boolean value, Parcel dest)
    {
        if (writeObjectHeader(value, dest))
        {
            writeBoolean(value, dest);
        }
    }

    public static Boolean readBooleanObject(Parcel src)
    {
        if (readObjectHeader(src))
        {
            return readBoolean(src);
        }
        return null;
    }

    public static void writeIntObject(Integer value, Parcel dest)
    {
        if (writeObjectHeader(value, dest))
        {
            writeInt(value, dest);
        }
    }

    public static Integer readIntObject(Parcel src)
    {
        if (readObjectHeader(src))
        {
            return readInt(src);
        }
        return null;
    }

    public static void writeLongObject(Long value, Parcel dest)
    {
        if (writeObjectHeader(value, dest))
        {
            writeLong(value, dest);
        }
    }

    public static Long readLongObject(Parcel src)
    {
        if (readObjectHeader(src))
        {
            return readLong(src);
        }
        return null;
    }

    /**
     * No header here: writeParcelable records null itself, and the return value only reports
     * whether a value was written.
     */
    public static <T extends Parcelable> boolean writeParcelableObject(T value, Parcel dest, int flags)
    {
        dest.writeParcelable(value, flags);
        return (value != null);
    }

    public static <T extends Parcelable> T readParcelableObject(Parcel src, ClassLoader loader)
    {
        return src.readParcelable(loader);
    }

    public static <T extends Parcelable> void writeParcelableObjectArray(T[] value, Parcel dest, int flags)
    {
        dest.writeParcelableArray(value, flags);
    }

    /**
     * The platform reads a plain Parcelable[], so its items are copied into an array of the type
     * that the caller names.
     */
    public static <T extends Parcelable> T[] readParcelableObjectArray(Parcel src, ClassLoader loader, Class<T[]> type)
    {
        Parcelable[] value = src.readParcelableArray(loader);
        // A null array stays null, and Arrays.copyOf throws ArrayStoreException if an item isn't
        // of the named type.
        return (value != null ? Arrays.copyOf(value, value.length, type) : null);
    }

    /**
     * values() builds a new array on each call, so one copy is kept for readBitmap.
     */
    private static final Bitmap.Config[] BITMAP_CONFIGS = Bitmap.Config.values();

    public static boolean writeBitmap(Bitmap bitmap, Parcel dest)
    {
        if (writeObjectHeader(bitmap, dest))
        {
            // config, size and then raw pixels as a byte array
            writeEnumInt(bitmap.getConfig(), dest);
            writeInt(bitmap.getWidth(), dest);
            writeInt(bitmap.getHeight(), dest);
            // The buffer holds getByteCount() bytes, e.g. 400 for a 10 x 10 ARGB_8888 bitmap, and
            // is written as one byte array after the ordinal, width and height.
            ByteBuffer buffer = ByteBuffer.allocate(bitmap.getByteCount());
            bitmap.copyPixelsToBuffer(buffer);
            dest.writeByteArray(buffer.array());
            return true;
        }
        return false;
    }

    public static Bitmap readBitmap(Parcel source)
    {
        Bitmap result = null;

        if (readObjectHeader(source))
        {
            Bitmap.Config config = readEnumInt(source, BITMAP_CONFIGS);
            int width = readInt(source);
            int height = readInt(source);
            result = Bitmap.createBitmap(width, height, config);
            ByteBuffer buffer = ByteBuffer.allocate(result.getByteCount());
            // readByteArray fills an array of the length it is given. This works only when the
            // rebuilt bitmap, with the same config and size, has the same byte count as the one
            // written.
            source.readByteArray(buffer.array());
            result.copyPixelsFromBuffer(buffer);
        }

        return result;
    }

    public static <T> boolean writeArrayListObjectHeader(List<T> value, Parcel dest, int flags)
    {
        if (writeObjectHeader(value, dest))
        {
            writeArrayHeader(value.size(), dest, flags);
            return true;
        }
        return false;
    }

    public static <T> boolean writeImmutableListObjectHeader(ImmutableList<T> value, Parcel dest, int flags)
    {
        if (writeObjectHeader(value, dest))
        {
            writeArrayHeader(value.size(), dest, flags);
            return true;
        }
        return false;
    }

    /**
     * Returns a list of the written size filled with nulls, e.g. size 3 gives [null, null, null],
     * so the caller can set each index in place; returns null when the header says null.
     */
    public static <T> ArrayList<T> readArrayListObjectHeader(Parcel src)
    {
        if (readObjectHeader(src))
        {
            return new ArrayList<T>(Collections.<T>nCopies(readArrayHeader(src), null));
        }
        return null;
    }

    /**
     * Layout: header, element count, then each element through writeParcelable, so null elements
     * are kept.
     */
    public static <T extends Parcelable> void writeParcelableArrayListObject(List<T> value, Parcel dest, int flags)
    {
        if (writeArrayListObjectHeader(value, dest, flags))
        {
            int count = value.size();
            for (int i = 0; i < count; ++i)
            {
                writeParcelableObject(value.get(i), dest, flags);
            }
        }
    }

    public static <T extends Parcelable> void writeParcelableImmutableListObject(ImmutableList<T> value, Parcel dest, int flags)
    {
        if (writeImmutableListObjectHeader(value, dest, flags))
        {
            int count = value.size();
            for (int i = 0; i < count; ++i)
            {
                writeParcelableObject(value.get(i), dest, flags);
            }
        }
    }

    public static <T extends Parcelable> ArrayList<T> readParcelableArrayListObject(Parcel src, ClassLoader loader)
    {
        ArrayList<T> result = readArrayListObjectHeader(src);
        if (result != null)
        {
            int count = result.size();
            for (int i = 0; i < count; ++i)
            {
                // Reads exactly as many elements as the header counted, overwriting the null
                // placeholders.
                result.set(i, src.<T>readParcelable(loader));
            }
        }
        return result;
    }

    public static <T extends Parcelable> ImmutableList<T> readParcelableImmutableListObject(Parcel src, ClassLoader loader)
    {
        ArrayList<T> result = readParcelableArrayListObject(src, loader);
        // A null list stays null; otherwise the filled ArrayList is wrapped.
        return (result != null) ? new ImmutableListWrapper<T>(result) : null;
    }

    /**
     * No null header is written, so map must not be null. Entries follow the count as key, value
     * pairs in the map's iteration order.
     */
    public static <T extends Parcelable> void writeStringParcelableMap(Map<String, T> map, Parcel dest, int flags)
    {
        int count = map.size();
        writeInt(count, dest);
        for (Map.Entry<String, T> entry : map.entrySet())
        {
            writeStringObject(entry.getKey(), dest);
            writeParcelableObject(entry.getValue(), dest, flags);
        }
    }

    /**
     * Adds to the caller's map without clearing it, so keys already present are overwritten by
     * decoded ones and other entries remain.
     */
    public static <T extends Parcelable> void readStringParcelableMap(Parcel src, ClassLoader loader, Map<String, T> output)
    {
        int count = readInt(src);
        for (int i = 0; i < count; ++i)
        {
            String key = readStringObject(src);
            T value = readParcelableObject(src, loader);
            output.put(key, value);
        }
    }

    /**
     * Null-safe form: header first, then the count and pairs only when the map is not null.
     */
    public static <T extends Parcelable> void writeStringParcelableMapObject(Map<String, T> map, Parcel dest, int flags)
    {
        if (writeObjectHeader(map, dest))
        {
            writeStringParcelableMap(map, dest, flags);
        }
    }

    /**
     * Mirrors writeStringParcelableMapObject, decoding into a new HashMap, or returning null for a
     * null header.
     */
    public static <T extends Parcelable> HashMap<String, T> readStringParcelableHashMapObject(Parcel src, ClassLoader loader)
    {
        HashMap<String, T> result = null;
        if (readObjectHeader(src))
        {
            result = new HashMap<String, T>();
            readStringParcelableMap(src, loader, result);
        }
        return result;
    }
}
