/*
 * Wraps one DOM attribute so that form edits write straight into it and flag the owning document
 * as modified, which the save question on close depends on.
 */
package de.callalor.xe.data.xml;

import de.callalor.xe.document.XmlDocument;

import org.w3c.dom.Attr;

/** An attribute of a document, as the form sees it. */
public class AttributeModel {

	private Attr attribute;

	private XmlDocument document;

	public AttributeModel(Attr attribute, XmlDocument document) {
		this.attribute = attribute;
		this.document = document;
	}

	public String getNodeName() {
		return attribute.getName();
	}

	public String getNodeValue() {
		return attribute.getValue();
	}

	public void setNodeValue(String value) {
		attribute.setValue(value);
		document.setModified(true);
	}
}
