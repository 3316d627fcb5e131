/*
 * Carries a port's if-index, NE id and supported profile ids as one string. Only neId has a
 * setter, so the other fields are filled through Jackson's field access.
 */
package com.nokia.nfmt.npt.snmp;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class XponderPort {
	private Integer ifIndex;
	private Integer neId;
	private String supportedProfileIds;

	public Integer getIfIndex() {
		return ifIndex;
	}

	public Integer getNeId() {
		return neId;
	}

	public String getSupportedProfileIds() {
		return supportedProfileIds;
	}

	public void setNeId(Integer neId) {
		this.neId = neId;
	}
}
