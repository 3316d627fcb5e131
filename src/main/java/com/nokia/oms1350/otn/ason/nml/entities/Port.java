package com.nokia.oms1350.otn.ason.nml.entities;

public class Port {

	private String compModule;
	private String fdnMapper;
	private String boardType;
	private String cardType;
	private String connectivityPointer;
	private String frequency;
	private String guiLabel;
	private Object id;
	private Object ifGroup;
	private Object inverseMuxPort;
	private Object involvedIn3R;
	private Object neId;
	private Object prtcon;

	public String getBoardType() {
		return boardType;
	}

	public String getCardType() {
		return cardType;
	}

	public String getConnectivityPointer() {
		return connectivityPointer;
	}

	public String getFdnMapper() {
		return fdnMapper;
	}

	public String getFrequency() {
		return frequency;
	}

	public String getGuiLabel() {
		return guiLabel;
	}

	public Object getId() {
		return id;
	}

	public Object getIfGroup() {
		return ifGroup;
	}

	public Object getInverseMuxPort() {
		return inverseMuxPort;
	}

	public Object getInvolvedIn3R() {
		return involvedIn3R;
	}

	public Object getNeId() {
		return neId;
	}

	public Object getPrtcon() {
		return prtcon;
	}

	public void setCompModule(String compModule) {
		this.compModule = compModule;
	}

	public void setFdnMapper(String fdnMapper) {
		this.fdnMapper = fdnMapper;
	}
}
