/*
 * Gives every element its own name as its default label.
 */
package de.callalor.xe.layout;

/** Creates the default layout element of an element: its name as its label. */
public class DefaultLayoutElementFactory {

	public String createLayoutElement(String name) {
		return name;
	}
}
