/*
 * Shows modal error messages centred on screen and sizes windows; on a 1920 by 1080 screen
 * centerResize gives a centred 1440 by 810 frame.
 */
package de.callalor.xe.ui;

import java.awt.*;

import javax.swing.*;

/** Small helpers for windows and dialogs. */
public class SwingUtility {

	public static void showErrorDialog(String message) {
		JOptionPane.showMessageDialog(null, message, "Error", JOptionPane.ERROR_MESSAGE);
	}

	/** Sizes the frame to three quarters of the screen and centres it. */
	public static void centerResize(JFrame frame) {
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		frame.setSize(screen.width * 3 / 4, screen.height * 3 / 4);
		frame.setLocationRelativeTo(null);
	}
}
