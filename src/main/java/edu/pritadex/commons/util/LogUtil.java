package edu.pritadex.commons.util;

import java.io.File;
import java.io.IOException;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.apache.log4j.Appender;
import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.FileAppender;
import org.apache.log4j.Layout;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;

/**
 * Sets up logging to the console and to the log file, and logs messages that may also be shown to
 * the user in a modal dialog.
 */
public final class LogUtil {

	/** The path of the log file. */
	public static String logFile = AppFolders.getAppFolder("seisserv") + File.separator + "seisserv.log";

	private static final String CONSOLE = "console";
	private static final String FILE = "file";

	private LogUtil() {
	}

	/**
	 * Sends the root logger at the given level to the console and to {@link #logFile}.
	 */
	public static void init(Level level) {
		Logger root = Logger.getRootLogger();
		root.setLevel(level);
		Layout layout = new PatternLayout("%d{ISO8601} %-5p %c{1} - %m%n");
		addAppender(root, new ConsoleAppender(layout), CONSOLE);
		try {
			addAppender(root, new FileAppender(layout, logFile, true), FILE);
		} catch (IOException e) {
			root.error("Could not open the log file " + logFile, e);
		}
	}

	/** Replaces an appender of this class, so a second init does not log every line twice. */
	private static void addAppender(Logger root, Appender appender, String name) {
		appender.setName(name);
		root.removeAppender(name);
		root.addAppender(appender);
	}

	public static void initDebug() {
		init(Level.DEBUG);
	}

	public static void debug(Class<?> source, String message) {
		Logger.getLogger(source).debug(message);
	}

	public static void warning(Class<?> source, String message, boolean show) {
		Logger.getLogger(source).warn(message);
		if (show)
			showDialog(message, "Warning", JOptionPane.WARNING_MESSAGE);
	}

	public static void error(Class<?> source, String message, Throwable cause) {
		Logger.getLogger(source).error(message, cause);
	}

	public static void error(Class<?> source, String message, boolean show) {
		Logger.getLogger(source).error(message);
		if (show)
			showDialog(message, "Error", JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * Shows the message in a modal dialog on the event thread: at once when called there, later
	 * otherwise.
	 */
	static void showDialog(String message, String title, int type) {
		Runnable dialog = () -> JOptionPane.showMessageDialog(null, message, title, type);
		if (SwingUtilities.isEventDispatchThread())
			dialog.run();
		else
			SwingUtilities.invokeLater(dialog);
	}
}
