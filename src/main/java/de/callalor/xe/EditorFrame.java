/*
 * Shows a document's outline and form side by side and sends every attempt to close the window
 * through the editor factory. close then decides whether unsaved changes let the window go.
 */
package de.callalor.xe;

import de.callalor.xe.outliner.Outliner;

import java.awt.event.*;

import javax.swing.*;

/** The window of a document: its outline beside its form. */
public class EditorFrame extends JFrame {

	private Pane pane;

	public EditorFrame(String title, final Pane pane, Outliner outliner) {
		super(title);
		this.pane = pane;
		getContentPane().add(new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, outliner, pane));
		// Closing is left to the factory's closeWindow, which may keep the window; without this
		// the frame would vanish before any save question.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				pane.getEditorFactory().closeWindow(EditorFrame.this);
			}
		});
	}

	/** Asks whether to save a modified document; false when the user cancels or it is not saved. */
	public boolean close() {
		if (!pane.getDocument().isModified())
			return true;
		int answer = JOptionPane.showConfirmDialog(this, "Save the changes?", getTitle(),
				JOptionPane.YES_NO_CANCEL_OPTION);
		if (answer == JOptionPane.YES_OPTION)
			return pane.getDocument().save();
		// Only No counts as true here; Cancel, and a dismissed dialog, which gives CLOSED_OPTION,
		// both keep the window open.
		return answer == JOptionPane.NO_OPTION;
	}
}
