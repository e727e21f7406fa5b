package edu.pritadex.commons.suite;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Level;
import org.apache.log4j.spi.LoggingEvent;

/**
 * The error console: a log4j appender that appends each WARN and ERROR message to a text area,
 * shown in a scroll pane.
 */
public final class ErrorConsoleUtil extends AppenderSkeleton {

	public final JTextArea textArea = new JTextArea(5, 40);
	public final JComponent consolePanel = new JScrollPane(textArea);

	ErrorConsoleUtil() {
		setName("errorConsole");
		setThreshold(Level.WARN);
		textArea.setEditable(false);
	}

	@Override
	protected void append(LoggingEvent event) {
		String line = event.getLevel() + ": " + event.getRenderedMessage() + "\n";
		SwingUtilities.invokeLater(() -> textArea.append(line));
	}

	@Override
	public void close() {
	}

	@Override
	public boolean requiresLayout() {
		return false;
	}
}
