/*
 * Holds the Y-cable PG data of one connection as flat values: the connection's id, name, type and
 * active route, the NE it sits on, and three port sets (working, protection and reliable), each
 * with PTP, port and interface names and an id. Every field has a plain getter and setter with no
 * checks and no derived values.
 */
package com.nokia.nfmt.model;

public class YCablePGInfo {
	/**
	 * Kept apart from pGActiveRoute; the two are set and read independently, and nothing here
	 * keeps them in step.
	 */
	private String connectionActiveRoute;
	/**
	 * Primitive long, so an id that was never set reads as 0 rather than null.
	 */
	private long connectionID;
	private String connectionName;
	private String connectionType;
	/**
	 * False until setDataInitialized(true) is called; it is read through getDataInitialized rather
	 * than through an is-prefixed getter.
	 */
	private boolean dataInitialized;
	/**
	 * Two NE ids are held, neId and nprNeId; each is set on its own, and nothing here relates one
	 * to the other.
	 */
	private long neId;
	private String neName;
	private long nprNeId;
	/**
	 * The field name starts with a lower-case o, while its accessors are getOTSinPGSelectedRoute
	 * and setOTSinPGSelectedRoute.
	 */
	private boolean oTSinPGSelectedRoute;
	private String pGActiveRoute;
	/**
	 * Protection port set: PTP name, port name, TP id and interface name, the same four values the
	 * working set holds.
	 */
	private String protectionPTPname;
	private String protectionPortName;
	private long protectionPortTPId;
	private String protectioninterfacename;
	/**
	 * In the reliable set a port id takes the place of the TP id that the other two sets carry.
	 */
	private String reliablePTPname;
	private long reliablePortId;
	private String reliablePortName;
	private String reliabletpinterfacename;
	/**
	 * Switch end and reason are free text; no values are checked here.
	 */
	private String switchEnd;
	private String switchReason;
	/**
	 * Working port set: PTP name, port name, TP id and interface name.
	 */
	private String workingPTPname;
	private String workingPortName;
	private long workingPortTPId;
	private String workinginterfacename;

	public String getConnectionActiveRoute() {
		return connectionActiveRoute;
	}

	public long getConnectionID() {
		return connectionID;
	}

	public String getConnectionName() {
		return connectionName;
	}

	public String getConnectionType() {
		return connectionType;
	}

	public boolean getDataInitialized() {
		return dataInitialized;
	}

	public long getNeId() {
		return neId;
	}

	public String getNeName() {
		return neName;
	}

	public long getNprNeId() {
		return nprNeId;
	}

	public boolean getOTSinPGSelectedRoute() {
		return oTSinPGSelectedRoute;
	}

	public String getPGActiveRoute() {
		return pGActiveRoute;
	}

	public String getProtectionPTPname() {
		return protectionPTPname;
	}

	public String getProtectionPortName() {
		return protectionPortName;
	}

	public long getProtectionPortTPId() {
		return protectionPortTPId;
	}

	public String getProtectioninterfacename() {
		return protectioninterfacename;
	}

	public String getReliablePTPname() {
		return reliablePTPname;
	}

	public long getReliablePortId() {
		return reliablePortId;
	}

	public String getReliablePortName() {
		return reliablePortName;
	}

	public String getReliabletpinterfacename() {
		return reliabletpinterfacename;
	}

	public String getSwitchEnd() {
		return switchEnd;
	}

	public String getSwitchReason() {
		return switchReason;
	}

	public String getWorkingPTPname() {
		return workingPTPname;
	}

	public String getWorkingPortName() {
		return workingPortName;
	}

	public long getWorkingPortTPId() {
		return workingPortTPId;
	}

	public String getWorkinginterfacename() {
		return workinginterfacename;
	}

	public void setConnectionActiveRoute(String connectionActiveRoute) {
		this.connectionActiveRoute = connectionActiveRoute;
	}

	public void setConnectionID(long connectionID) {
		this.connectionID = connectionID;
	}

	public void setConnectionName(String connectionName) {
		this.connectionName = connectionName;
	}

	public void setConnectionType(String connectionType) {
		this.connectionType = connectionType;
	}

	public void setDataInitialized(boolean dataInitialized) {
		this.dataInitialized = dataInitialized;
	}

	public void setNeId(long neId) {
		this.neId = neId;
	}

	public void setNeName(String neName) {
		this.neName = neName;
	}

	public void setNprNeId(long nprNeId) {
		this.nprNeId = nprNeId;
	}

	public void setOTSinPGSelectedRoute(boolean oTSinPGSelectedRoute) {
		this.oTSinPGSelectedRoute = oTSinPGSelectedRoute;
	}

	public void setPGActiveRoute(String pGActiveRoute) {
		this.pGActiveRoute = pGActiveRoute;
	}

	public void setProtectionPTPname(String protectionPTPname) {
		this.protectionPTPname = protectionPTPname;
	}

	public void setProtectionPortName(String protectionPortName) {
		this.protectionPortName = protectionPortName;
	}

	public void setProtectionPortTPId(long protectionPortTPId) {
		this.protectionPortTPId = protectionPortTPId;
	}

	public void setProtectioninterfacename(String protectioninterfacename) {
		this.protectioninterfacename = protectioninterfacename;
	}

	public void setReliablePTPname(String reliablePTPname) {
		this.reliablePTPname = reliablePTPname;
	}

	public void setReliablePortId(long reliablePortId) {
		this.reliablePortId = reliablePortId;
	}

	public void setReliablePortName(String reliablePortName) {
		this.reliablePortName = reliablePortName;
	}

	public void setReliabletpinterfacename(String reliabletpinterfacename) {
		this.reliabletpinterfacename = reliabletpinterfacename;
	}

	public void setSwitchEnd(String switchEnd) {
		this.switchEnd = switchEnd;
	}

	public void setSwitchReason(String switchReason) {
		this.switchReason = switchReason;
	}

	public void setWorkingPTPname(String workingPTPname) {
		this.workingPTPname = workingPTPname;
	}

	public void setWorkingPortName(String workingPortName) {
		this.workingPortName = workingPortName;
	}

	public void setWorkingPortTPId(long workingPortTPId) {
		this.workingPortTPId = workingPortTPId;
	}

	public void setWorkinginterfacename(String workinginterfacename) {
		this.workinginterfacename = workinginterfacename;
	}
}
