/*
 * Derives the layout file that sits next to a schema, such as schemas/nb.xsd to schemas/nb.layout,
 * or nb to nb.layout.
 */
package de.callalor.xe.layout.layouter;

/** Names the files that belong to a layout. */
public class LayoutUtility {

	/** The schema's location with its extension replaced by ".layout". */
	public static String layoutFilename(String schemaLocation) {
		int dot = schemaLocation.lastIndexOf('.');
		return (dot < 0 ? schemaLocation : schemaLocation.substring(0, dot)) + ".layout";
	}
}
