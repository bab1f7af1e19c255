package llc.dalistudio.extensions.json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//------------------------------------------------------------------------------
@SuppressWarnings("unused")
public class JSONHelper
{

    /**
     * The nullable boolean getter returns these shared instances.
     */
    public static final Boolean TRUE = true, FALSE = false;

    /**
     * A convenience helper for returning a boolean from a json object.
     *
     * @param json The json object to get the raw member from.
     * @param name The name of the member to get.
     * @param defaultValue The default value to return if a member can't be found.
     *
     * @return The value of the member represented by 'name'.
     */
    public static boolean getBooleanMember(final JSONObject json, final String name, final boolean defaultValue)
    {
        // The has() check sends a missing member straight to the default. A member that exists but
        // cannot be coerced also ends up at the default, and so does an explicit JSON null,
        // because getBoolean throws for it.
        if (json.has(name))
        {
            try
            {
                return json.getBoolean(name);
            }
            catch (JSONException ignored)
            {
            }
        }

        return defaultValue;
    }

    /**
     * A convenience helper for returning a nullable boolean from a json object.
     *
     * @param json The json object to get the raw member from.
     * @param name The name of the member to get.
     * @param defaultValue The default value to return if a member can't be found.
     *
     * @return The value of the member represented by 'name'.
     */
    public static Boolean getBooleanMember(final JSONObject json, final String name, final Boolean defaultValue)
    {
        if (json.has(name))
        {
            try
            {
                // A null defaultValue is allowed here, so this overload can return null when the
                // member is absent or not a boolean.
                return json.getBoolean(name) ? TRUE : FALSE;
            }
            catch (JSONException ignored)
            {
            }
        }

        return defaultValue;
    }

    /**
     * A convenience helper for returning an int from a json object.
     *
     * @param json The json object to get the raw member from.
     * @param name The name of the member to get.
     * @param defaultValue The default value to return if a member can't be found.
     *
     * @return The value of the member represented by 'name'.
     */
    public static int getIntMember(final JSONObject json, final String name, final int defaultValue)
    {
        if (json.has(name))
        {
            try
            {
                // getInt coerces other numbers by truncation, so 3.9 becomes 3. Numeric strings
                // are parsed, so "42" becomes 42.
                return json.getInt(name);
            }
            catch (final JSONException ignored)
            {
            }
        }

        return defaultValue;
    }

    /**
     * A convenience helper for returning a nullable int from a json object.
     *
     * @param json The json object to get the raw member from.
     * @param name The name of the member to get.
     * @param defaultValue The default value to return if a member can't be found.
     *
     * @return The value of the member represented by 'name'.
     */
    public static Integer getIntMember(final JSONObject json, final String name, final Integer defaultValue)
    {
        if (json.has(name))
        {
            try
            {
                // The value is autoboxed. A null default is passed through unchanged, so callers
                // can get null back.
                return json.getInt(name);
            }
            catch (final JSONException ignored)
            {
            }
        }

        return defaultValue;
    }

    /**
     * A convenience helper for returning an int64 from a json object.
     *
     * @param json The json object to get the raw member from.
     * @param name The name of the member to get.
     * @param defaultValue The default value to return if a member can't be found.
     *
     * @return The value of the member represented by 'name'.
     */
    public static long getInt64Member(final JSONObject json, final String name, final int defaultValue)
    {
        // The int default is widened to long on the fallback path.
        if (json.has(name))
        {
            try
            {
                return json.getLong(name);
            }
            catch (final JSONException ignored)
            {
            }
        }

        return defaultValue;
    }

    /**
     * A convenience helper for returning a nullable int64 from a json object.
     *
     * @param json The json object to get the raw member from.
     * @param name The name of the member to get.
     * @param defaultValue The default value to return if a member can't be found.
     *
     * @return The value of the member represented by 'name'.
     */
    public static Long getInt64Member(final JSONObject json, final String name, final Long defaultValue)
    {
        if (json.has(name))
        {
            try
            {
                return json.getLong(name);
            }
            catch (final JSONException ignored)
            {
            }
        }

        return defaultValue;
    }

