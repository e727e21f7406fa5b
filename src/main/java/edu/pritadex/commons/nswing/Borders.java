package edu.pritadex.commons.nswing;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

/**
 * The borders used around panels.
 */
public final class Borders {
	private Borders() {
	}

	/**
	 * A titled border with the given title.
	 */
	public static TitledBorder titled(String title) {
		return BorderFactory.createTitledBorder(title);
	}

	/**
	 * An empty padding border.
	 */
	public static EmptyBorder standard() {
		return new EmptyBorder(4, 4, 4, 4);
	}

	/**
	 * A thin line with padding inside, as around a card.
	 */
	public static Border createPanelBorder() {
		return BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.GRAY),
				new EmptyBorder(8, 8, 8, 8));
	}
}
