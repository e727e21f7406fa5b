package edu.pritadex.commons.model.knowledgebase;

import edu.pritadex.commons.model.SNS;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlTransient;

/**
 * The stations part of a knowledgebase: the list of SNS. Stored as stations.xml.
 */
@XmlRootElement(name = "stations")
@XmlAccessorType(XmlAccessType.FIELD)
public class StationsKnowledge {

	/** The file these stations were loaded from and are stored to. */
	@XmlTransient
	File file;

	@XmlElement(name = "sns")
	private SNS[] allSNS = new SNS[0];

	public SNS[] getAllSNS() {
		return allSNS;
	}

	public void setAllSNS(SNS[] allSNS) {
		this.allSNS = allSNS;
	}

	/**
	 * @return the enabled SNS
	 */
	public SNS[] getAllActiveSNS() {
		List<SNS> active = new ArrayList<SNS>();
		for (SNS sns : allSNS)
			if (sns.isEnabled())
				active.add(sns);
		return active.toArray(new SNS[0]);
	}

	/**
	 * @return the first SNS with this id, or null
	 */
	public SNS getSNSById(String id) {
		for (SNS sns : allSNS)
			if (sns.getID().equals(id))
				return sns;
		return null;
	}

	/**
	 * Replaces the SNS by deep copies of another's (not its file). Copying from itself keeps every
	 * SNS.
	 */
	public void setValuesByValue(StationsKnowledge other) {
		SNS[] copy = new SNS[other.allSNS.length];
		for (int i = 0; i < copy.length; i++)
			copy[i] = new SNS(other.allSNS[i]);
		allSNS = copy;
	}
}
