/*
 * Builds an ElementNode tree from an XmlPullParser, starting at its first start tag and reading
 * only that root element. Any exception or error during parsing makes parse return null.
 */
package llc.dalistudio.extensions.xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class XMLParser {


    public static XMLNode parse(XmlPullParser parser) {
        try {
            int eventType;

            // Events before the first start tag, such as the document start, are skipped.
            while ((eventType = parser.getEventType()) != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        return parseNode(parser);
                    default:
                        parser.next();
                }
            }
        }
        catch (Throwable e) {
            //parse or IO errors yield null
        }

        return null;
    }

    private static XMLNode parseNode(XmlPullParser parser) throws Throwable {
        int eventType = parser.getEventType();

        switch(eventType) {
            case XmlPullParser.START_TAG: {
                ElementNode node = new ElementNode(parser.getName());

                for (int i = 0, l = parser.getAttributeCount(); i < l; i++) {
                    node.setAttribute(parser.getAttributeName(i), parser.getAttributeValue(i));
                }

                parser.next();

                // Each child's parseNode leaves the parser on that child's last event, its END_TAG
                // or its TEXT, and the next() below moves past it.
                while(parser.getEventType() != XmlPullParser.END_TAG) {
                    if (parser.getEventType() == XmlPullParser.END_DOCUMENT) {
                        throw new XmlPullParserException("Unexpected end of document");
                    }
                    // Events other than start tags and text yield null, which addChild drops.
                    node.addChild(parseNode(parser));
                    parser.next();
                }

                return node;
            }

            case XmlPullParser.TEXT: {
                return new TextNode(parser.getText());
            }
        }

        return null;
    }
}
