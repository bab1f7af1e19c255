/*
 * Wraps the parsed ElementNode tree in a TypedXMLNode and returns the subclass's verdict on it as
 * the processing result.
 */
package llc.dalistudio.extensions.net;

import llc.dalistudio.extensions.typedxml.TypedXMLNode;
import llc.dalistudio.extensions.xml.ElementNode;

public abstract class BaseTypedXMLLoader extends BaseXMLLoader {

	@Override
	protected final boolean onProcessContent(ElementNode content) {
		TypedXMLNode typedContent = new TypedXMLNode(content);
		
		return onProcessContent(typedContent);
	}
	
	protected abstract boolean onProcessContent(TypedXMLNode content);
	
}
