/*
 * Creates the form pane for a document; the form stays empty until init is called on it.
 */
package de.callalor.xe;

import de.callalor.xe.document.XmlDocument;

/** Creates the form pane of a document. */
public class PaneFactory {

	public Pane createPane(XmlDocument document, EditorFactory editorFactory) {
		return new Pane(document, editorFactory);
	}
}
