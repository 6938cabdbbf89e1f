/*
 * Builds a fresh DOM containing only what the schema makes mandatory and wraps it as an
 * XmlDocument with no file descriptor, so its first save asks where to write. The schema comes
 * from the pool only, since no URL is passed, so it must already have been read for this
 * namespace.
 */
package de.callalor.xe.document;

import de.callalor.xe.plugins.storages.StoragePlugin;
import de.callalor.xe.schema.*;

import java.util.Iterator;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.*;

import com.sun.msv.grammar.*;
import com.sun.msv.grammar.xmlschema.ElementDeclExp;

/** Generates new documents from the pooled schema of a namespace. */
public class DefaultDocumentGenerator {

	private String namespace;

	private StoragePlugin storagePlugin;

	public DefaultDocumentGenerator(String namespace, StoragePlugin storagePlugin) {
		this.namespace = namespace;
		this.storagePlugin = storagePlugin;
	}

	/** Creates the root with every element and attribute that the schema requires, recursively. */
	public XmlDocument generateDocument(String root) throws Exception {
		MsvSchema schema = SchemaPool.getInstance().getSchema(namespace, null, storagePlugin, null);
		Document dom = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		dom.appendChild(create(dom, schema, schema.getElement(root)));
		return new XmlDocument(dom, null, storagePlugin);
	}

	private Element create(Document dom, MsvSchema schema, ElementDeclExp declaration) {
		SimpleNameClass name = MsvSchema.getName(declaration);
		Element element = dom.createElementNS(name.namespaceURI, name.localName);
		// For a root order that requires an id attribute, a customer and an item with a required
		// sku, this yields order id="" holding customer and item sku=""; optional parts are left
		// out and a repeatable item appears once.
		for (Iterator iter = schema.getChildren(declaration, true).iterator(); iter.hasNext();) {
			Expression child = (Expression) iter.next();
			if (child instanceof ElementDeclExp)
				element.appendChild(create(dom, schema, (ElementDeclExp) child));
			else
				element.setAttribute(MsvSchema.getName(child).localName, "");
		}
		return element;
	}
}
