package edu.pritadex.sonoview;

import edu.pritadex.standin.StandInSuite;

/**
 * Stand-in for SonoView, the sonogram analysis application, which is a separate program that
 * cannot be had here. See {@link StandInSuite}.
 */
public class SonoViewApplication extends StandInSuite {

	@Override
	public String getName() {
		return "SonoView";
	}
}
