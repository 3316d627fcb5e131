/*
 * A plain bean for one ASON SNC: its OTN connection id, native name, integer WDM layer and type
 * codes, and the name and id of its NPA, each with a getter and setter that store values
 * unchanged.
 */
package com.belvevan.oms1350.wdm.common.model;

public class OtnAsonSNC {
	/**
	 * This is a long, while npaId is an int.
	 */
	private long otnConnectId;
	private String nativeName;
	private int wdmLayer;
	private int wdmType;
	private String npaName;
	private int npaId;

	public long getOtnConnectId() {
		return otnConnectId;
	}

	public void setOtnConnectId(long otnConnectId) {
		this.otnConnectId = otnConnectId;
	}

	public String getNativeName() {
		return nativeName;
	}

	public void setNativeName(String nativeName) {
		this.nativeName = nativeName;
	}

	public int getWdmLayer() {
		return wdmLayer;
	}

	public void setWdmLayer(int wdmLayer) {
		this.wdmLayer = wdmLayer;
	}

	public int getWdmType() {
		return wdmType;
	}

	public void setWdmType(int wdmType) {
		this.wdmType = wdmType;
	}

	public String getNpaName() {
		return npaName;
	}

	public void setNpaName(String npaName) {
		this.npaName = npaName;
	}

	public int getNpaId() {
		return npaId;
	}

	public void setNpaId(int npaId) {
		this.npaId = npaId;
	}
}
