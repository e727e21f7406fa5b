package edu.pritadex.commons.nswing;

import com.formdev.flatlaf.FlatClientProperties;

import java.awt.Insets;

import javax.swing.JComponent;

/**
 * Small helpers around FlatLaf's client properties.
 */
public final class FlatLafUtil {
	/** The gap used around components in grid layouts. */
	public static final Insets DEFAULT_INSETS = new Insets(4, 4, 4, 4);

	private FlatLafUtil() {
	}

	/**
	 * Sets FlatLaf's style class (such as "h3") on the component.
	 */
	public static void setStyleClass(JComponent component, String styleClass) {
		component.putClientProperty(FlatClientProperties.STYLE_CLASS, styleClass);
	}
}
