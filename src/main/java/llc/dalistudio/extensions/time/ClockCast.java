package llc.dalistudio.extensions.time;

/**
 * A class meant for clock casting stuff.
 * <p/>
 * Clock A is the local clock and clock B the remote one.  A correction calculated with
 * {@code calculateCorrection} converts a time from clock A to clock B with {@code convertAB} and
 * back from clock B to clock A with {@code convertBA}.
 */
public class ClockCast {
    /**
     * Calculate the clock correction from a round trip.
     * <p/>
     * The remote time is assumed to have been taken halfway between the local send and receive
     * times, so the midpoint of those is used as the local time.
     *
     * @param sent
     *            The {@code long} representing time sent to the remote system.
     * @param remote
     *            The {@code long} representing time received at the remote system.
     * @param received
     *            The {@code long} representing time received back at the local system.
     * @return The {@code long} value of the calculated correction.
     */
    public static long calculateCorrection(long sent, long remote, long received) {
        // Adds half the difference instead of averaging the sum, which avoids overflowing a long.
        // E.g. sent 1000, remote 5100, received 1200 gives a local midpoint of 1100 and a
        // correction of 4000. Integer division drops half a unit when the round trip is odd.
        return calculateCorrection((sent + ((received - sent) / 2)), remote);
    }

    /**
     * Calculate the clock correction value, converting local and remote time values into the
     * correction.
     * <p/>
     * Since there is no way to calculate the amount of time between the local time set and the
     * remote time set, this method will do nothing more than return the remote time value minus the
     * local time value.
     * <p/>
     * The method will returned time correction that will be added to any local time value to
     * calculate the corresponding remote time.
     *
     * @param localTime
     *            The {@code long} representing the local clock when the remote clock was set.
     * @param remoteTime
     *            The {@code long} representing the remote clock set time.
     * @return The {@code long} value of the calculated correction.
     */
    public static long calculateCorrection(long localTime, long remoteTime) {
        // E.g. local 1100 and remote 5100 give 4000.
        return remoteTime - localTime;
    }

    /**
     * Convert a local time value to a remote time value using the correction value calculated.
     * <p/>
     * This method will add the correction to the local time in order to calculate the time in the
     * remote system.
     *
     * @param localTime
     *            The {@code long} representing the time in the local system.
     * @param correction
     *            The {@code long} representing the correction value.
     * @return The {@code long} value of the calculated time in the remote system.
     */
    public static long convertAB(long localTime, long correction) {
        // E.g. local 1300 with correction 4000 gives remote 5300.
        return localTime + correction;
    }

    /**
     * Convert a remote time value to a local time value using the correction value calculated.
     * <p/>
     * This method will subtract the correction from the remote time in order to calculate the time
     * in the local system.
     *
     * @param remoteTime
     *            The {@code long} representing the time in the remote system.
     * @param correction
     *            The {@code long} representing the correction value.
     * @return The {@code long} value of the calculated time in the local system.
     */
    public static long convertBA(long remoteTime, long correction) {
        // Inverse of convertAB: remote 5300 with correction 4000 gives local 1300.
        return remoteTime - correction;
    }
}
