package edu.pritadex.commons.ui;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * The modal "About" message of an application window.
 */
public final class AboutDialog {
	private AboutDialog() {
	}

	/**
	 * Shows the frame's title and the Java version in a modal message.
	 */
	public static void show(JFrame frame) {
		JOptionPane.showMessageDialog(frame,
				frame.getTitle() + "\nJava " + System.getProperty("java.version"), "About",
				JOptionPane.INFORMATION_MESSAGE);
	}
}
