package edu.pritadex.commons.ui;

import com.formdev.flatlaf.FlatDarkLaf;

/**
 * Prepares Swing before the first window is shown, so early dialogs already use FlatLaf.
 */
public final class UiInitializer {
	private UiInitializer() {
	}

	/**
	 * Installs the dark FlatLaf look; the stored theme is applied later by the ThemeManager.
	 */
	public static void initialize() {
		FlatDarkLaf.setup();
	}
}
