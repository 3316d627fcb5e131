package com.belvevan.oms1350.wdm.common.model.npt;

public class NPTProtectionGroup {
	private String NENAME;
	private String RELIABLEPORT;
	private String WORKINGPORT;
	private String PROTECTIONPORT;
	private String SWITCHCOMMAND;
	private String SWITCHREASON;

	public void setNENAME(String NENAME) {
		this.NENAME = NENAME;
	}

	public void setRELIABLEPORT(String RELIABLEPORT) {
		this.RELIABLEPORT = RELIABLEPORT;
	}

	public void setWORKINGPORT(String WORKINGPORT) {
		this.WORKINGPORT = WORKINGPORT;
	}

	public void setPROTECTIONPORT(String PROTECTIONPORT) {
		this.PROTECTIONPORT = PROTECTIONPORT;
	}

	public void setSWITCHCOMMAND(String SWITCHCOMMAND) {
		this.SWITCHCOMMAND = SWITCHCOMMAND;
	}

	public void setSWITCHREASON(String SWITCHREASON) {
		this.SWITCHREASON = SWITCHREASON;
	}
}
