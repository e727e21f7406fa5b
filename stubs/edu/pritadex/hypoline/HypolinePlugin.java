package edu.pritadex.hypoline;

import edu.pritadex.standin.StandInSuite;

/**
 * Stand-in for HypoLine, the event location application, which is a separate program that cannot
 * be had here. See {@link StandInSuite}.
 */
public class HypolinePlugin extends StandInSuite {

	@Override
	public String getName() {
		return "HypoLine";
	}
}
