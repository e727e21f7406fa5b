package edu.pritadex.commons.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

/**
 * The time zone and date format campaign dates are shown and parsed in.
 */
public final class DateUtil {

	public static final TimeZone TIME_ZONE = TimeZone.getTimeZone("UTC");

	public static final DateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	static {
		DATE_FORMAT.setTimeZone(TIME_ZONE);
	}

	private DateUtil() {
	}
}
