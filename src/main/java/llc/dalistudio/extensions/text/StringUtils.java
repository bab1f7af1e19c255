package llc.dalistudio.extensions.text;

/**
 * Null-tolerant helpers for CharSequence values.
 */
public class StringUtils {
    /**
     * A zero length string returned by {@link #toNonNullString(CharSequence)} for null input.
     */
    private static final String EMPTY_STRING = "";

    /**
     * Compare two {@link java.lang.CharSequence} by identity or value.
     * <p/>
     * This method will compare the two argument sequences by identity and return true if they are
     * the same object.  If they are not the same object, the sequences' string values will then be
     * compared.  If the string values are the same, the method will return true else it will
     * return false. In the exception case that one or both of the sequences are null values, the
     * method will return true only if both sequences are null.
     *
     * @param a
     *         The first sequence to be checked for equality.
     * @param b
     *         The second sequence to be checked for equality.
     * @return True is the sequences are the same by identity or values; otherwise false.
     */
    public static boolean equals(CharSequence a, CharSequence b) {
        // if the two strings are the same object the objects are the same, or if the string contents
        // are the same the object values are the same
        return (a == b
                || ((a != null && b != null) && a.toString().equals(b.toString())));
    }

    /**
     * Check if a {@link java.lang.CharSequence} is empty or not.
     * <p/>
     * This method provides a null safe check on a {@link java.lang.CharSequence}.  If the
     * argument is null, it will return true indicating the string is empty.  If the argument is
     * not null, it will return true if the {@link java.lang.CharSequence#length()} of the
     * argument is 0.  If the {@link java.lang.CharSequence} is non-zero length, the method will
     * return false.
     *
     * @param str
     *         The {@link java.lang.CharSequence} to be checked for empty or not.
     * @return True is the {@link java.lang.CharSequence} is empty; otherwise false.
     */
    public static boolean isEmpty(CharSequence str) {
        return (str == null || str.length() == 0);
    }

    /**
     * Get the argument value as a string, trying to avoid null values.
     * <p/>
     * This method provides a null safe way to get a {@link java.lang.String} from a
     * {@link java.lang.CharSequence}.  If the argument is null, it will return an empty
     * {@link java.lang.String}.  If the argument is not null, the output of the
     * {@link java.lang.Object#toString()} method of the argument will be returned.
     *
     * @param cs
     *         The {@link java.lang.CharSequence} value.
     * @return The {@link java.lang.String} value of the argument.
     */
    public static String toNonNullString(CharSequence cs) {
        // Callers can use the result without a null check; the same constant is returned for every
        // null input.
        return (cs == null)
                ? EMPTY_STRING
                : cs.toString();
    }
}
