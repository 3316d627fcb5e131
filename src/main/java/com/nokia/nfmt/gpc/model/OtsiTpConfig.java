/*
 * Configures one OTSi TP: DP node id and TP index, supported profiles, xponder port, card type,
 * pool and OTN TP indexes, remote DP and CP node ids, and a label.
 */
package com.nokia.nfmt.gpc.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

import com.nokia.nfmt.npt.snmp.XponderPort;
import java.util.List;

/**
 * With field visibility ANY, Jackson reads the private fields directly, which is how the fields
 * that have only setters reach the output.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class OtsiTpConfig {
	private Long teTpIndex;
	private long teDpNodeId;
	private List<Integer> supportedProfiles;
	private XponderPort xponderPort;

	public Long getTeTpIndex() {
		return teTpIndex;
	}

	public void setSupportedProfiles(List<Integer> supportedProfiles) {
		this.supportedProfiles = supportedProfiles;
	}

	public void setXponderPort(XponderPort xponderPort) {
		this.xponderPort = xponderPort;
	}
	private String cardType;
	private Long otsiPoolTeIndex;
	private long otsigTeOtnTpIndex;
	private long remoteTeDpNodeId;
	private long teCpNodeId;
	private String userLabel;

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public void setOtsiPoolTeIndex(Long otsiPoolTeIndex) {
		this.otsiPoolTeIndex = otsiPoolTeIndex;
	}

	public void setOtsigTeOtnTpIndex(long otsigTeOtnTpIndex) {
		this.otsigTeOtnTpIndex = otsigTeOtnTpIndex;
	}

	public void setRemoteTeDpNodeId(long remoteTeDpNodeId) {
		this.remoteTeDpNodeId = remoteTeDpNodeId;
	}

	public void setTeCpNodeId(long teCpNodeId) {
		this.teCpNodeId = teCpNodeId;
	}

	public void setUserLabel(String userLabel) {
		this.userLabel = userLabel;
	}

	/**
	 * Fixes the DP node id and TP index; the index may be null since it is a Long, and the other
	 * primitive fields read 0 until set.
	 */
	public OtsiTpConfig(long teDpNodeId, Long teTpIndex) {
		this.teDpNodeId = teDpNodeId;
		this.teTpIndex = teTpIndex;
	}
}
