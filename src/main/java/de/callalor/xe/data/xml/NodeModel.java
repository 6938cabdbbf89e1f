/*
 * Wraps one DOM element for the form and the outline, computing attributes and children afresh
 * from the DOM on every call. Wrappers are never stale, but each call returns new objects, and
 * edits mark the owning document modified.
 */
package de.callalor.xe.data.xml;

import de.callalor.xe.document.XmlDocument;

import java.util.*;

import javax.xml.XMLConstants;

import org.w3c.dom.*;

/** An element of a document, as the form and the outline see it. */
public class NodeModel {

	private Element element;

	private XmlDocument document;

	public NodeModel(Element element, XmlDocument document) {
		this.element = element;
		this.document = document;
	}

	public Element getElement() {
		return element;
	}

	public String getNodeName() {
		// Local names exist for elements made by namespace-aware parsing or createElementNS, which
		// the loader and the generator both use.
		return element.getLocalName();
	}

	public String getNamespaceURI() {
		return element.getNamespaceURI();
	}

	/** The element's text, or null when it has child elements. */
	public String getNodeValue() {
		return hasChildren() ? null : element.getTextContent();
	}

	public void setNodeValue(String value) {
		// setTextContent replaces all of the element's children with one text node; the form
		// offers this only on leaf elements.
		element.setTextContent(value);
		document.setModified(true);
	}

	public boolean hasAttributes() {
		return getAttributes().hasNext();
	}

	/** The AttributeModels of the attributes, namespace declarations left out. */
	public Iterator getAttributes() {
		List list = new ArrayList();
		NamedNodeMap attributes = element.getAttributes();
		for (int i = 0; i < attributes.getLength(); i++) {
			Attr attribute = (Attr) attributes.item(i);
			if (!XMLConstants.XMLNS_ATTRIBUTE_NS_URI.equals(attribute.getNamespaceURI()))
				list.add(new AttributeModel(attribute, document));
		}
		return list.iterator();
	}

	public boolean hasChildren() {
		return getChildren().hasNext();
	}

	/** The NodeModels of the child elements. */
	public Iterator getChildren() {
		List list = new ArrayList();
		// Only Element children count; text, comments and processing instructions are skipped, so
		// an element holding "x" followed by one child element has one child.
		for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling())
			if (child instanceof Element)
				list.add(new NodeModel((Element) child, document));
		return list.iterator();
	}

	public String toString() {
		return getNodeName();
	}
}
