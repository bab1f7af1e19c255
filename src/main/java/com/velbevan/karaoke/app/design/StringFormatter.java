package com.velbevan.karaoke.app.design;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class StringFormatter {

    /**
     * A SimpleDateFormat is not thread-safe, so this shared instance must not be used from several
     * threads at once.
     */
    private static final SimpleDateFormat DATE_FORMAT;

    static {
        DATE_FORMAT = new SimpleDateFormat("d MMMM yyyy, H:mm", Locale.US);
        // The time zone is read once, at class load, and is not updated afterwards.
        DATE_FORMAT.setTimeZone(Calendar.getInstance().getTimeZone());
    }

    /**
     * The duration is passed as its own position, so durations of 3600 seconds or more get an
     * hours field.
     */
    public static String formatPlaybackDurationSeconds(float durationSeconds) {
        return formatPlaybackPositionSeconds(durationSeconds, durationSeconds);
    }

    /**
     * Fractions are truncated. Hours appear when the position or the duration reaches 3600 s, and
     * then minutes are padded to two digits. For example, 65 s in a 4000 s track gives "0:01:05",
     * and in a 100 s track gives "1:05".
     */
    public static String formatPlaybackPositionSeconds(float positionSeconds, float durationSeconds) {
        int posSecRounded = (int) positionSeconds;

        StringBuilder bld = new StringBuilder();

        // Hours
        int hours = posSecRounded / 3600;
        if (hours > 0 || durationSeconds >= 3600) {
            bld.append(hours);
            bld.append(":");
        }

        posSecRounded = posSecRounded - hours * 3600;

        // Minutes
        int minutes = posSecRounded / 60;
        if (bld.length() > 0 && minutes < 10) {
            bld.append("0");
        }
        bld.append(minutes);
        bld.append(":");

        posSecRounded = posSecRounded - minutes * 60;

        if (posSecRounded < 10) {
            bld.append("0");
        }

        bld.append(posSecRounded);

        return bld.toString();
    }

    public static String formatDate(Date date) {
        return DATE_FORMAT.format(date);
    }

}
