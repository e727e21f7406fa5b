package edu.pritadex.commons.swing;

import edu.pritadex.commons.nswing.FlatLafUtil;

import javax.swing.BorderFactory;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;

/**
 * Common styling of menu items and scroll panes.
 */
public final class SwingUtil {
	private SwingUtil() {
	}

	/**
	 * Emphasises a menu item with a semibold font.
	 */
	public static void styleMenuItem(JMenuItem item) {
		FlatLafUtil.setStyleClass(item, "semibold");
	}

	/**
	 * Removes the scroll pane's border and sets a useful mouse wheel step.
	 */
	public static void initScrollPane(JScrollPane scrollPane) {
		scrollPane.setBorder(BorderFactory.createEmptyBorder());
		scrollPane.getVerticalScrollBar().setUnitIncrement(16);
	}
}
