package edu.pritadex.commons.model.knowledgebase;

import edu.pritadex.commons.resamplingmodes.CustomResamplingInfo;

import java.io.File;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlTransient;

/**
 * The campaign part of a knowledgebase: name, duration, map reference point, station map and the
 * chosen resampling mode. Stored as campaign.xml.
 */
@XmlRootElement(name = "campaign")
@XmlAccessorType(XmlAccessType.FIELD)
public class CampaignKnowledge {

	/**
	 * The geographic point the site offsets are measured from.
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	public static class ReferencePoint {
		private double latitude;
		private double longitude;
		private double height;

		public double getLatitude() {
			return latitude;
		}

		public void setLatitude(double latitude) {
			this.latitude = latitude;
		}

		public double getLongitude() {
			return longitude;
		}

		public void setLongitude(double longitude) {
			this.longitude = longitude;
		}

		/**
		 * @return the height in km
		 */
		public double getHeight() {
			return height;
		}

		public void setHeight(double height) {
			this.height = height;
		}
	}

	/**
	 * The area of the station map: its centre's offset from the reference point and its half size,
	 * in km.
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	public static class StationMap {
		private double xOffset;
		private double yOffset;
		private double halfsize;

		public double getXOffset() {
			return xOffset;
		}

		public void setXOffset(double xOffset) {
			this.xOffset = xOffset;
		}

		public double getYOffset() {
			return yOffset;
		}

		public void setYOffset(double yOffset) {
			this.yOffset = yOffset;
		}

		public double getHalfsize() {
			return halfsize;
		}

		public void setHalfsize(double halfsize) {
			this.halfsize = halfsize;
		}
	}

	/** The file this campaign was loaded from and is stored to. */
	@XmlTransient
	File file;

	private String campaignName = "";
	private long campaignEpochStart;
	private long campaignEpochEnd;
	private ReferencePoint referencePoint = new ReferencePoint();
	private StationMap stationMap = new StationMap();
	private int resamplingMode;
	private CustomResamplingInfo customResamplingMode = new CustomResamplingInfo();

	/**
	 * Copies every value of another campaign (not its file); the copy shares no objects with it.
	 */
	public void setValuesByValue(CampaignKnowledge other) {
		campaignName = other.campaignName;
		campaignEpochStart = other.campaignEpochStart;
		campaignEpochEnd = other.campaignEpochEnd;
		referencePoint.latitude = other.referencePoint.latitude;
		referencePoint.longitude = other.referencePoint.longitude;
		referencePoint.height = other.referencePoint.height;
		stationMap.xOffset = other.stationMap.xOffset;
		stationMap.yOffset = other.stationMap.yOffset;
		stationMap.halfsize = other.stationMap.halfsize;
		resamplingMode = other.resamplingMode;
		customResamplingMode = new CustomResamplingInfo(other.customResamplingMode);
	}

	/**
	 * Writes the campaign to the file it was loaded from.
	 */
	public void store() {
		Knowledgebase.write(this, file);
	}

	public String getCampaignName() {
		return campaignName;
	}

	public void setCampaignName(String campaignName) {
		this.campaignName = campaignName;
	}

	/**
	 * @return the start of the campaign in epoch milliseconds
	 */
	public long getCampaignEpochStart() {
		return campaignEpochStart;
	}

	public void setCampaignEpochStart(long campaignEpochStart) {
		this.campaignEpochStart = campaignEpochStart;
	}

	/**
	 * @return the end of the campaign in epoch milliseconds
	 */
	public long getCampaignEpochEnd() {
		return campaignEpochEnd;
	}

	public void setCampaignEpochEnd(long campaignEpochEnd) {
		this.campaignEpochEnd = campaignEpochEnd;
	}

	public ReferencePoint getReferencePoint() {
		return referencePoint;
	}

	public StationMap getStationMap() {
		return stationMap;
	}

	/**
	 * @return the index of the resampling mode in ResamplingModes.ALL
	 */
	public int getResamplingMode() {
		return resamplingMode;
	}

	public void setResamplingMode(int resamplingMode) {
		this.resamplingMode = resamplingMode;
	}

	public CustomResamplingInfo getCustomResamplingMode() {
		return customResamplingMode;
	}

	public void setCustomResamplingMode(CustomResamplingInfo customResamplingMode) {
		this.customResamplingMode = customResamplingMode;
	}
}
