package edu.pritadex.commons.themes;

import com.formdev.flatlaf.FlatDarkLaf;
import com.formdev.flatlaf.FlatLaf;
import com.formdev.flatlaf.FlatLightLaf;

/**
 * Switches the look of the application between FlatLaf's dark and light themes.
 */
public final class ThemeManager {
	private static final ThemeManager INSTANCE = new ThemeManager();

	/**
	 * The available themes; stored by name in the configuration.
	 */
	public enum ThemeMode {
		DARK, LIGHT
	}

	private ThemeManager() {
	}

	public static ThemeManager getInstance() {
		return INSTANCE;
	}

	/**
	 * Sets the look of the given theme and updates every open window at once.
	 */
	public void applyTheme(ThemeMode mode) {
		if (mode == ThemeMode.LIGHT) {
			FlatLightLaf.setup();
		} else {
			FlatDarkLaf.setup();
		}
		FlatLaf.updateUI();
	}
}
