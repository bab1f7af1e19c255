// Stands in for the content server behind the missing native library "karaoke": the answer to a request.
package stubs.server;

/** The answer: ok with content (compact JSON or plain string, may be null for status-only), or failed with errorKind (0 transport, 1 content) and error details JSON. */
public final class Reply {
    public final boolean ok;
    public final String content;
    public final int errorKind;
    public final String errorDetails;

    private Reply(boolean ok, String content, int errorKind, String errorDetails) {
        this.ok = ok;
        this.content = content;
        this.errorKind = errorKind;
        this.errorDetails = errorDetails;
    }

    public static Reply ok(String content) {
        return new Reply(true, content, 0, null);
    }

    public static Reply fail(int errorKind, String errorDetails) {
        return new Reply(false, null, errorKind, errorDetails);
    }
}
