package edu.pritadex.commons.suite;

/**
 * An application that runs inside SeisServ: launched, initialized on the event thread and shut
 * down again.
 */
public interface Suite {

	String getName();

	void initialize();

	void shutdown();

	boolean isRunning();
}
