/*
 * Maps element local names to labels and carries the namespace it is pooled under.
 */
package de.callalor.xe.layout;

import java.util.Properties;

/** The labels of a namespace's elements, one layout element each, keyed by element name. */
public class LayoutBundle extends Properties {

	private String namespace;

	public LayoutBundle(String namespace) {
		this.namespace = namespace;
	}

	public String getNamespace() {
		return namespace;
	}

	/** The label of the element, or its name when the bundle has none. */
	public String getLabel(String name) {
		// With customer=Customer name loaded, customer gives Customer name and item gives item.
		return getProperty(name, name);
	}
}
