package com.nokia.nfmt.npt.snmp;

public class XponderPort {
	private boolean ifIndex;
	private long neId;
	private Boolean supportedProfileIds;

	public boolean getIfIndex() {
		return ifIndex;
	}

	public long getNeId() {
		return neId;
	}

	public Boolean getSupportedProfileIds() {
		return supportedProfileIds;
	}

	public void setNeId(Integer neId) {
		this.neId = neId;
	}
}
