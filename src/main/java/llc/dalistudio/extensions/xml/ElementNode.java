/*
 * An XML element with a name, a map of attributes and children kept as a linked chain through each
 * child's next sibling.
 */
package llc.dalistudio.extensions.xml;

import java.util.HashMap;
import java.util.Map;

public class ElementNode extends XMLNode{

    private final Map<String, String> _attributes = new HashMap<String, String>();

    private String _name;

    private XMLNode _firstChild;

    private XMLNode _lastChild;

    public ElementNode(String name) {
        _name = name;
    }

    public String getName(){
        return _name;
    }

    public XMLNode getFirstChild() {
        return _firstChild;
    }

    public void addChild(XMLNode child) {
        if(child != null) {
            // Keeping the last child lets an append link in constant time; null children are
            // ignored.
            if(_lastChild != null) {
                _lastChild.setNextSibling(child);
            } else {
                _firstChild = child;
            }

            _lastChild = child;
        }
    }

    public String getAttribute(String name) {
        return _attributes.get(name);
    }

    public void setAttribute(String name, String value) {
        if(name != null) {
            // A null value removes the attribute and a null name is ignored; a HashMap keeps no
            // attribute order.
            if(value != null) {
                _attributes.put(name, value);
            } else {
                _attributes.remove(name);
            }
        }
    }
}