    /**
     * A convenience helper for returning a float from a json object.
     *
     * @param json The json object to get the raw member from.
     * @param name The name of the member to get.
     * @param defaultValue The default value to return if a member can't be found.
     *
     * @return The value of the member represented by 'name'.
     */
    public static float getFloatMember(final JSONObject json, final String name, final float defaultValue)
    {
        if (json.has(name))
        {
            double value;
            try
            {
                // Any JSON number or numeric string is read as a double first. A missing member or
                // a failed read returns the default.
                value = json.getDouble(name);
            }
            catch (final JSONException ignored)
            {
                return defaultValue;
            }

            // Narrowing loses precision. Magnitudes beyond float range become infinity, e.g. 1e40
            // becomes Infinity.
            return (float)value;
        }

        return defaultValue;
    }

    /**
     * A convenience helper for returning a nullable float from a json object.
     *
     * @param json The json object to get the raw member from.
     * @param name The name of the member to get.
     * @param defaultValue The default value to return if a member can't be found.
     *
     * @return The value of the member represented by 'name'.
     */
    public static Float getFloatMember(final JSONObject json, final String name, final Float defaultValue)
    {
        if (json.has(name))
        {
            try
            {
                // Narrowed to float as in the primitive overload. Out-of-range values become
                // infinity rather than falling back to the default.
                return (float)json.getDouble(name);
            }
            catch (final JSONException ignored)
            {
            }
        }

        return defaultValue;
    }

    /**
     * A convenience helper for returning a string from a json object.
     *
     * @param json The json object to get the raw member from.
     * @param name The name of the member to get.
     * @param defaultValue The default value to return if a member can't be found.
     *
     * @return The value of the member represented by 'name'.
     */
    public static String getStringMember(final JSONObject json, final String name, final String defaultValue)
    {
        if (json.has(name))
        {
            try
            {
                // getString also coerces non-string values, so the number 5 is returned as "5".
                // Only an explicit JSON null falls back to the default.
                return json.getString(name);
            }
            catch (final JSONException ignored)
            {
            }
        }

        return defaultValue;
    }

    /**
     * A convenience helper for converting a json numeric member to an enum.
     *
     * @param json The json object to get the enum member from.
     * @param name The name of the member to get.
     * @param values The valid values array for this enum.
     * @param <T> The type of the enum.
     *
     * @return The enum value corresponding to the member 'name'.
     */
    public static <T extends Enum<?>> T getEnumMember(final JSONObject json, final String name, final T[] values)
    {
        // With no default, a missing, non-numeric or out-of-range member yields null.
        return getEnumMember(json, name, values, null);
    }

    /**
     * A convenience helper for converting a json numeric member to an enum.
     *
     * @param json The json object to get the enum member from.
     * @param name The name of the member to get.
     * @param values The valid values array for this enum.
     * @param defaultValue The default value to return if a member can't be found.
     * @param <T> The type of the enum.
     *
     * @return The enum value corresponding to the member 'name'.
     */
    public static <T extends Enum<?>> T getEnumMember(final JSONObject json, final String name, final T[] values, final T defaultValue)
    {
        if (json.has(name))
        {
            try
            {
                // Enums are stored by ordinal, as putEnumMember writes them. Reordering or
                // inserting constants changes which constant an already stored number decodes to.
                final int ordinal = json.getInt(name);
                // Out-of-range ordinals fall back to the default. For example, 5 with three
                // constants, or -1, gives defaultValue.
                if (ordinal >= 0 && ordinal < values.length)
                {
                    return values[ordinal];
                }
            }
            catch (final JSONException ignored)
            {
            }
        }

        return defaultValue;
    }

    /**
     * A convenience helper for returning a json object from a json object.
     *
     * @param json The json object to get the raw member from.
     * @param name The name of the member to get.
     * @param defaultValue The default value to return if a member can't be found.
     *
     * @return The value of the member represented by 'name'.
     */
    @SuppressWarnings("unused")
    public static JSONObject getObjectMember(final JSONObject json, final String name, final JSONObject defaultValue)
    {
        if (json.has(name))
        {
            try
            {
                return json.getJSONObject(name);
            }
            catch (final JSONException ignored)
            {
            }
        }

        return defaultValue;
    }

