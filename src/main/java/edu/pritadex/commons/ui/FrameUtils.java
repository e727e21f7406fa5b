package edu.pritadex.commons.ui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.JFrame;

/**
 * Common decoration of application windows.
 */
public final class FrameUtils {
	private FrameUtils() {
	}

	/**
	 * Gives the window its icon image, a plain placeholder square drawn in code.
	 */
	public static void decorate(JFrame frame) {
		BufferedImage icon = new BufferedImage(32, 32, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = icon.createGraphics();
		g.setColor(Color.GRAY);
		g.fillRoundRect(2, 2, 28, 28, 8, 8);
		g.dispose();
		frame.setIconImage(icon);
	}
}
