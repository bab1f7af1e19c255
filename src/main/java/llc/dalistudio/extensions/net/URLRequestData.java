/*
 * Contract for request data that renders itself as an encoded query string.
 */
package llc.dalistudio.extensions.net;

public interface URLRequestData {
	public String toURLString();
}
