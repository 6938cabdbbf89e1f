/*
 * Walks the element declarations depth first from a top-level root and gives each local name one
 * default label; optional elements count too, attributes never do.
 */
package de.callalor.xe.layout;

import de.callalor.xe.schema.MsvSchema;

import java.util.Iterator;

import com.sun.msv.grammar.xmlschema.ElementDeclExp;

/** Builds the default layout of a schema: one layout element for the root and each element reachable from it. */
public class DefaultLayoutBundleBuilder {

	private DefaultLayoutElementFactory factory;

	private String root;

	private MsvSchema schema;

	public DefaultLayoutBundleBuilder(DefaultLayoutElementFactory factory, String root,
			MsvSchema schema) {
		this.factory = factory;
		this.root = root;
		this.schema = schema;
	}

	/** The layout, or null when the schema does not declare the root. */
	public LayoutBundle build() {
		ElementDeclExp declaration = schema.getElement(root);
		// Only top-level declarations are found, so a root declared solely inside another element
		// yields null.
		if (declaration == null)
			return null;
		LayoutBundle bundle = new LayoutBundle(schema.getTargetNamespace());
		add(bundle, declaration);
		return bundle;
	}

	private void add(LayoutBundle bundle, ElementDeclExp declaration) {
		String name = MsvSchema.getName(declaration).localName;
		// Stopping at names already present ends recursion on self-nesting content and visits a
		// shared name once; two declarations with the same local name share one label.
		if (bundle.containsKey(name))
			return;
		bundle.setProperty(name, factory.createLayoutElement(name));
		for (Iterator iter = schema.getChildren(declaration, false).iterator(); iter.hasNext();) {
			Object child = iter.next();
			if (child instanceof ElementDeclExp)
				add(bundle, (ElementDeclExp) child);
		}
	}
}
