/*
 * Sends written text into a Swing text area, pushing the scroll bar to its maximum after each
 * chunk so the newest output stays visible. Nothing is buffered, so flush and close do nothing.
 */
package de.callalor.xe.util;

import java.io.Writer;

import javax.swing.*;

/** A Writer that appends to a text area and scrolls it to its end. */
public class TextAreaWriter extends Writer {

	private JTextArea textArea;

	private JScrollPane scrollPane;

	public TextAreaWriter(JTextArea textArea, JScrollPane scrollPane) {
		this.textArea = textArea;
		this.scrollPane = scrollPane;
	}

	public void write(char[] buffer, int offset, int length) {
		textArea.append(new String(buffer, offset, length));
		scrollPane.getVerticalScrollBar().setValue(Integer.MAX_VALUE);
	}

	public void flush() {
	}

	public void close() {
	}
}
