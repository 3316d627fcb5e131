package com.belvevan.oms1350.common.cpb.meobjects;

public class CPBSnmpWssAttenInfo {

	private String index;
	private String tnWssAttenPortInfoWssCurrentRelativeAtten;

	public String getIndex() {
		return index;
	}

	public String getTnWssAttenPortInfoWssCurrentRelativeAtten() {
		return tnWssAttenPortInfoWssCurrentRelativeAtten;
	}
}
