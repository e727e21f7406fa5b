package edu.pritadex.commons.model.knowledgebase;

import edu.pritadex.commons.util.Log;
import edu.pritadex.commons.util.ProjectDirectories;
import edu.pritadex.commons.util.XmlUtil;

import java.io.File;

import jakarta.xml.bind.JAXBException;

/**
 * The knowledgebase of a header: its campaign and its stations, read from campaign.xml and
 * stations.xml in the header's folder.
 */
public final class Knowledgebase {

	public final CampaignKnowledge campaign;
	public final StationsKnowledge stations;

	/**
	 * Loads both files. A missing file gives the defaults (no stations); one that cannot be read is
	 * logged and gives the defaults.
	 */
	public Knowledgebase(ProjectDirectories dirs) {
		CampaignKnowledge c = read(dirs.campaignFile, CampaignKnowledge.class);
		campaign = c != null ? c : new CampaignKnowledge();
		campaign.file = dirs.campaignFile;
		StationsKnowledge s = read(dirs.stationsFile, StationsKnowledge.class);
		stations = s != null ? s : new StationsKnowledge();
		stations.file = dirs.stationsFile;
	}

	/**
	 * Writes campaign and stations to their files.
	 */
	public void save() {
		campaign.store();
		write(stations, stations.file);
	}

	/**
	 * @return the object read from the file, or null if the file is missing or cannot be read
	 */
	private static <T> T read(File file, Class<T> type) {
		if (!file.exists())
			return null;
		try {
			return type.cast(XmlUtil.read(file, type));
		} catch (JAXBException e) {
			Log.logError(Knowledgebase.class, "Cannot read " + file + ", using defaults: " + e);
			return null;
		}
	}

	/**
	 * Writes the object to the file, logging a failure.
	 */
	static void write(Object object, File file) {
		try {
			XmlUtil.write(object, file);
		} catch (JAXBException e) {
			Log.logError(Knowledgebase.class, "Cannot write " + file + ": " + e);
		}
	}
}