    /**
     * A convenience helper for returning a json object from a json object.
     *
     * @param json The json object to get the raw member from.
     * @param name The name of the member to get.
     *
     * @return The value of the member represented by 'name'.
     */
    public static JSONObject getObjectMember(final JSONObject json, final String name)
    {
        if (json.has(name))
        {
            try
            {
                return json.getJSONObject(name);
            }
            catch (final JSONException ignored)
            {
            }
        }

        // Returns a new, detached object on each miss. Filling it in does not add it to json.
        return new JSONObject();
    }

    /**
     * A convenience helper for returning a json array from a json object.
     *
     * @param json The json object to get the raw member from.
     * @param name The name of the member to get.
     *
     * @return The value of the member represented by 'name'.
     */
    public static JSONArray getArrayMember(final JSONObject json, final String name)
    {
        if (json.has(name))
        {
            try
            {
                return json.getJSONArray(name);
            }
            catch (final JSONException ignored)
            {
            }
        }

        // Returns a new, detached array on each miss. Appending to it does not add it to json.
        return new JSONArray();
    }

    /**
     * A convenience helper for returning a json array from a json object.
     *
     * @param json The json object to get the raw member from.
     * @param name The name of the member to get.
     * @param defaultValue The default value to return if a member can't be found.
     *
     * @return The value of the member represented by 'name'.
     */
    public static JSONArray getArrayMember(final JSONObject json, final String name, final JSONArray defaultValue)
    {
        if (json.has(name))
        {
            try
            {
                return json.getJSONArray(name);
            }
            catch (final JSONException ignored)
            {
            }
        }

        return defaultValue;
    }

    /**
     * A convenience helper for returning an int from a json array.
     *
     * @param json The json array to get the raw member from.
     * @param index The index of the element to get.
     * @param defaultValue The default value to return if the index is out of bounds.
     *
     * @return The value of the member represented by 'index'.
     */
    public static int getArrayIntElement(final JSONArray json, final int index, final int defaultValue)
    {
        // There is no bounds check here. An index out of range and a non-numeric element both
        // throw JSONException, so both return the default.
        try
        {
            return json.getInt(index);
        }
        catch (final JSONException ignored)
        {
        }

        return defaultValue;
    }

    /**
     * A convenience helper for returning a string from a json array.
     *
     * @param json The json array to get the raw member from.
     * @param index The index of the element to get.
     * @param defaultValue The default value to return if the index is out of bounds.
     *
     * @return The value of the member represented by 'index'.
     */
    public static String getArrayStringElement(final JSONArray json, final int index, final String defaultValue)
    {
        try
        {
            return json.getString(index);
        }
        catch (final JSONException ignored)
        {
        }

        return defaultValue;
    }

    /**
     * A convenience helper for returning a json object from a json array.
     *
     * @param json The json array to get the raw member from.
     * @param index The index of the element to get.
     *
     * @return The value of the member represented by 'index'.
     */
    public static JSONObject getArrayObjectElement(final JSONArray json, final int index)
    {
        // Each call gets its own empty default object, which is not attached to the array.
        return getArrayObjectElement(json, index, new JSONObject());
    }

    /**
     * A convenience helper for returning a json object from a json array.
     *
     * @param json The json array to get the raw member from.
     * @param index The index of the element to get.
     * @param defaultValue The default value to return if the index is out of bounds.
     *
     * @return The value of the member represented by 'index'.
     */
    public static JSONObject getArrayObjectElement(final JSONArray json, final int index, final JSONObject defaultValue)
    {
        try
        {
            return json.getJSONObject(index);
        }
        catch (final JSONException ignored)
        {
        }

        return defaultValue;
    }

    /**
     * A convenience helper for putting a boolean into a json object.
     *
     * @param value The boolean to put into the variable.
     * @param json The json object to put the member into.
     * @param memberName The name of the member to put into the json object.
     */
    public static void putBooleanMember(final boolean value, final JSONObject json, final String memberName)
    {
        // put only fails here for a null member name. That failure is rethrown unchecked instead
        // of being ignored.
        try
        {
            json.put(memberName, value);
        }
        catch (final JSONException e)
        {
            throw new RuntimeException(e);
        }
    }

