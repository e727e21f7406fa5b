/*
 * Groups a campaign knowledge and a stations knowledge so that editor views can receive both
 * through one object.
 */
package edu.pritadex.seisserv.knowledgebase.editor;

import edu.pritadex.commons.model.knowledgebase.CampaignKnowledge;
import edu.pritadex.commons.model.knowledgebase.StationsKnowledge;

public class KnowledgeBundle
{
	final CampaignKnowledge campaign;
	final StationsKnowledge stations;

	public KnowledgeBundle(final CampaignKnowledge campaign, final StationsKnowledge stations)
	{
		this.campaign = campaign;
		this.stations = stations;
	}
}
