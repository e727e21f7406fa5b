package edu.pritadex.commons.model;

import java.util.ArrayList;
import java.util.List;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;

/**
 * A seismic navigation system (SNS): a small array of a centre site and up to three outer sites,
 * with an id, an optional layer model and an enabled flag.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class SNS {

	/**
	 * The positions of the sites in an SNS.
	 */
	public enum SNSSiteType {
		CENTER, OUTER1, OUTER2, OUTER3
	}

	private String id = "";
	private String layermodel = "";
	private boolean enabled = true;
	private Site center;
	private Site outer1;
	private Site outer2;
	private Site outer3;

	/**
	 * Creates an enabled SNS with an empty id and layer model and no sites.
	 */
	public SNS() {
	}

	/**
	 * Creates a deep copy of another SNS, with copies of its sites.
	 */
	public SNS(SNS other) {
		id = other.id;
		layermodel = other.layermodel;
		enabled = other.enabled;
		for (SNSSiteType t : SNSSiteType.values())
			if (other.getSite(t) != null)
				setSite(t, new Site(other.getSite(t)));
	}

	public String getID() {
		return id;
	}

	public void setID(String id) {
		this.id = id;
	}

	public String getLayermodel() {
		return layermodel;
	}

	public void setLayermodel(String layermodel) {
		this.layermodel = layermodel;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * @return the site at the position, or null if there is none
	 */
	public Site getSite(SNSSiteType type) {
		return switch (type) {
		case CENTER -> center;
		case OUTER1 -> outer1;
		case OUTER2 -> outer2;
		case OUTER3 -> outer3;
		};
	}

	/**
	 * Puts the site at the position; null clears the position.
	 */
	public void setSite(SNSSiteType type, Site site) {
		switch (type) {
		case CENTER -> center = site;
		case OUTER1 -> outer1 = site;
		case OUTER2 -> outer2 = site;
		case OUTER3 -> outer3 = site;
		}
	}

	/**
	 * @return the centre site, or null
	 */
	public Site getCenter() {
		return center;
	}

	/**
	 * @return the sites present, in position order
	 */
	public List<Site> getAllSites() {
		List<Site> sites = new ArrayList<Site>();
		for (SNSSiteType t : SNSSiteType.values())
			if (getSite(t) != null)
				sites.add(getSite(t));
		return sites;
	}

	/**
	 * @return the sites present, the centre first; position order already starts with it
	 */
	public List<Site> getAllSitesCenterFirst() {
		return getAllSites();
	}

	/**
	 * The id, marked when the SNS is disabled, e.g. "BAS (inactive)".
	 */
	@Override
	public String toString() {
		return enabled ? id : id + " (inactive)";
	}
}
