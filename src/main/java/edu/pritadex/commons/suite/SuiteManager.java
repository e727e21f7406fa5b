package edu.pritadex.commons.suite;

import edu.pritadex.commons.model.header.HeaderData;
import edu.pritadex.commons.model.knowledgebase.Knowledgebase;
import edu.pritadex.commons.ui.tutorial.TutorialModel;
import edu.pritadex.commons.util.ProjectDirectories;

import org.apache.log4j.Logger;

/**
 * Holds what the suites share: the knowledgebase of the loaded header, the error console and the
 * tutorial model of the main frame.
 */
public final class SuiteManager {

	public static final SuiteManager INSTANCE = new SuiteManager();

	private final ErrorConsoleUtil errorConsole = new ErrorConsoleUtil();
	private Knowledgebase knowledgebase;
	private TutorialModel tutorialModel;

	private SuiteManager() {
		Logger.getRootLogger().addAppender(errorConsole);
	}

	/**
	 * @return the knowledgebase of the loaded header, or null while no data is loaded
	 */
	public Knowledgebase getKnowledgebase() {
		return knowledgebase;
	}

	/**
	 * Sets the data just loaded: with directories their knowledgebase is loaded, with null there is
	 * none.
	 */
	public void setCurrentData(ProjectDirectories dirs, HeaderData data) {
		knowledgebase = dirs == null ? null : new Knowledgebase(dirs);
	}

	/**
	 * @return the error console, registered on the root logger
	 */
	public ErrorConsoleUtil getErrorConsoleUtil() {
		return errorConsole;
	}

	/**
	 * Keeps the tutorial model of the main frame.
	 */
	public void registerTutorialModel(TutorialModel model) {
		tutorialModel = model;
	}
}