    /**
     * A convenience helper for putting a nullable boolean into a json object.
     *
     * @param value The boolean to put into the variable.
     * @param json The json object to put the member into.
     * @param memberName The name of the member to put into the json object.
     */
    public static void putBooleanMember(final Boolean value, final JSONObject json, final String memberName)
    {
        // A null value leaves the member as it is. Nothing is written and nothing is removed.
        if (value != null)
        {
            putBooleanMember(value.booleanValue(), json, memberName);
        }
    }

    /**
     * A convenience helper for putting an int into a json object.
     *
     * @param value The value to put into the variable.
     * @param json The json object to put the member into.
     * @param memberName The name of the member to put into the json object.
     */
    public static void putIntMember(final int value, final JSONObject json, final String memberName)
    {
        try
        {
            json.put(memberName, value);
        }
        catch (final JSONException e)
        {
            throw new RuntimeException(e);
        }
    }

    /**
     * A convenience helper for putting a nullable int into a json object.
     *
     * @param value The value to put into the variable.
     * @param json The json object to put the member into.
     * @param memberName The name of the member to put into the json object.
     */
    public static void putIntMember(final Integer value, final JSONObject json, final String memberName)
    {
        // A null value leaves the member as it is. Nothing is written and nothing is removed.
        if (value != null)
        {
            putIntMember(value.intValue(), json, memberName);
        }
    }

    /**
     * A convenience helper for putting a float into a json object.
     *
     * @param value The value to put into the variable.
     * @param json The json object to put the member into.
     * @param memberName The name of the member to put into the json object.
     */
    public static void putFloatMember(final float value, final JSONObject json, final String memberName)
    {
        // Widened to double because JSONObject has no float overload. This shows float rounding,
        // e.g. 0.1f is stored as 0.10000000149011612.
        final double converted = value;

        try
        {
            // NaN and infinite values make put throw, and that surfaces as a RuntimeException.
            json.put(memberName, converted);
        }
        catch (final JSONException e)
        {
            throw new RuntimeException(e);
        }
    }

    /**
     * A convenience helper for putting a string into a json object.
     *
     * @param value The value to put into the variable.
     * @param json The json object to put the member into.
     * @param memberName The name of the member to put into the json object.
     */
    public static void putStringMember(final String value, final JSONObject json, final String memberName)
    {
        try
        {
            // Unlike the nullable putters above, a null string is passed to put, and put with a
            // null value removes any existing member.
            json.put(memberName, value);
        }
        catch (final JSONException e)
        {
            throw new RuntimeException(e);
        }
    }

    /**
     * A convenience helper for putting a nullable enum into a json object.
     *
     * @param value The value to put into the variable.
     * @param json The json object to put the member into.
     * @param memberName The name of the member to put into the json object.
     * @param <T> The type of the enum.
     */
    public static <T extends Enum<?>> void putEnumMember(final T value, final JSONObject json, final String memberName)
    {
        if (value != null)
        {
            try
            {
                // Writes the ordinal that getEnumMember decodes. Stored data therefore depends on
                // declaration order.
                json.put(memberName, value.ordinal());
            }
            catch (final JSONException e)
            {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * A convenience helper for putting a nullable json object into a json object.
     *
     * @param value The value to put into the variable.
     * @param json The json object to put the member into.
     * @param memberName The name of the member to put into the json object.
     */
    public static void putObjectMember(final JSONObject value, final JSONObject json, final String memberName)
    {
        // A null value is skipped, so any existing member is kept.
        if (value != null)
        {
            try
            {
                json.put(memberName, value);
            }
            catch (final JSONException e)
            {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * A convenience helper for putting a nullable json array into a json object.
     *
     * @param value The value to put into the variable.
     * @param json The json object to put the member into.
     * @param memberName The name of the member to put into the json object.
     */
    public static void putArrayMember(final JSONArray value, final JSONObject json, final String memberName)
    {
        // A null value is skipped, so any existing member is kept.
        if (value != null)
        {
            try
            {
                json.put(memberName, value);
            }
            catch (final JSONException e)
            {
                throw new RuntimeException(e);
            }
        }
    }
}
//------------------------------------------------------------------------------
