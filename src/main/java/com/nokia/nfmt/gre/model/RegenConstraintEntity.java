/*
 * Route-engine constraint for regen ports: a ConstraintEntity that adds a data separator, a
 * fixed-grid frequency flag and port group descriptions keyed by Long id. Only the separator can
 * be read back here.
 */
package com.nokia.nfmt.gre.model;

import com.nokia.nfmt.gre.pathfinderagent.ConstraintEntity;

import java.util.HashMap;

public class RegenConstraintEntity extends ConstraintEntity {
	/** Separates the port ids in the regen port descriptions. */
	public static final String DATA_SEPERATOR = ",";

	/**
	 * Starts as DATA_SEPERATOR, and the class never reassigns it, so getDataSeperator returns ","
	 * for every instance.
	 */
	private String dataSeperator = DATA_SEPERATOR;
	private boolean fixedGridFrequency;
	private HashMap<Long,String> portGroupDesc;

	public String getDataSeperator() {
		return dataSeperator;
	}

	public void setFixedGridFrequency(boolean fixedGridFrequency) {
		this.fixedGridFrequency = fixedGridFrequency;
	}

	public void setPortGroupDesc(HashMap<Long,String> portGroupDesc) {
		this.portGroupDesc = portGroupDesc;
	}
}
