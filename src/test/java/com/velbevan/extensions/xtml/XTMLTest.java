package com.velbevan.extensions.xtml;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Application;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.Xml;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velbevan.extensions.mvo.XTMLViewBinding;

import java.io.StringReader;

import llc.dalistudio.extensions.typedxml.TypedXMLNode;
import llc.dalistudio.extensions.xml.ElementNode;
import llc.dalistudio.extensions.xml.XMLNode;
import llc.dalistudio.extensions.xml.XMLParser;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.xmlpull.v1.XmlPullParser;

/** XTML markup parsed and shown through XTMLViewBinding. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XTMLTest {
    @Test
    public void markupBecomesStyledViews() throws Exception {
        // The markup holds a centred paragraph with bold and underlined runs, an unknown junk
        // element, and a one-row table whose first cell asks for 30% width and whose second cell
        // gives no width.
        TypedXMLNode doc = new TypedXMLNode((ElementNode) parse(
                "<doc><p align=\"center\">ab<b>cd</b>e<u>f</u></p><junk/><table><row><cell width=\"30%\"><p>x</p></cell>"
                        + "<cell><p>y</p></cell></row></table></doc>"));
        // Parsing passes from XmlPullParser to XMLNode, then TypedXMLNode, then an
        // XTMLVerticalList whose children are the paragraph and the table.
        XTMLVerticalList list = XTMLParser.parseVerticalList(doc);
        // The unknown element is dropped, not kept as an empty slot.
        assertEquals(2, list.getNumChildren());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        FrameLayout target = new FrameLayout(activity);
        target.setId(42);
        root.addView(target);
        // The binding is built with id 42, and the list view is expected as the first child of the
        // view with that id, not of root itself.
        XTMLViewBinding binding = new XTMLViewBinding(true, 42);
        binding.setData(list);
        binding.attach(root);

        XTMLVerticalListView listView = (XTMLVerticalListView) target.getChildAt(0);
        TextView first = (TextView) listView.getChildAt(0);
        // The runs concatenate as "ab" + "cd" + "e" + "f" = "abcdef".
        assertEquals("abcdef", first.getText().toString());
        // Masking with Gravity.CENTER checks that both centring bits are set, whatever other
        // gravity bits are present.
        assertEquals(Gravity.CENTER, first.getGravity() & Gravity.CENTER);
        Spanned text = (Spanned) first.getText();
        StyleSpan bold = text.getSpans(0, text.length(), StyleSpan.class)[0];
        assertEquals(Typeface.BOLD, bold.getStyle());
        // Bold covers "cd": it starts at index 2, after "ab", and ends at index 4, exclusive.
        assertEquals(2, text.getSpanStart(bold));
        assertEquals(4, text.getSpanEnd(bold));
        // The underline on "f" starts at index 5, after the five characters "abcde".
        assertEquals(5, text.getSpanStart(text.getSpans(0, text.length(), UnderlineSpan.class)[0]));
        LinearLayout row = (LinearLayout) ((XTMLTableView) listView.getChildAt(1)).getChildAt(0);
        // The 30% width becomes a layout weight of 30, while the cell with no width gets weight 1.
        assertEquals(30f, ((LinearLayout.LayoutParams) row.getChildAt(0).getLayoutParams()).weight, 0f);
        assertEquals(1f, ((LinearLayout.LayoutParams) row.getChildAt(1).getLayoutParams()).weight, 0f);

        // Setting null data removes the bound views, leaving the target with no children.
        binding.setData(null);
        assertEquals(0, target.getChildCount());
    }

    private static XMLNode parse(String xml) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(xml));
        return XMLParser.parse(parser);
    }
}
