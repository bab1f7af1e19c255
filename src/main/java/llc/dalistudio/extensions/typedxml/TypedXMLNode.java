/*
 * Wraps an XML element to read typed values from its attributes and child elements, falling back
 * to caller-given defaults. A missing child comes back as a wrapper that holds only the requested
 * name and no element. Chained getChildNode calls therefore never return null, and every lookup on
 * such a wrapper yields the default or an empty array. Text is read only from an element's first
 * child, and only when that child is a text node. The parse methods turn strings into booleans,
 * ints and floats for the attribute and child-node getters.
 */
package llc.dalistudio.extensions.typedxml;

import llc.dalistudio.extensions.xml.ElementNode;
import llc.dalistudio.extensions.xml.TextNode;
import llc.dalistudio.extensions.xml.XMLNode;

public class TypedXMLNode {

    /**
     * Null for a wrapper made for a missing child; each lookup checks this before walking the
     * children.
     */
    private final ElementNode _node;
    private final String _name;

    public TypedXMLNode(String name) {
        this(null, name);
    }

    public TypedXMLNode(ElementNode node) {
        // The name is read from the element, so node must not be null here.
        this(node, node.getName());
    }

    private TypedXMLNode(ElementNode node, String name) {
        _node = node;
        _name = name;
    }

    public ElementNode getElementNode() {
        return _node;
    }

    public String getName() {
        return _name;
    }

    public String getText() {
        return getText(_node);
    }

    public boolean hasChildNode(String name) {
        return (findChildNode(name) != null);
    }

    public TypedXMLNode getChildNode(String name) {
        ElementNode childNode = findChildNode(name);
        // For name "size" with no such child, the result has getName() "size" and getElementNode()
        // null.
        return (childNode != null)
                ? new TypedXMLNode(childNode)
                : new TypedXMLNode(name);
    }

    /**
     * Returns the first element child whose name matches, skipping non-element children. Names are
     * compared with equals, so name must not be null while an element is present.
     */
    private ElementNode findChildNode(String name) {
        if (_node != null) {
            XMLNode node = _node.getFirstChild();
            while (node != null) {
                if (node instanceof ElementNode) {
                    ElementNode childNode = (ElementNode)node;
                    if (name.equals(childNode.getName())) {
                        return childNode;
                    }
                }
                node = node.getNextSibling();
            }
        }

        return null;
    }

    public TypedXMLNode[] getChildList() {
        if (_node != null) {
            // Two passes over the siblings: the first counts element children to size the array,
            // and the second fills it in document order.
            int nodeCount = 0;
            XMLNode node = _node.getFirstChild();
            while (node != null) {
                if (node instanceof ElementNode) {
                    nodeCount++;
                }
                node = node.getNextSibling();
            }
            TypedXMLNode[] nodes = new TypedXMLNode[nodeCount];
            node = _node.getFirstChild();
            int nodeIndex = 0;
            while (node != null) {
                if (node instanceof ElementNode) {
                    ElementNode childNode = (ElementNode)node;
                    nodes[nodeIndex] = new TypedXMLNode(childNode);
                    nodeIndex++;
                }
                node = node.getNextSibling();
            }

            return nodes;
        } else {
            return new TypedXMLNode[0];
        }
    }

    public TypedXMLNode[] getChildList(String name) {
        if (_node != null) {
            int nodeCount = 0;
            XMLNode node = _node.getFirstChild();
            while (node != null) {
                if (node instanceof ElementNode) {
                    ElementNode childNode = (ElementNode) node;
                    if (name.equals(childNode.getName())) {
                        nodeCount++;
                    }
                }
                node = node.getNextSibling();
            }
            TypedXMLNode[] nodes = new TypedXMLNode[nodeCount];
            node = _node.getFirstChild();
            int nodeIndex = 0;
            while (node != null) {
                if (node instanceof ElementNode) {
                    ElementNode childNode = (ElementNode) node;
                    if (name.equals(childNode.getName())) {
                        nodes[nodeIndex] = new TypedXMLNode(childNode);
                        nodeIndex++;
                    }
                }
                node = node.getNextSibling();
            }

            return nodes;
        } else {
            return new TypedXMLNode[0];
        }
    }

    public String getStringAttribute(String name, String defaultValue) {
        String attributeValue = (_node != null) ? _node.getAttribute(name) : null;

        return ((attributeValue != null) ? attributeValue : defaultValue);
    }

    public String getStringNode(String name, String defaultValue) {
        // Only the first matching child is read. If that child exists but its first child is not a
        // text node, the result is null, not defaultValue.
        if ((_node != null) && (name != null)) {
            XMLNode node = _node.getFirstChild();
            while (node != null) {
                if (node instanceof ElementNode) {
                    ElementNode childNode = (ElementNode) node;
                    if (name.equals(childNode.getName())) {
                        return getText(childNode);
                    }
                }
                node = node.getNextSibling();
            }
        }

        return defaultValue;
    }

    public boolean parseBoolean(String value, boolean defaultValue) {
        boolean resultValue;
        // Any other non-null string, such as "yes" or "TRUE", gives false. On a wrapper with no
        // element, the default wins even when a string is given.
        if ((_node != null) && (value != null)) {
            resultValue = ((value.equals("true")) || (value.equals("1")));
        } else {
            resultValue = defaultValue;
        }

        return resultValue;
    }

    public boolean getBooleanAttribute(String name, boolean defaultValue) {
        return parseBoolean(getStringAttribute(name, null), defaultValue);
    }

    public int parseInteger(String value, int defaultValue) {
        if (value != null) {
            int radix;
            // Hex is chosen by prefix: "0x1F" parses as 31, "#ff" as 255, and anything else as
            // decimal. A malformed or out-of-range value, such as "-0x10" or "#ffffffff", falls
            // back to defaultValue.
            if (value.startsWith("0x")) {
                radix = 16;
                value = value.substring(2);
            } else if (value.startsWith("#")) {
                radix = 16;
                value = value.substring(1);
            } else {
                radix = 10;
            }

            try {
                return Integer.parseInt(value, radix);
            } catch (NumberFormatException e) {}
        }

        return defaultValue;
    }

    public int getIntegerAttribute(String name, int defaultValue) {
        return parseInteger(getStringAttribute(name, null), defaultValue);
    }

    public float parseFloat(String value, float defaultValue) {
        if (value != null) {
            try {
                // Float.parseFloat accepts forms such as "1.5", "2e3" or "NaN"; anything it
                // rejects gives defaultValue.
                return Float.parseFloat(value);
            } catch (NumberFormatException e) {}
        }

        return defaultValue;
    }

    public float getFloatAttribute(String name, float defaultValue) {
        return parseFloat(getStringAttribute(name, null), defaultValue);
    }

    public boolean getBooleanNode(String name, boolean defaultValue) {
        return parseBoolean(getStringNode(name, null), defaultValue);
    }

    public int getIntegerNode(String name, int defaultValue) {
        return parseInteger(getStringNode(name, null), defaultValue);
    }

    public float getFloatNode(String name, float defaultValue) {
        return parseFloat(getStringNode(name, null), defaultValue);
    }

    /**
     * Returns null when the element is absent or its first child is not a text node, so text that
     * follows a leading non-text child is never seen.
     */
    private static String getText(ElementNode node) {
        if (node != null) {
            XMLNode textNode = node.getFirstChild();
            if (textNode instanceof TextNode) {
                return ((TextNode)textNode).getText();
            }
        }

        return null;
    }
}
