package edu.pritadex.commons.util;

/**
 * Converts positions into east/north offsets in kilometres.
 */
public final class GeoUtils {

	/** Kilometres per degree of latitude (and of longitude on the equator). */
	private static final double KM_PER_DEGREE = 111.195;

	/**
	 * An offset in kilometres: x to the east, y to the north.
	 */
	public static class Offset {
		public double x;
		public double y;

		Offset(double x, double y) {
			this.x = x;
			this.y = y;
		}
	}

	private GeoUtils() {
	}

	/**
	 * The point distanceKm from the origin in the compass direction bazDeg (clockwise from north).
	 */
	public static Offset backazimuthToOffset(double bazDeg, double distanceKm, double originX, double originY) {
		double baz = Math.toRadians(bazDeg);
		return new Offset(originX + distanceKm * Math.sin(baz), originY + distanceKm * Math.cos(baz));
	}

	/**
	 * The offset of lat/lon from the reference point by the equirectangular approximation.
	 */
	public static Offset latLonToOffset(double refLat, double refLon, double lat, double lon) {
		return new Offset((lon - refLon) * KM_PER_DEGREE * Math.cos(Math.toRadians(refLat)),
				(lat - refLat) * KM_PER_DEGREE);
	}
}
