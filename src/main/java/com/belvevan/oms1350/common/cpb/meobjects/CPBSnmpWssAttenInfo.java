package com.belvevan.oms1350.common.cpb.meobjects;

/** The WSS attenuation of a port of a packet box (CPB), as read by SNMP. */
public class CPBSnmpWssAttenInfo {

	/**
	 * Both values are kept as the strings read, not parsed into numbers.
	 */
	private String index;
	private String tnWssAttenPortInfoWssCurrentRelativeAtten;

	public String getIndex() {
		return index;
	}

	public String getTnWssAttenPortInfoWssCurrentRelativeAtten() {
		return tnWssAttenPortInfoWssCurrentRelativeAtten;
	}
}
