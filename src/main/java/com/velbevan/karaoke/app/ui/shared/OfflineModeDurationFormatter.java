/*
 * Formats seconds as hours and minutes and drops leftover seconds: 3900 gives "1hr 5min", 3600
 * gives "1hr" and 59 gives "0min".
 */
package com.velbevan.karaoke.app.ui.shared;

public class OfflineModeDurationFormatter
{
    public static String format(long seconds)
    {
        long hours = seconds / 3600L;
        long minutes = (seconds - (hours * 3600L)) / 60L;

        if (hours > 0)
        {
            if (minutes > 0)
                return hours + "hr " + minutes + "min";
            else
                return hours + "hr";
        }
        else
        {
            return minutes + "min";
        }
    }
}
