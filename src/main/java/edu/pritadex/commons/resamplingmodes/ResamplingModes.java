package edu.pritadex.commons.resamplingmodes;

/**
 * The available resampling modes. The campaign stores the index of the selected mode, so the order
 * of {@link #ALL} must stay stable.
 */
public final class ResamplingModes {
	/**
	 * All modes in fixed order: the fixed master rates, then the custom mode last.
	 */
	public static final ResamplingMode[] ALL = {
			new ResamplingMode("50 Hz", 50f, 2, 32, 4000),
			new ResamplingMode("100 Hz", 100f, 4, 64, 2000),
			new ResamplingMode("200 Hz", 200f, 8, 128, 1000),
			new ResamplingMode("400 Hz", 400f, 16, 256, 500),
			new CustomResamplingMode() };

	private ResamplingModes() {
	}
}
