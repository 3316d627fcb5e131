/*
 * Carries the settings of one TCM connection as plain strings: endpoint ids and names, level and
 * position, profile and alarm choice, and paired 15-minute and 24-hour PM options, plus a
 * TCMTxParams object and a latency flag. Setters store values without checks or conversion, so
 * parsing and validation fall to callers. toString prints every public field and none of the
 * private ones.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.tcm;

public class TCMConnectionParamInfo {

	/**
	 * The fields up to tcmTxparam are public, so they can be written directly as well as through
	 * the setters, and both paths reach the same field.
	 */
	public String connectionId;
	public String connectionName;
	public String level;
	public String position;
	public String tcmEndPoints;
	public String fromPortId;
	public String toPortId;
	public String fromNE;
	public String toNE;
	/**
	 * profileName and alarmEnabling are both strings, so any boolean meaning of alarmEnabling must
	 * be parsed by whoever reads it.
	 */
	public String profileName;
	public String alarmEnabling;
	/**
	 * Node names and port names are stored independently of each other, and no check keeps a node
	 * consistent with its port.
	 */
	public String a1NodeName;
	public String a2NodeName;
	public String z1NodeName;
	public String z2NodeName;
	public String a1PortName;
	public String z1PortName;
	public String a2PortName;
	public String z2PortName;
	/**
	 * The 15-minute and 24-hour PM settings come in matching pairs of free-form strings, and
	 * nothing ties one member of a pair to the other.
	 */
	public String pm15MinuteCollectionType;
	public String pm24HourCollectionType;
	public String pm15MinuteReportInfo;
	public String pm24HourReportInfo;
	public String pm15MinuteDataPurgePolicy;
	public String pm24HourDataPurgePolicy;
	public String pm15MinuteMonitoringSelection;
	public String pm24HourMonitoringSelection;
	public String pm15MinuteDirection;
	public String pm24HourDirection;
	/**
	 * Stored by reference; the setter does not copy it, so changes made through the caller's
	 * object show here.
	 */
	public TCMTxParams tcmTxparam;
	/**
	 * These private fields are reachable only through their accessors and are absent from
	 * toString.
	 */
	private String fromTcmNode;
	private String fromTcmPort;
	private String toTcmNode;
	private String toTcmPort;
	private String fromTcmPortId;
	private String toTcmPortId;
	private String matrixSelection;
	/**
	 * Defaults to false until setComputeLatency is called.
	 */
	private boolean computeLatency;
	
	
	/**
	 * Held separately from position and matrixSelection; setting either never changes the other.
	 */
	private String aEndPosition;
	private String zEndPosition;
	
	private String zEndMatrixSelection;
	private String aEndMatrixSelection;

	/**
	 * The accessor names keep a lower-case letter after get, matching the field names; renaming
	 * them changes the bean property names that reflection-based tools derive.
	 */
	public String getaEndPosition() {
		return aEndPosition;
	}

	public void setaEndPosition(String aEndPosition) {
		this.aEndPosition = aEndPosition;
	}

	public String getzEndPosition() {
		return zEndPosition;
	}

	public void setzEndPosition(String zEndPosition) {
		this.zEndPosition = zEndPosition;
	}

	public String getzEndMatrixSelection() {
		return zEndMatrixSelection;
	}

	public void setzEndMatrixSelection(String zEndMatrixSelection) {
		this.zEndMatrixSelection = zEndMatrixSelection;
	}

	public String getaEndMatrixSelection() {
		return aEndMatrixSelection;
	}

	public void setaEndMatrixSelection(String aEndMatrixSelection) {
		this.aEndMatrixSelection = aEndMatrixSelection;
	}

	public String getConnectionId() {
		return connectionId;
	}

	public void setConnectionId(String connectionId) {
		this.connectionId = connectionId;
	}

	public String getConnectionName() {
		return connectionName;
	}

	public void setConnectionName(String connectionName) {
		this.connectionName = connectionName;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	
	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

		public String getFromPortId() {
		return fromPortId;
	}


	public void setFromPortId(String fromPortId) {
		this.fromPortId = fromPortId;
	}


	public String getToPortId() {
		return toPortId;
	}


	public void setToPortId(String toPortId) {
		this.toPortId = toPortId;
	}


	public String getFromNE() {
		return fromNE;
	}

	public void setFromNE(String fromNE) {
		this.fromNE = fromNE;
	}

	public String getToNE() {
		return toNE;
	}

	public void setToNE(String toNE) {
		this.toNE = toNE;
	}


	public String getProfileName() {
		return profileName;
	}

	public void setProfileName(String profileName) {
		this.profileName = profileName;
	}

	public String getAlarmEnabling() {
		return alarmEnabling;
	}

	public void setAlarmEnabling(String alarmEnabling) {
		this.alarmEnabling = alarmEnabling;
	}

	public String getA1NodeName() {
		return a1NodeName;
	}

	public void setA1NodeName(String a1NodeName) {
		this.a1NodeName = a1NodeName;
	}

	public String getA2NodeName() {
		return a2NodeName;
	}

	public void setA2NodeName(String a2NodeName) {
		this.a2NodeName = a2NodeName;
	}

	public String getZ1NodeName() {
		return z1NodeName;
	}

	public void setZ1NodeName(String z1NodeName) {
		this.z1NodeName = z1NodeName;
	}

	public String getZ2NodeName() {
		return z2NodeName;
	}

	public void setZ2NodeName(String z2NodeName) {
		this.z2NodeName = z2NodeName;
	}

	public String getA1PortName() {
		return a1PortName;
	}

	public void setA1PortName(String a1PortName) {
		this.a1PortName = a1PortName;
	}

	public String getZ1PortName() {
		return z1PortName;
	}

	public void setZ1PortName(String z1PortName) {
		this.z1PortName = z1PortName;
	}

	public String getA2PortName() {
		return a2PortName;
	}

	public void setA2PortName(String a2PortName) {
		this.a2PortName = a2PortName;
	}

	public String getZ2PortName() {
		return z2PortName;
	}

	public void setZ2PortName(String z2PortName) {
		this.z2PortName = z2PortName;
	}

	public String getPm15MinuteCollectionType() {
		return pm15MinuteCollectionType;
	}

	public void setPm15MinuteCollectionType(String pm15MinuteCollectionType) {
		this.pm15MinuteCollectionType = pm15MinuteCollectionType;
	}

	public String getPm24HourCollectionType() {
		return pm24HourCollectionType;
	}

	public void setPm24HourCollectionType(String pm24HourCollectionType) {
		this.pm24HourCollectionType = pm24HourCollectionType;
	}

	public String getPm15MinuteReportInfo() {
		return pm15MinuteReportInfo;
	}

	public void setPm15MinuteReportInfo(String pm15MinuteReportInfo) {
		this.pm15MinuteReportInfo = pm15MinuteReportInfo;
	}

	public String getPm24HourReportInfo() {
		return pm24HourReportInfo;
	}

	public void setPm24HourReportInfo(String pm24HourReportInfo) {
		this.pm24HourReportInfo = pm24HourReportInfo;
	}

	public String getPm15MinuteDataPurgePolicy() {
		return pm15MinuteDataPurgePolicy;
	}

	public void setPm15MinuteDataPurgePolicy(String pm15MinuteDataPurgePolicy) {
		this.pm15MinuteDataPurgePolicy = pm15MinuteDataPurgePolicy;
	}

	public String getPm24HourDataPurgePolicy() {
		return pm24HourDataPurgePolicy;
	}

	public void setPm24HourDataPurgePolicy(String pm24HourDataPurgePolicy) {
		this.pm24HourDataPurgePolicy = pm24HourDataPurgePolicy;
	}

	public TCMTxParams getTcmTxparam() {
		return tcmTxparam;
	}

	public void setTcmTxparam(TCMTxParams tcmTxparam) {
		this.tcmTxparam = tcmTxparam;
	}

	public String getPm15MinuteMonitoringSelection() {
		return pm15MinuteMonitoringSelection;
	}


	public void setPm15MinuteMonitoringSelection(
			String pm15MinuteMonitoringSelection) {
		this.pm15MinuteMonitoringSelection = pm15MinuteMonitoringSelection;
	}


	public String getPm24HourMonitoringSelection() {
		return pm24HourMonitoringSelection;
	}


	public void setPm24HourMonitoringSelection(
			String pm24HourMonitoringSelection) {
		this.pm24HourMonitoringSelection = pm24HourMonitoringSelection;
	}


	public String getPm15MinuteDirection() {
		return pm15MinuteDirection;
	}


	public void setPm15MinuteDirection(String pm15MinuteDirection) {
		this.pm15MinuteDirection = pm15MinuteDirection;
	}


	public String getPm24HourDirection() {
		return pm24HourDirection;
	}


	public void setPm24HourDirection(String pm24HourDirection) {
		this.pm24HourDirection = pm24HourDirection;
	}


	/**
	 * The endpoints are held as one string, and any inner structure is up to whoever builds it.
	 */
	public String getTcmEndPoints() {
		return tcmEndPoints;
	}

	public void setTcmEndPoints(String tcmEndPoints) {
		this.tcmEndPoints = tcmEndPoints;
	}
	
	public String getFromTcmNode() {
		return fromTcmNode;
	}

	public void setFromTcmNode(String fromTcmNode) {
		this.fromTcmNode = fromTcmNode;
	}

	public String getFromTcmPort() {
		return fromTcmPort;
	}

	public void setFromTcmPort(String fromTcmPort) {
		this.fromTcmPort = fromTcmPort;
	}

	public String getToTcmNode() {
		return toTcmNode;
	}

	public void setToTcmNode(String toTcmNode) {
		this.toTcmNode = toTcmNode;
	}

	public String getToTcmPort() {
		return toTcmPort;
	}

	public void setToTcmPort(String toTcmPort) {
		this.toTcmPort = toTcmPort;
	}

	public String getFromTcmPortId() {
		return fromTcmPortId;
	}

	public void setFromTcmPortId(String fromTcmPortId) {
		this.fromTcmPortId = fromTcmPortId;
	}

	public String getToTcmPortId() {
		return toTcmPortId;
	}

	public void setToTcmPortId(String toTcmPortId) {
		this.toTcmPortId = toTcmPortId;
	}
	
	public String getMatrixSelection() {
		return matrixSelection;
	}

	public void setMatrixSelection(String matrixSelection) {
		this.matrixSelection = matrixSelection;
	}

	/**
	 * Because this is a boolean property, the getter uses the is prefix as JavaBeans expects.
	 */
	public boolean isComputeLatency() {
		return computeLatency;
	}

	public void setComputeLatency(boolean computeLatency) {
		this.computeLatency = computeLatency;
	}

	/**
	 * Builds the text by concatenation, so null fields print as null. tcmTxparam is checked
	 * explicitly before its own toString is called, and tcmEndPoints comes last, set off by a
	 * space rather than a comma and '='.
	 */
	@Override
	public String toString() {
		return "TCMConnectionParamInfo [connectionId=" + connectionId
				+ ", connectionName=" + connectionName + ", level=" + level
				+ ", position=" + position + ", fromPortId=" + fromPortId
				+ ", toPortId=" + toPortId + ", fromNE=" + fromNE + ", toNE="
				+ toNE + ", profileName=" + profileName + ", alarmEnabling="
				+ alarmEnabling + ", a1NodeName=" + a1NodeName
				+ ", a2NodeName=" + a2NodeName + ", z1NodeName=" + z1NodeName
				+ ", z2NodeName=" + z2NodeName + ", a1PortName=" + a1PortName
				+ ", z1PortName=" + z1PortName + ", a2PortName=" + a2PortName
				+ ", z2PortName=" + z2PortName
				+ ", pm15MinuteCollectionType=" + pm15MinuteCollectionType
				+ ", pm24HourCollectionType=" + pm24HourCollectionType
				+ ", pm15MinuteReportInfo=" + pm15MinuteReportInfo
				+ ", pm24HourReportInfo=" + pm24HourReportInfo
				+ ", pm15MinuteDataPurgePolicy=" + pm15MinuteDataPurgePolicy
				+ ", pm24HourDataPurgePolicy=" + pm24HourDataPurgePolicy
				+ ", pm15MinuteMonitoringSelection="
				+ pm15MinuteMonitoringSelection
				+ ", pm24HourMonitoringSelection="
				+ pm24HourMonitoringSelection + ", pm15MinuteDirection="
				+ pm15MinuteDirection + ", pm24HourDirection="
				+ pm24HourDirection + ", tcmTxparam="
				+ (tcmTxparam == null ? "null" : tcmTxparam.toString())
				+ " tcmEndPoints " + tcmEndPoints + "]";
	}

	
}
