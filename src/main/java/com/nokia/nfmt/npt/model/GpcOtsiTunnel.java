/*
 * Describes an OTSi tunnel endpoint by card type, model, version, node, rack, slot and label, plus
 * data link, NE and OTU ids. The descriptive fields have getters; dataLinkId, neId and otuId have
 * only setters and leave the object through field visibility.
 */
package com.nokia.nfmt.npt.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class GpcOtsiTunnel {
	private String cardType;
	private String model;
	private long nodeId;
	private int rackId;
	private String slotId;
	private String userLabel;
	private String version;
	private long dataLinkId;
	private long neId;
	private long otuId;

	public String getCardType() {
		return cardType;
	}

	public String getModel() {
		return model;
	}

	public long getNodeId() {
		return nodeId;
	}

	public int getRackId() {
		return rackId;
	}

	public String getSlotId() {
		return slotId;
	}

	public String getUserLabel() {
		return userLabel;
	}

	public String getVersion() {
		return version;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public void setDataLinkId(long dataLinkId) {
		this.dataLinkId = dataLinkId;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public void setNeId(long neId) {
		this.neId = neId;
	}

	public void setNodeId(long nodeId) {
		this.nodeId = nodeId;
	}

	public void setOtuId(long otuId) {
		this.otuId = otuId;
	}

	/**
	 * Takes a long but stores an int. The cast keeps only the low 32 bits, so ids within the int
	 * range pass through unchanged.
	 */
	public void setRackId(long rackId) {
		this.rackId = (int) rackId;
	}

	public void setSlotId(String slotId) {
		this.slotId = slotId;
	}

	public void setUserLabel(String userLabel) {
		this.userLabel = userLabel;
	}

	public void setVersion(String version) {
		this.version = version;
	}
}
