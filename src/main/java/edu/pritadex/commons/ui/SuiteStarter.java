package edu.pritadex.commons.ui;

/**
 * Holds the task that starts the application's default suite, for the suites to run.
 */
public final class SuiteStarter {
	private static final SuiteStarter INSTANCE = new SuiteStarter();

	/** Starts the default suite; set by the application. */
	public Runnable defaultSuiteTask;

	private SuiteStarter() {
	}

	public static SuiteStarter getInstance() {
		return INSTANCE;
	}
}
