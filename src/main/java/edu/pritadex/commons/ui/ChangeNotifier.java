package edu.pritadex.commons.ui;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Keeps a list of change listeners and tells them all when something changed. The notifier itself
 * is the source of the events.
 */
public class ChangeNotifier {
	private final List<ChangeListener> listeners = new ArrayList<>();

	/**
	 * Adds a listener that is called on every {@link #fireChanged()}.
	 */
	public void addChangeListener(ChangeListener listener) {
		listeners.add(listener);
	}

	/**
	 * Calls every listener, in the order they were added, with one event whose source is this.
	 */
	public void fireChanged() {
		ChangeEvent event = new ChangeEvent(this);
		for (ChangeListener listener : new ArrayList<>(listeners)) {
			listener.stateChanged(event);
		}
	}
}
