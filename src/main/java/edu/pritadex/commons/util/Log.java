/*
 * Thin static layer over log4j: the log methods write to the logger of the given source class,
 * while the show and error methods pass to LogUtil, which logs the message and, when show is true,
 * also raises a modal dialog on the event thread.
 */
package edu.pritadex.commons.util;

import javax.swing.JOptionPane;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Logs messages under the caller's class and, when asked, shows them to the user in the same
 * dialog as {@link LogUtil}.
 */
public final class Log {

	private Log() {
	}

	public static void logError(Class<?> source, String message) {
		Logger.getLogger(source).error(message);
	}

	public static void logInfo(Class<?> source, String message) {
		Logger.getLogger(source).info(message);
	}

	public static void warn(Class<?> source, String message) {
		Logger.getLogger(source).warn(message);
	}

	/**
	 * Only the root level is lowered here; no appender is added.
	 */
	public static void enableDebug() {
		Logger.getRootLogger().setLevel(Level.DEBUG);
	}

	public static void showError(Class<?> source, String message, boolean show) {
		LogUtil.error(source, message, show);
	}

	public static void showInfo(Class<?> source, String message, boolean show) {
		logInfo(source, message);
		if (show)
			LogUtil.showDialog(message, "Information", JOptionPane.INFORMATION_MESSAGE);
	}

	public static void error(Class<?> source, String message, boolean show) {
		LogUtil.error(source, message, show);
	}
}
