/*
 * Holds the four values of the custom resampling mode, starting at 100 Hz, increment 4, 64 bins
 * and 2000 ms. The copy constructor gives an independent copy, and the setters change values in
 * place.
 */
package edu.pritadex.commons.resamplingmodes;

/**
 * The values of the custom resampling mode, stored by JAXB inside campaign.xml.
 */
public class CustomResamplingInfo {
	/**
	 * CustomResamplingMode reads these getters at each call, so a setter on the loaded campaign's
	 * info takes effect at once.
	 */
	private float masterSamplingRate = 100f;
	private int sonogramIncrement = 4;
	private int sonogramFrequencyBins = 64;
	/**
	 * Kept in milliseconds; CustomResamplingPanel shows it in seconds, so 2000 appears as "2.0".
	 */
	private long baseSelectionLengthMs = 2000;

	/**
	 * Creates an info with default values (100 Hz, increment 4, 64 bins, 2 s).
	 */
	public CustomResamplingInfo() {
	}

	/**
	 * Creates a copy of another info.
	 */
	public CustomResamplingInfo(CustomResamplingInfo other) {
		// All four fields are primitives, so the copy shares no state with other.
		this.masterSamplingRate = other.masterSamplingRate;
		this.sonogramIncrement = other.sonogramIncrement;
		this.sonogramFrequencyBins = other.sonogramFrequencyBins;
		this.baseSelectionLengthMs = other.baseSelectionLengthMs;
	}

	public float getMasterSamplingRate() {
		return this.masterSamplingRate;
	}

	public void setMasterSamplingRate(float masterSamplingRate) {
		this.masterSamplingRate = masterSamplingRate;
	}

	public int getSonogramIncrement() {
		return this.sonogramIncrement;
	}

	public void setSonogramIncrement(int sonogramIncrement) {
		this.sonogramIncrement = sonogramIncrement;
	}

	public int getSonogramFrequencyBins() {
		return this.sonogramFrequencyBins;
	}

	public void setSonogramFrequencyBins(int sonogramFrequencyBins) {
		this.sonogramFrequencyBins = sonogramFrequencyBins;
	}

	public long getBaseSelectionLengthMs() {
		return this.baseSelectionLengthMs;
	}

	public void setBaseSelectionLengthMs(long baseSelectionLengthMs) {
		this.baseSelectionLengthMs = baseSelectionLengthMs;
	}
}
