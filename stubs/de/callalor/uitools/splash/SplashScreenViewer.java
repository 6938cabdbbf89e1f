/* Stand-in for the maker's splash-screen library, which cannot be had: a small working replacement. */
package de.callalor.uitools.splash;

import javax.swing.*;

/** Shows a splash screen in an undecorated, centred window. */
public class SplashScreenViewer {

	private static final SplashScreenViewer instance = new SplashScreenViewer();

	private JComponent splashScreen;

	private JWindow window;

	public static SplashScreenViewer getInstance() {
		return instance;
	}

	public void setSplashScreen(JComponent splashScreen) {
		this.splashScreen = splashScreen;
	}

	public void show() {
		window = new JWindow();
		window.getContentPane().add(splashScreen);
		window.pack();
		window.setLocationRelativeTo(null);
		window.setVisible(true);
	}

	/** Closes the window, if one is shown, after one more second when wait is set. */
	public void close(boolean wait) {
		if (window == null)
			return;
		try {
			Thread.sleep(wait ? 1000 : 0);
		} catch (InterruptedException e) {
		}
		window.dispose();
		window = null;
	}
}
