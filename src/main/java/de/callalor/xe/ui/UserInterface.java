/*
 * Switches Swing to the platform's look and feel; components made before init keep the old one,
 * and a failure is printed and leaves the default.
 */
package de.callalor.xe.ui;

import javax.swing.UIManager;

/** The look and feel of the editor. */
public class UserInterface {

	private static final UserInterface instance = new UserInterface();

	public static UserInterface getInstance() {
		return instance;
	}

	/** Sets the system look and feel. */
	public void init() {
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception e) {
			System.out.println("UserInterface::init()->" + e);
		}
	}
}
