/* Stand-in for the maker's splash-screen library, which cannot be had: a small working replacement. */
package de.callalor.uitools.splash;

import java.awt.Image;

import javax.swing.*;

/** A splash screen: an image, two subtitles, a note and a progress bar. */
public class StandardSplashScreen extends JPanel {

	private JLabel subTitle1 = new JLabel(" "), subTitle2 = new JLabel(" "), note = new JLabel(" ");

	private JProgressBar progress = new JProgressBar();

	public StandardSplashScreen(Image image, int maximum) {
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		add(new JLabel(new ImageIcon(image)));
		add(subTitle1);
		add(subTitle2);
		add(note);
		add(progress);
		setMaximum(maximum);
	}

	public void setSubTitle1(String text) {
		subTitle1.setText(text);
	}

	public void setSubTitle2(String text) {
		subTitle2.setText(text);
	}

	public void setNote(String text) {
		note.setText(text);
	}

	public void setMaximum(int maximum) {
		progress.setMaximum(maximum);
	}

	public void setProgress(int value) {
		progress.setValue(value);
	}
}
