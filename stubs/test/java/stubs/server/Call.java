// Stands in for the content server behind the missing native library "karaoke": a request as the app made it.
package stubs.server;

/** A request as the app made it: the request class's simple name, the ctor's name (e.g. "ctor", "ctorOffline"), and the ctor arguments after the wrapper and the server handle (Strings, ints, longs, booleans, byte[]... as passed). */
public final class Call {
    public final String request;
    public final String ctor;
    public final Object[] args;

    public Call(String request, String ctor, Object[] args) {
        this.request = request;
        this.ctor = ctor;
        this.args = args;
    }
}
