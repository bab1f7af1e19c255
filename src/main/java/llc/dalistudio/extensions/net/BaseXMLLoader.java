/*
 * Parses the downloaded bytes as UTF-8 XML with an XmlPullParser and XMLParser, then passes the
 * resulting ElementNode tree to the subclass.
 */
package llc.dalistudio.extensions.net;

import llc.dalistudio.extensions.streams.ByteArrayInputStream;
import llc.dalistudio.extensions.xml.ElementNode;
import llc.dalistudio.extensions.xml.XMLParser;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public abstract class BaseXMLLoader extends NetworkContentLoader {

	private static final String UTF = "utf-8";
	
	@Override
	protected final boolean onProcessContent(byte[] raw) {
		try {
			ByteArrayInputStream buffer = new ByteArrayInputStream(raw);
			XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
			
			parser.setInput(buffer, UTF);
			
			// A root that is not an ElementNode raises ClassCastException.
			ElementNode content = (ElementNode) XMLParser.parse(parser);
			
			return onProcessContent(content);
		} catch (XmlPullParserException e) {
			// Parse errors escape as unchecked exceptions instead of a false result.
			throw new RuntimeException(e);
		}
	}
	
	protected abstract boolean onProcessContent(ElementNode content);
	
}
