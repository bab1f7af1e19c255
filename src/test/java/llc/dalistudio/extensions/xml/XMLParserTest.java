/*
 * Parses XML text with Android's pull parser into an XMLNode tree and reads it through
 * TypedXMLNode. The first test checks typed attribute and child values, child lists, and default
 * values for missing children. It also checks that mismatched tags give null. The second test
 * checks that a truncated document gives null and that the parse finishes in time.
 */
package llc.dalistudio.extensions.xml;

import static org.junit.Assert.*;

import android.app.Application;
import android.util.Xml;

import java.io.StringReader;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import llc.dalistudio.extensions.typedxml.TypedXMLNode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.xmlpull.v1.XmlPullParser;

/** XML text parsed to a DOM and read through typed nodes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XMLParserTest {
    /**
     * Both tests share this helper, so each parse starts from a fresh pull parser over the given
     * text.
     */
    private static XMLNode parse(String xml) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(xml));
        return XMLParser.parse(parser);
    }

    @Test
    public void parsesDocumentAndReadsTypedValues() throws Exception {
        ElementNode root = (ElementNode) parse(
                "<?xml version=\"1.0\"?><song id=\"0x1F\" live=\"1\"><title>Hi</title>"
                        + "<tag>a</tag><other/><tag>b</tag><rate>2.5</rate></song>");
        TypedXMLNode song = new TypedXMLNode(root);

        assertEquals("song", song.getName());
        // The attribute "0x1F" is read as hexadecimal, so it gives 31.
        assertEquals(31, song.getIntegerAttribute("id", 0));
        assertTrue(song.getBooleanAttribute("live", false));
        assertEquals("Hi", song.getStringNode("title", null));
        assertEquals(2.5f, song.getFloatNode("rate", 0f), 0f);
        TypedXMLNode[] tags = song.getChildList("tag");
        assertEquals(2, tags.length);
        assertEquals("b", tags[1].getText());
        // There are five children in document order: title, tag, other, tag and rate. Filtering by
        // "tag" keeps that order, which is why tags[1] is "b".
        assertEquals(5, song.getChildList().length);
        // A missing child reads as defaults all the way down.
        assertFalse(song.hasChildNode("album"));
        assertEquals(7, song.getChildNode("album").getChildNode("year").getIntegerNode("n", 7));

        // Mismatched closing tags make the whole parse return null rather than a partial tree.
        assertNull(parse("<broken><a></broken>"));
    }

    @Test
    public void truncatedDocumentGivesNull() throws Exception {
        // The parse runs on its own thread and is awaited for at most 10 seconds, so a parser that
        // never returns makes get throw TimeoutException instead of hanging the test run.
        FutureTask<XMLNode> parsing = new FutureTask<>(() -> parse("<playlist><track no=\"1\">"));
        new Thread(parsing).start();
        assertNull(parsing.get(10, TimeUnit.SECONDS));
    }
}
