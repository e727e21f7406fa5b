package edu.pritadex.seisserv.desktop;

import edu.pritadex.commons.suite.Suite;
import edu.pritadex.commons.util.Log;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

/**
 * 
 * <p>
 * Title: SuiteLauncher
 * </p>
 * <p>
 * Description: SuiteLauncher class
 * </p>
 * 
 * 
 */

public final class SuiteLauncher {

	/**
	 * running suites
	 */
	private static List<RunningSuite> suites = new ArrayList<RunningSuite>();

	/**
	 * empty constructor
	 */
	public SuiteLauncher() {
	}

	/**
	 * launch a Plugin/Suite by name throug reflection
	 * 
	 * @param className
	 */
	@Deprecated
	public final void launchByName(String className) {
		Class<?> cls;
		try {
			// A name that does not resolve, or a class that is not a Suite, is silently ignored.
			cls = Class.forName(className);
			if (Suite.class.isAssignableFrom(cls))
				this.launch((Class<? extends Suite>) cls);
		} catch (ClassNotFoundException e) {
		}
	}

	/**
	 * 
	 * Remove stopped suites from the list
	 * 
	 * 
	 */
	private static void removeStopped() {
		List<RunningSuite> toRemove = new ArrayList<RunningSuite>();
		for (RunningSuite runningSuite : suites) {
			if (!runningSuite.suite.isRunning())
				toRemove.add(runningSuite);
		}
		suites.removeAll(toRemove);
	}

	/**
	 * launch plugin
	 * 
	 * @param suiteClass
	 */
	public final void launch(Class<? extends Suite> suiteClass) {
		// Stopped suites are pruned first so they can be launched again.
		removeStopped();
		// The list is static, so the one-per-class check covers all SuiteLauncher instances.
		for (RunningSuite runningSuite : suites) {
			// Classes are compared by identity, so at most one running suite exists per class.
			if (runningSuite.suiteClass == suiteClass) {
				Log
						.showInfo(this.getClass(), runningSuite.getSuiteName()
								+ " is already running.", true);
				return;
			}
		}
		// A suite that could not be built is not listed, so later pruning finds no null suite.
		RunningSuite launched = new RunningSuite(suiteClass);
		if (launched.suite != null)
			suites.add(launched);
	}

	/**
	 * 
	 * <p>
	 * Title: RunningSuite
	 * </p>
	 * <p>
	 * Description: RunningSuite class
	 * </p>
	 * 
	 * 
	 */
	static final class RunningSuite {

		/**
		 * suite class
		 */
		final Class<? extends Suite> suiteClass;

		/**
		 * running suite
		 */
		Suite suite;

		/**
		 * constructor
		 * 
		 * @param suiteClass
		 */
		public RunningSuite(Class<? extends Suite> suiteClass) {
			this.suiteClass = suiteClass;
			// This is only a hint to collect garbage before building a new suite.
			System.gc();
			try {
				this.suite = this.suiteClass.newInstance();
				// initialize runs later on the event dispatch thread, so launch returns before the
				// suite is initialized.
				SwingUtilities.invokeLater(new Runnable() {

					@Override
					public final void run() {
						RunningSuite.this.suite.initialize();
					}
				});
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}

		}

		/**
		 * getSuiteName
		 * 
		 * @return
		 */
		public final String getSuiteName() {
			return this.suite.getName();
		}

	}

	/**
	 * 
	 * Shutdown all running suites.
	 * 
	 * 
	 */
	@Deprecated
	public static void shutdownAll() {
		// This shuts down every listed suite, including stopped ones not yet pruned, and then
		// empties the list.
		for (RunningSuite r : suites) {
			r.suite.shutdown();
		}
		suites.clear();
	}
}
