package edu.pritadex.commons.model;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;

/**
 * One recording site of an SNS: its id, the header traces of its three components, its offset from
 * the map reference point, its time corrections and whether its traces are used.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class Site {

	/**
	 * Whether a site's traces are used.
	 */
	public enum SiteLabel {
		YES, NO
	}

	private String id = "";
	private String traceZ;
	private String traceNS;
	private String traceEW;
	private double xOffsetKm;
	private double yOffsetKm;
	private double zOffsetKm;
	private long staticMs;
	private long clockMs;
	private SiteLabel traceActive = SiteLabel.YES;

	/**
	 * Creates an active site with an empty id, no traces and all offsets and times 0.
	 */
	public Site() {
	}

	/**
	 * Creates a copy of another site.
	 */
	public Site(Site other) {
		id = other.id;
		traceZ = other.traceZ;
		traceNS = other.traceNS;
		traceEW = other.traceEW;
		xOffsetKm = other.xOffsetKm;
		yOffsetKm = other.yOffsetKm;
		zOffsetKm = other.zOffsetKm;
		staticMs = other.staticMs;
		clockMs = other.clockMs;
		traceActive = other.traceActive;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTraceZ() {
		return traceZ;
	}

	public void setTraceZ(String traceZ) {
		this.traceZ = traceZ;
	}

	public String getTraceNS() {
		return traceNS;
	}

	public void setTraceNS(String traceNS) {
		this.traceNS = traceNS;
	}

	public String getTraceEW() {
		return traceEW;
	}

	public void setTraceEW(String traceEW) {
		this.traceEW = traceEW;
	}

	public double getXOffsetKm() {
		return xOffsetKm;
	}

	public void setXOffsetKm(double xOffsetKm) {
		this.xOffsetKm = xOffsetKm;
	}

	public double getYOffsetKm() {
		return yOffsetKm;
	}

	public void setYOffsetKm(double yOffsetKm) {
		this.yOffsetKm = yOffsetKm;
	}

	public double getZOffsetKm() {
		return zOffsetKm;
	}

	public void setZOffsetKm(double zOffsetKm) {
		this.zOffsetKm = zOffsetKm;
	}

	public long getStaticMs() {
		return staticMs;
	}

	public void setStaticMs(long staticMs) {
		this.staticMs = staticMs;
	}

	public long getClockMs() {
		return clockMs;
	}

	public void setClockMs(long clockMs) {
		this.clockMs = clockMs;
	}

	public SiteLabel getTraceActive() {
		return traceActive;
	}

	public void setTraceActive(SiteLabel traceActive) {
		this.traceActive = traceActive;
	}
}
