/*
 * Holds one protection group row as six text values: the NE name, the reliable, working and
 * protection ports, and the switch command and switch reason.
 */
package com.belvevan.oms1350.wdm.common.model.npt;

public class NPTProtectionGroup {
	private String NENAME;
	private String RELIABLEPORT;
	/**
	 * Ports are stored as names in text, so nothing here checks that the working and protection
	 * ports differ or that they belong to NENAME.
	 */
	private String WORKINGPORT;
	private String PROTECTIONPORT;
	private String SWITCHCOMMAND;
	private String SWITCHREASON;

	public String getNENAME() {
		return NENAME;
	}

	public void setNENAME(String NENAME) {
		this.NENAME = NENAME;
	}

	public String getRELIABLEPORT() {
		return RELIABLEPORT;
	}

	public void setRELIABLEPORT(String RELIABLEPORT) {
		this.RELIABLEPORT = RELIABLEPORT;
	}

	public String getWORKINGPORT() {
		return WORKINGPORT;
	}

	public void setWORKINGPORT(String WORKINGPORT) {
		this.WORKINGPORT = WORKINGPORT;
	}

	public String getPROTECTIONPORT() {
		return PROTECTIONPORT;
	}

	public void setPROTECTIONPORT(String PROTECTIONPORT) {
		this.PROTECTIONPORT = PROTECTIONPORT;
	}

	public String getSWITCHCOMMAND() {
		return SWITCHCOMMAND;
	}

	public void setSWITCHCOMMAND(String SWITCHCOMMAND) {
		this.SWITCHCOMMAND = SWITCHCOMMAND;
	}

	public String getSWITCHREASON() {
		return SWITCHREASON;
	}

	public void setSWITCHREASON(String SWITCHREASON) {
		this.SWITCHREASON = SWITCHREASON;
	}
}
