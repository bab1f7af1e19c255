/*
 * Supplies the connection that BaseNetworkContentLoader opens, configures and reads.
 */
package llc.dalistudio.extensions.net;

import java.net.URLConnection;

public interface IURLRequest {

	URLConnection openConnection();

}
