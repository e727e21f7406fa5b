package edu.pritadex.commons.util;

import java.io.File;

/**
 * The folder of a header and the knowledgebase files beside it, campaign.xml and stations.xml.
 */
public final class ProjectDirectories {

	public final File folder;
	public final File campaignFile;
	public final File stationsFile;

	public ProjectDirectories(File header) {
		folder = header.getAbsoluteFile().getParentFile();
		campaignFile = new File(folder, "campaign.xml");
		stationsFile = new File(folder, "stations.xml");
	}
}
