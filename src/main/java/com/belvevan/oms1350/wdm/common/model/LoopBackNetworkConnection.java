/*
 * Holds identifiers, names, rates and type codes for a connection and the node, element and
 * termination point it refers to, as a mutable bean. Every field is a primitive or a String, so
 * unset numeric fields read 0 and unset text reads null. No accessor validates or converts its
 * argument.
 */
package com.belvevan.oms1350.wdm.common.model;

public class LoopBackNetworkConnection {
	/**
	 * Ids are primitive longs, so a never-set id reads as 0, the same as an explicit 0.
	 */
	private long nprNodeId;
	private long neId;
	private String neName;
	private String nodeName;
	private long tpId;
	private String portAddress;
	private String tpDisplayLabel;
	/**
	 * The termination point rate is an int while connectionRate is a short, so copying the int
	 * into the short needs a cast.
	 */
	private int tpRate;
	private long ncId;
	private String connectionName;
	private String connectionAlias;
	/**
	 * Declared as short, so an int expression must be cast before it is passed to the setter, and
	 * values outside -32768..32767 wrap on that cast; for example (short) 40000 becomes -25536.
	 */
	private short connectionRate;
	private String loopBackType;
	/**
	 * Plain int codes; the class does not restrict their range.
	 */
	private int connectionType;
	private int displayProtectionType;
	/**
	 * Held as text here, unlike the int objectType in LinkUtilization.
	 */
	private String objectType;
	private String connectionAlias2;

	public long getNprNodeId() {
		return nprNodeId;
	}

	public void setNprNodeId(long nprNodeId) {
		this.nprNodeId = nprNodeId;
	}

	public long getNeId() {
		return neId;
	}

	public void setNeId(long neId) {
		this.neId = neId;
	}

	public String getNeName() {
		return neName;
	}

	public void setNeName(String neName) {
		this.neName = neName;
	}

	public String getNodeName() {
		return nodeName;
	}

	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}

	public long getTpId() {
		return tpId;
	}

	public void setTpId(long tpId) {
		this.tpId = tpId;
	}

	public String getPortAddress() {
		return portAddress;
	}

	public void setPortAddress(String portAddress) {
		this.portAddress = portAddress;
	}

	public String getTpDisplayLabel() {
		return tpDisplayLabel;
	}

	public void setTpDisplayLabel(String tpDisplayLabel) {
		this.tpDisplayLabel = tpDisplayLabel;
	}

	public int getTpRate() {
		return tpRate;
	}

	public void setTpRate(int tpRate) {
		this.tpRate = tpRate;
	}

	public long getNcId() {
		return ncId;
	}

	public void setNcId(long ncId) {
		this.ncId = ncId;
	}

	public String getConnectionName() {
		return connectionName;
	}

	public void setConnectionName(String connectionName) {
		this.connectionName = connectionName;
	}

	public String getConnectionAlias() {
		return connectionAlias;
	}

	public void setConnectionAlias(String connectionAlias) {
		this.connectionAlias = connectionAlias;
	}

	public short getConnectionRate() {
		return connectionRate;
	}

	public void setConnectionRate(short connectionRate) {
		this.connectionRate = connectionRate;
	}

	public String getLoopBackType() {
		return loopBackType;
	}

	public void setLoopBackType(String loopBackType) {
		this.loopBackType = loopBackType;
	}

	public int getConnectionType() {
		return connectionType;
	}

	public void setConnectionType(int connectionType) {
		this.connectionType = connectionType;
	}

	public int getDisplayProtectionType() {
		return displayProtectionType;
	}

	public void setDisplayProtectionType(int displayProtectionType) {
		this.displayProtectionType = displayProtectionType;
	}

	public String getObjectType() {
		return objectType;
	}

	public void setObjectType(String objectType) {
		this.objectType = objectType;
	}

	public String getConnectionAlias2() {
		return connectionAlias2;
	}
}
