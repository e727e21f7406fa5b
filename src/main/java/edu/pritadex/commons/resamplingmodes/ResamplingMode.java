package edu.pritadex.commons.resamplingmodes;

/**
 * A named set of resampling values: master sampling rate, sonogram increment, sonogram frequency
 * bins and base selection length. The combo box of the data panel lists these.
 */
public class ResamplingMode {
	private final String name;
	private final float masterSamplingRate;
	private final int sonogramIncrement;
	private final int sonogramFrequencyBins;
	private final long baseSelectionLengthMs;

	/**
	 * Creates a mode with fixed values.
	 */
	public ResamplingMode(String name, float masterSamplingRate, int sonogramIncrement,
			int sonogramFrequencyBins, long baseSelectionLengthMs) {
		this.name = name;
		this.masterSamplingRate = masterSamplingRate;
		this.sonogramIncrement = sonogramIncrement;
		this.sonogramFrequencyBins = sonogramFrequencyBins;
		this.baseSelectionLengthMs = baseSelectionLengthMs;
	}

	/**
	 * @return the master sampling rate in Hz
	 */
	public float getMasterSamplingRate() {
		return this.masterSamplingRate;
	}

	/**
	 * @return the sonogram increment in samples
	 */
	public int getSonogramIncrement() {
		return this.sonogramIncrement;
	}

	/**
	 * @return the number of sonogram frequency bins
	 */
	public int getSonogramFrequencyBins() {
		return this.sonogramFrequencyBins;
	}

	/**
	 * @return the base selection length in milliseconds
	 */
	public long getBaseSelectionLengthMs() {
		return this.baseSelectionLengthMs;
	}

	/**
	 * Lists the name and values of this mode, one per line.
	 * 
	 * @param html true for HTML (e.g. a tool tip), false for plain text lines
	 */
	public String getDescription(boolean html) {
		String sep = html ? "<br>" : "\n";
		String text = this.name + sep
				+ "Master sampling rate: " + this.getMasterSamplingRate() + " Hz" + sep
				+ "Sonogram increment: " + this.getSonogramIncrement() + sep
				+ "Sonogram frequency bins: " + this.getSonogramFrequencyBins() + sep
				+ "Base selection length: " + this.getBaseSelectionLengthMs() + " ms";
		return html ? "<html>" + text + "</html>" : text;
	}

	@Override
	public String toString() {
		return this.name;
	}
}
