package edu.pritadex.commons.model;

/**
 * One trace of a header: its number of samples and sampling rate.
 */
public class Trace {

	private final long samples;
	private final double samplingRate;

	public Trace(long samples, double samplingRate) {
		this.samples = samples;
		this.samplingRate = samplingRate;
	}

	/**
	 * @return the sampling rate in Hz
	 */
	public double getSamplingRate() {
		return samplingRate;
	}

	/**
	 * @return the length of the trace as "hh:mm:ss", e.g. 6000 samples at 100 Hz give "00:01:00"
	 */
	public String getDuration() {
		long s = Math.round(samples / samplingRate);
		return String.format("%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
	}
}
