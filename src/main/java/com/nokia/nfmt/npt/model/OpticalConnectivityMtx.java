/*
 * Records one optical connectivity entry on an NE. The from side is given by port label, card
 * location and interface index, the to side by port id, card, label and interface index, and there
 * are two interface groups. Interface indexes are kept as text, unlike the numeric port ids.
 */
package com.nokia.nfmt.npt.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class OpticalConnectivityMtx {
	private String fromPortLabel;
	/**
	 * ifGroup1 has a getter and ifGroup2 has only a setter; both still serialize because private
	 * fields are visible.
	 */
	private String ifGroup1;
	/**
	 * toPortId is boxed and reads null if never set, while portId and nprNeId are primitives that
	 * default to 0.
	 */
	private Long toPortId;
	private String toPortIfIndex;
	private String tpPortLabel;
	private String fromCardLoc;
	private String fromPortIfIndex;
	private String ifGroup2;
	private long nprNeId;
	private long portId;
	private String toCard;

	public String getFromPortLabel() {
		return fromPortLabel;
	}

	public String getIfGroup1() {
		return ifGroup1;
	}

	public Long getToPortId() {
		return toPortId;
	}

	public String getToPortIfIndex() {
		return toPortIfIndex;
	}

	public String getTpPortLabel() {
		return tpPortLabel;
	}

	public void setFromCardLoc(String fromCardLoc) {
		this.fromCardLoc = fromCardLoc;
	}

	public void setFromPortIfIndex(String fromPortIfIndex) {
		this.fromPortIfIndex = fromPortIfIndex;
	}

	public void setFromPortLabel(String fromPortLabel) {
		this.fromPortLabel = fromPortLabel;
	}

	public void setIfGroup1(String ifGroup1) {
		this.ifGroup1 = ifGroup1;
	}

	public void setIfGroup2(String ifGroup2) {
		this.ifGroup2 = ifGroup2;
	}

	public void setNprNeId(long nprNeId) {
		this.nprNeId = nprNeId;
	}

	public void setPortId(long portId) {
		this.portId = portId;
	}

	public void setToCard(String toCard) {
		this.toCard = toCard;
	}

	public void setToPortId(Long toPortId) {
		this.toPortId = toPortId;
	}

	public void setToPortIfIndex(String toPortIfIndex) {
		this.toPortIfIndex = toPortIfIndex;
	}

	public void setTpPortLabel(String tpPortLabel) {
		this.tpPortLabel = tpPortLabel;
	}
}
