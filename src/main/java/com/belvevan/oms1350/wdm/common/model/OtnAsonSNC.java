package com.belvevan.oms1350.wdm.common.model;

public class OtnAsonSNC {
	private long otnConnectId;
	private String nativeName;
	private int wdmLayer;
	private int wdmType;
	private String npaName;
	private int npaId;

	public void setOtnConnectId(long otnConnectId) {
		this.otnConnectId = otnConnectId;
	}

	public void setNativeName(String nativeName) {
		this.nativeName = nativeName;
	}

	public void setWdmLayer(int wdmLayer) {
		this.wdmLayer = wdmLayer;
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

	public void setNpaId(int npaId) {
		this.npaId = npaId;
	}
}
