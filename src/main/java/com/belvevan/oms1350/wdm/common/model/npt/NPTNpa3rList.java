/*
 * Ties a name, its ASON and SNC names, a connection and a node to the ports at its A and Z ends:
 * OT and mux port names, interface indexes and one XponderPort per end. It also keeps a
 * configuration state, a nullable NE id and a label for the A-end mux NE. Setters store values as
 * given, and nothing pairs or checks the A and Z fields.
 */
package com.belvevan.oms1350.wdm.common.model.npt;

import com.nokia.nfmt.npt.snmp.XponderPort;

public class NPTNpa3rList {
	private String threeRName;
	private String asonName;
	private String asonSncName;
	private String connectionName;
	private String nodeName;
	private String aEndOtPort;
	private String zEndOtPort;
	private String aEndMuxPort;
	private String zEndMuxPort;
	private String configurationState;
	/**
	 * neId is an Integer, not a primitive, so it is null until set, and unboxing it into an int
	 * before then throws NullPointerException.
	 */
	private Integer neId;
	/**
	 * Interface indexes are kept as strings, so any numeric use needs parsing by the caller.
	 */
	private String aIfindex;
	private String zIfindex;
	/**
	 * Only the A-end mux NE has a label field; there is no Z-end counterpart.
	 */
	private String aMuxNeLabel;
	/**
	 * Port details are held by reference, and the getters return the same objects, so changes to
	 * them show through this entry.
	 */
	private XponderPort aportInfo;
	private XponderPort zportInfo;

	public String getThreeRName() {
		return threeRName;
	}

	public void setThreeRName(String threeRName) {
		this.threeRName = threeRName;
	}

	public String getAsonName() {
		return asonName;
	}

	public void setAsonName(String asonName) {
		this.asonName = asonName;
	}

	public String getAsonSncName() {
		return asonSncName;
	}

	public void setAsonSncName(String asonSncName) {
		this.asonSncName = asonSncName;
	}

	public String getConnectionName() {
		return connectionName;
	}

	public void setConnectionName(String connectionName) {
		this.connectionName = connectionName;
	}

	public String getNodeName() {
		return nodeName;
	}

	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}

	public String getAEndOtPort() {
		return aEndOtPort;
	}

	public void setaEndOtPort(String aEndOtPort) {
		this.aEndOtPort = aEndOtPort;
	}

	public String getZEndOtPort() {
		return zEndOtPort;
	}

	public void setzEndOtPort(String zEndOtPort) {
		this.zEndOtPort = zEndOtPort;
	}

	public String getAEndMuxPort() {
		return aEndMuxPort;
	}

	public void setaEndMuxPort(String aEndMuxPort) {
		this.aEndMuxPort = aEndMuxPort;
	}

	public String getZEndMuxPort() {
		return zEndMuxPort;
	}

	public void setzEndMuxPort(String zEndMuxPort) {
		this.zEndMuxPort = zEndMuxPort;
	}

	public String getConfigurationState() {
		return configurationState;
	}

	public void setConfigurationState(String configurationState) {
		this.configurationState = configurationState;
	}

	public Integer getNeId() {
		return neId;
	}

	public void setNeId(Integer neId) {
		this.neId = neId;
	}

	public String getaIfindex() {
		return aIfindex;
	}

	public void setaIfindex(String aIfindex) {
		this.aIfindex = aIfindex;
	}

	public String getzIfindex() {
		return zIfindex;
	}

	public void setzIfindex(String zIfindex) {
		this.zIfindex = zIfindex;
	}

	public String getAMuxNeLabel() {
		return aMuxNeLabel;
	}

	public void setaMuxNeLabel(String aMuxNeLabel) {
		this.aMuxNeLabel = aMuxNeLabel;
	}

	public XponderPort getAportInfo() {
		return aportInfo;
	}

	public void setAportInfo(XponderPort aportInfo) {
		this.aportInfo = aportInfo;
	}

	public XponderPort getZportInfo() {
		return zportInfo;
	}

	public void setZportInfo(XponderPort zportInfo) {
		this.zportInfo = zportInfo;
	}
}
