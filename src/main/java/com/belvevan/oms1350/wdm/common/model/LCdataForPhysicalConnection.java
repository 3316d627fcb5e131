/*
 * Read-only row describing one link connection on an OTS for a physical connection: OTS and OMS
 * ids, OTS name and channel size, two node/port end pairs, an NPA string, the id and name of the
 * connection using it, direction and shape codes, a connection category, two availability values
 * and a frequency. It has getters only, with no setters or constructor arguments.
 */
package com.belvevan.oms1350.wdm.common.model;

public class LCdataForPhysicalConnection {
	private Long otsotnid;
	private String otsName;
	private int channelSize;
	private String fromNode1;
	private String fromPort1;
	private String toNode1;
	private String toPort1;
	private String fromNode2;
	private String toNode2;
	private String fromPort2;
	private String toPort2;
	private String asonNPA;
	private Long omsotnid;
	/**
	 * The in-use connection id is a String, unlike the Long OTS and OMS ids.
	 */
	private String inuseconnectionid;
	private String inuseconnectionname;
	/**
	 * Direction and shape are boxed Long codes here, whereas LCWavelengthUsageInfo holds them as
	 * Strings, so copying between the two needs a conversion.
	 */
	private Long otsdirection;
	private Long otsshape;
	private Integer connectioncategory;
	/**
	 * Two separate availability values, boxed, so either can be null.
	 */
	private Integer avail1;
	private Integer avail2;
	private String frequency;

	public Long getOtsotnid() {
		return otsotnid;
	}

	public String getOtsName() {
		return otsName;
	}

	public int getChannelSize() {
		return channelSize;
	}

	public String getFromNode1() {
		return fromNode1;
	}

	public String getFromPort1() {
		return fromPort1;
	}

	public String getToNode1() {
		return toNode1;
	}

	public String getToPort1() {
		return toPort1;
	}

	public String getFromNode2() {
		return fromNode2;
	}

	public String getToNode2() {
		return toNode2;
	}

	public String getFromPort2() {
		return fromPort2;
	}

	public String getToPort2() {
		return toPort2;
	}

	public String getAsonNPA() {
		return asonNPA;
	}

	public Long getOmsotnid() {
		return omsotnid;
	}

	public String getInuseconnectionid() {
		return inuseconnectionid;
	}

	public String getInuseconnectionname() {
		return inuseconnectionname;
	}

	public Long getOtsdirection() {
		return otsdirection;
	}

	public Long getOtsshape() {
		return otsshape;
	}

	public Integer getConnectioncategory() {
		return connectioncategory;
	}

	public Integer getAvail1() {
		return avail1;
	}

	public Integer getAvail2() {
		return avail2;
	}

	public String getFrequency() {
		return frequency;
	}
}
