/*
 * Gives each activity instance a nonzero long id that survives saved state. The constructor reuses
 * the id stored in the saved Bundle; if there is none, it takes the next value from a process-wide
 * counter. On the first generateUUID call the counter is loaded from SharedPreferences, and it is
 * written back after every increment, so numbering continues after the process restarts. One key
 * string names both the Bundle entry and the preferences file.
 */
package llc.dalistudio.extensions.android.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

public class ActivityUUID
{
    private static final String UUID_NODE_ID = "a";
    private static final String INSTANCE_DATA_ID = "BwsKCwYBDg8GAQ4LBAgAAA";
    /**
     * Zero means no id: it is the default for a missing Bundle or preferences entry and is
     * rejected by generateUUID.
     */
    private static final long INVALID_UUID = 0;

    /**
     * Shared by all instances; opened once and then only incremented in memory.
     */
    private static SharedPreferences _persistentData;
    private static long _lastActivityUUID;

    private final long _uuid;

    public ActivityUUID(Context context, Bundle savedState)
    {
        this._uuid = readUUID(context, savedState);
    }

    public long get()
    {
        return _uuid;
    }

    public void onSaveInstanceState(Bundle outState)
    {
        outState.putLong(INSTANCE_DATA_ID, _uuid);
    }

    private static long readUUID(Context context, Bundle savedState)
    {
        long uuid;

        if (savedState != null)
        {
            uuid = savedState.getLong(INSTANCE_DATA_ID, INVALID_UUID);
        }
        else
        {
            uuid = INVALID_UUID;
        }

        // A saved id of zero, or no saved state at all, falls through to generating a fresh id.
        return (uuid != INVALID_UUID) ? uuid : generateUUID(context);
    }

    public static long generateUUID(Context context)
    {
        // Storage needs a Context, so it is opened on the first call rather than when the class
        // loads.
        if (_persistentData == null)
        {
            //create or open storage
            _persistentData = context.getSharedPreferences(INSTANCE_DATA_ID, 0);
            //read previous data
            _lastActivityUUID = _persistentData.getLong(UUID_NODE_ID, INVALID_UUID);
        }

        // Pre-increment, so a stored 41 gives 42 and the persisted value becomes 42.
        long uuid = ++_lastActivityUUID;

        if (uuid == INVALID_UUID)
            throw new RuntimeException("You have somehow managed to create a total of " + Long.MAX_VALUE
                    + " activities during lifetime of your app! =)");

        //save UUID
        _persistentData.edit().putLong(UUID_NODE_ID, uuid).apply();

        return uuid;
    }
}
