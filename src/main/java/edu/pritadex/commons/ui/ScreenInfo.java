package edu.pritadex.commons.ui;

import edu.pritadex.commons.ui.AbstractConfiguration.FramePosition;
import edu.pritadex.commons.ui.AbstractConfiguration.FrameSize;

import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;

/**
 * Facts about the screen, and the window size and place to use on a first start.
 */
public final class ScreenInfo {
	private static final ScreenInfo INSTANCE = new ScreenInfo();

	/** Bounds of the default screen. */
	public final Rectangle defaultScreen = GraphicsEnvironment.getLocalGraphicsEnvironment()
			.getDefaultScreenDevice().getDefaultConfiguration().getBounds();

	private ScreenInfo() {
	}

	public static ScreenInfo getInstance() {
		return INSTANCE;
	}

	/**
	 * Four fifths of the screen's width and height.
	 */
	public static FrameSize frameSize(Rectangle screen) {
		return new FrameSize(screen.width * 4 / 5, screen.height * 4 / 5);
	}

	/**
	 * The place that centres a window of {@link #frameSize(Rectangle)} on the screen.
	 */
	public static FramePosition framePosition(Rectangle screen) {
		return new FramePosition(screen.x + screen.width / 10, screen.y + screen.height / 10);
	}
}
