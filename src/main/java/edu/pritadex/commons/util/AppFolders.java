package edu.pritadex.commons.util;

import java.io.File;

/**
 * The folders the programs of the suite work in: the per-user settings folder below the home
 * folder, the folder the program was started in and the default data folder.
 */
public final class AppFolders {

	private AppFolders() {
	}

	/**
	 * Returns the per-user folder {@code <user.home>/.pritadex/<name>}, created when missing.
	 */
	public static String getAppFolder(String name) {
		File folder = new File(AppPaths.getBaseDirectory(), name);
		folder.mkdirs();
		return folder.getAbsolutePath();
	}

	/**
	 * Creates the per-user base folder.
	 */
	public static void initialize() {
		new File(AppPaths.getBaseDirectory()).mkdirs();
	}

	/**
	 * The working folder the program was started in; ExampleData/ and doc/ are looked up there.
	 */
	public static String getInstallFolder() {
		return System.getProperty("user.dir");
	}

	public static String getDefaultDataFolder() {
		return System.getProperty("user.home");
	}
}
