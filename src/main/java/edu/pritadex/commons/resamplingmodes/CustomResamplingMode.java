package edu.pritadex.commons.resamplingmodes;

import edu.pritadex.commons.model.knowledgebase.Knowledgebase;
import edu.pritadex.commons.suite.SuiteManager;

/**
 * The user-configured resampling mode. Its values are read at call time from the custom
 * resampling info of the loaded campaign, or are the defaults while no data is loaded.
 */
public class CustomResamplingMode extends ResamplingMode implements ExecutableResamplingMode {

	/**
	 * Creates the custom mode; the values passed to super are unused, the getters read the campaign.
	 */
	public CustomResamplingMode() {
		super("Custom", 0f, 0, 0, 0);
	}

	/**
	 * @return the custom resampling info of the loaded campaign, or a default one
	 */
	private static CustomResamplingInfo info() {
		Knowledgebase base = SuiteManager.INSTANCE.getKnowledgebase();
		return base == null ? new CustomResamplingInfo()
				: base.campaign.getCustomResamplingMode();
	}

	@Override
	public float getMasterSamplingRate() {
		return info().getMasterSamplingRate();
	}

	@Override
	public int getSonogramIncrement() {
		return info().getSonogramIncrement();
	}

	@Override
	public int getSonogramFrequencyBins() {
		return info().getSonogramFrequencyBins();
	}

	@Override
	public long getBaseSelectionLengthMs() {
		return info().getBaseSelectionLengthMs();
	}
}
