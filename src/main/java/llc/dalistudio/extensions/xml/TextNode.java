/*
 * A leaf node holding the text of one XML text event.
 */
package llc.dalistudio.extensions.xml;

public class TextNode extends XMLNode{

    private String _text;

    public TextNode(String text) {
        _text = text;
    }

    public String getText() {
        return _text;
    }
}
