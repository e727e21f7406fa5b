package edu.pritadex.commons.util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Well-known paths: the per-user base folder and the example header files shipped in the
 * ExampleData folder of the install folder.
 */
public final class AppPaths {

	private static final String[] HEADER_EXTENSIONS = { ".fhd", ".sht", ".css", ".c30", ".c28" };

	private AppPaths() {
	}

	/**
	 * Returns {@code <user.home>/.pritadex}.
	 */
	public static String getBaseDirectory() {
		return System.getProperty("user.home") + File.separator + ".pritadex";
	}

	/**
	 * Lists the header files inside each sub-folder of {@code <install folder>/ExampleData}, sorted
	 * by path. The list is empty when there is no such folder.
	 */
	public static List<File> getExampleHeaderFiles() {
		List<File> headers = new ArrayList<>();
		File[] datasets = new File(AppFolders.getInstallFolder(), "ExampleData").listFiles(File::isDirectory);
		if (datasets == null)
			return headers;
		for (File dataset : datasets) {
			File[] files = dataset.listFiles(f -> f.isFile() && isHeader(f.getName()));
			if (files != null)
				headers.addAll(List.of(files));
		}
		headers.sort(null);
		return headers;
	}

	private static boolean isHeader(String name) {
		String lower = name.toLowerCase();
		for (String extension : HEADER_EXTENSIONS) {
			if (lower.endsWith(extension))
				return true;
		}
		return false;
	}
}
