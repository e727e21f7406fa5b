package edu.pritadex.commons.ui.tutorial;

import edu.pritadex.commons.util.Log;

import java.awt.Component;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The tutorial text (HTML) and, for each link key in it, the components the link points at.
 */
public class TutorialModel {
	/**
	 * A component a tutorial link points at, and how it is marked.
	 */
	public static final class LinkTarget {
		/** How a target is marked: a box around it or an arrow at it. */
		public enum Type {
			BOX, ARROW
		}

		public final Component component;
		public final Type type;

		public LinkTarget(Component component, Type type) {
			this.component = component;
			this.type = type;
		}
	}

	private final Map<String, List<LinkTarget>> targets = new HashMap<>();

	private String content = "<html><body><p>The tutorial could not be loaded.</p></body></html>";

	/**
	 * Registers a target for a link key; a key may have several targets.
	 */
	public void addTarget(String key, LinkTarget target) {
		targets.computeIfAbsent(key, k -> new ArrayList<>()).add(target);
	}

	/**
	 * The targets of a link key, or null if the key is not registered.
	 */
	public List<LinkTarget> getTargets(String key) {
		return targets.get(key);
	}

	/**
	 * Reads the tutorial HTML; if that fails, a short fallback text stays in place.
	 */
	public void loadContent(URL url) {
		try (InputStream in = url.openStream()) {
			content = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} catch (Exception e) {
			Log.logError(getClass(), "Could not load the tutorial from " + url + ": " + e);
		}
	}

	/**
	 * The tutorial HTML.
	 */
	public String getContent() {
		return content;
	}
}
