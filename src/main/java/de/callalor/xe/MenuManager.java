package de.callalor.xe;

import java.awt.event.ActionEvent;

import javax.swing.*;

/** The menu of a pane's window: File with Save, Close and Exit. */
public class MenuManager {

	private JMenuBar menu = new JMenuBar();

	public MenuManager(final Pane pane) {
		JMenu file = menu.add(new JMenu("File"));
		file.add(new AbstractAction("Save") {
			public void actionPerformed(ActionEvent e) {
				pane.getDocument().save();
			}
		});
		file.add(new AbstractAction("Close") {
			public void actionPerformed(ActionEvent e) {
				pane.getEditorFactory().closeWindow(
						(EditorFrame) SwingUtilities.getWindowAncestor(pane));
			}
		});
		file.add(new AbstractAction("Exit") {
			public void actionPerformed(ActionEvent e) {
				pane.getEditorFactory().exitApplication();
			}
		});
	}

	public JMenuBar getMenu() {
		return menu;
	}
}
