/*
 * Holds an ordered list of name-value pairs as request data for URLRequest, parsed from or encoded
 * to a UTF-8 form-encoded query string.
 */
package llc.dalistudio.extensions.net;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

public class URLVariables
	implements
	URLRequestData {

	private final List<NameValuePair> _variables;

	public URLVariables() {
		_variables = new ArrayList<NameValuePair>();
	}

	public URLVariables(String str) {
		try {
			// Relative URI holding only the query part
			URI u = new URI("?" + str);
			// URLEncodedUtils splits the query on & and = and decodes each pair as UTF-8; a string
			// that does not form a valid URI fails here and is rethrown unchecked.
			_variables = URLEncodedUtils.parse(u, HTTP.UTF_8);

		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public void add(String key, String value) {
		_variables.add(new BasicNameValuePair(key, value));
	}

	@Override
	public String toURLString() {
		return URLEncodedUtils.format(_variables, HTTP.UTF_8);
	}

}
