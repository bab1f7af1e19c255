/*
 * Base for XML tree nodes; each links to its next sibling, settable only by subclasses or package
 * code.
 */
package llc.dalistudio.extensions.xml;

public abstract class XMLNode {

    private XMLNode _nextSibling;

    public XMLNode getNextSibling(){
        return _nextSibling;
    }

    protected void setNextSibling(XMLNode nextSibling) {

        this._nextSibling = nextSibling;
    }
}
