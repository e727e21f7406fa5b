package edu.pritadex.commons.suite;

/**
 * A suite that SeisServ offers as a plugin, e.g. on a suite button.
 */
public interface SuitePlugin extends Suite {
}
