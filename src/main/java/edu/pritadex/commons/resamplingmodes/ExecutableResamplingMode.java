package edu.pritadex.commons.resamplingmodes;

/**
 * Marks the resampling modes that the custom action can configure; the custom button is enabled
 * while such a mode is selected.
 */
public interface ExecutableResamplingMode {
}
