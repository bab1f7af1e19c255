/*
 * Splits a URL string into its parts at construction and keeps any query as URLVariables.
 * toURLString rebuilds the string with the current request data as the query, and openConnection
 * opens a connection on that string.
 */
package llc.dalistudio.extensions.net;

import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;

import org.apache.http.client.utils.URIUtils;

/**
 * URL Request.
 * 
 */
public class URLRequest
	implements
	IURLRequest {

	public static enum Method {
		GET
	}

	private static final String ACCEPT_ENCODING = "Accept-Encoding";
	private static final String IDENTITY = "identity";

	private String _protocol;
	private String _host;
	private int _port;
	private String _path;
	private String _fragment;
	private URLRequestData _data;

	private Method _method = Method.GET;

	public URLRequest(String url) {
		// If the URL is malformed, the exception is ignored and the fields keep their defaults:
		// null parts and port 0.
		try {
			URL u = new URL(url);

			_protocol = u.getProtocol();
			_host = u.getHost();
			// getPort gives -1 when the URL has no explicit port, and createURI then writes no
			// port.
			_port = u.getPort();
			_path = u.getPath();
			_fragment = u.getRef();

			String query = u.getQuery();

			if (query != null && query.length() > 0)
				_data = new URLVariables(query);

		} catch (MalformedURLException e) {
		}
	}

	public void setData(URLRequestData data) {
		_data = data;
	}

	@Override
	public URLConnection openConnection() {
		try {

			String url = toURLString();
			URLConnection c = new URL(url).openConnection();
			c.setDoInput(true);
			c.setUseCaches(false);
			// Asking for the identity encoding keeps the server from compressing the body.
			c.setRequestProperty(ACCEPT_ENCODING, IDENTITY);

			return c;

		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public String toURLString() {
		String query = null;

		// Data becomes the query only for GET, the one method defined; a setData call replaces the
		// query parsed in the constructor.
		if (_method == Method.GET && _data != null)
			query = _data.toURLString();

		try {
			// The fragment is passed as null, so it is dropped from the rebuilt URL.
			return URIUtils.createURI(_protocol, _host, _port, _path, query, null)
				.toASCIIString();
		} catch (URISyntaxException e) {
			return null;
		}
	}
}
