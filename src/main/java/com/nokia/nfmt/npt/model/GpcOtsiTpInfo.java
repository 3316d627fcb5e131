/*
 * Holds one OTSi termination point: card type, model, version, shelf, slot and port, OTN and TE
 * indexes, OTU id, TeCp and TeDp node ids, remote node and layer. Values come in through setters,
 * with the physical port converted from text, and go out through getters; layer has only a setter.
 */
package com.nokia.nfmt.npt.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class GpcOtsiTpInfo {
	private String cardType;
	private String model;
	private Long otnTpIndex;
	private Long otuId;
	private Long physicalPort;
	/**
	 * remoteNodeId and teDpNodeId are primitives that default to 0, while the boxed ids around
	 * them read null when unset.
	 */
	private long remoteNodeId;
	private int shelfId;
	private String slot;
	private Long teCpNodeId;
	private long teDpNodeId;
	private Long teTpIndex;
	private String userLabel;
	private String version;
	/**
	 * Set only; it reaches output through field visibility because it has no getter.
	 */
	private int layer;

	public String getCardType() {
		return cardType;
	}

	public String getModel() {
		return model;
	}

	public Long getOtnTpIndex() {
		return otnTpIndex;
	}

	public Long getOtuId() {
		return otuId;
	}

	public Long getPhysicalPort() {
		return physicalPort;
	}

	public long getRemoteNodeId() {
		return remoteNodeId;
	}

	public int getShelfId() {
		return shelfId;
	}

	public String getSlot() {
		return slot;
	}

	public Long getTeCpNodeId() {
		return teCpNodeId;
	}

	public long getTeDpNodeId() {
		return teDpNodeId;
	}

	public Long getTeTpIndex() {
		return teTpIndex;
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

	public void setLayer(int layer) {
		this.layer = layer;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public void setOtnTpIndex(Long otnTpIndex) {
		this.otnTpIndex = otnTpIndex;
	}

	public void setOtuId(Long otuId) {
		this.otuId = otuId;
	}

	/** The port number as read from the database text column. */
	public void setPhysicalPort(String physicalPort) {
		// Parses with Long.valueOf: "12" gives 12L and null stays null, but text that is not a
		// plain decimal long, including blank text or text with spaces, throws
		// NumberFormatException.
		this.physicalPort = physicalPort == null ? null : Long.valueOf(physicalPort);
	}

	public void setRemoteNodeId(long remoteNodeId) {
		this.remoteNodeId = remoteNodeId;
	}

	public void setShelfId(int shelfId) {
		this.shelfId = shelfId;
	}

	public void setSlot(String slot) {
		this.slot = slot;
	}

	public void setTeCpNodeId(Long teCpNodeId) {
		this.teCpNodeId = teCpNodeId;
	}

	public void setTeDpNodeId(long teDpNodeId) {
		this.teDpNodeId = teDpNodeId;
	}

	public void setTeTpIndex(Long teTpIndex) {
		this.teTpIndex = teTpIndex;
	}

	public void setUserLabel(String userLabel) {
		this.userLabel = userLabel;
	}

	public void setVersion(String version) {
		this.version = version;
	}
}
