/*
 * Callbacks through which a pane, its menu and its frame close their window or end the editor.
 */
package de.callalor.xe;

/** What the panes and frames of the editor call back. */
public interface EditorFactory {

	/** Closes the window unless its user cancels; true if it was closed. */
	boolean closeWindow(EditorFrame window);

	void exitApplication();
}
