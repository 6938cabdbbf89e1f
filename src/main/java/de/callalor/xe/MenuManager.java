/*
 * Builds a window's File menu whose actions reach the pane only when an item is clicked, so Pane
 * can create it from its own field initialiser.
 */
package de.callalor.xe;

import javax.swing.*;

/** The menu of a pane's window: File with Save, Close and Exit. */
public class MenuManager {

	private JMenuBar menu = new JMenuBar();

	public MenuManager(Pane pane) {
		JMenu file = menu.add(new JMenu("File"));
		file.add("Save").addActionListener(e -> pane.getDocument().save());
		// Close casts the pane's window to EditorFrame, so the pane must sit inside one.
		file.add("Close").addActionListener(e -> pane.getEditorFactory().closeWindow(
				(EditorFrame) SwingUtilities.getWindowAncestor(pane)));
		file.add("Exit").addActionListener(e -> pane.getEditorFactory().exitApplication());
	}

	public JMenuBar getMenu() {
		return menu;
	}
}
