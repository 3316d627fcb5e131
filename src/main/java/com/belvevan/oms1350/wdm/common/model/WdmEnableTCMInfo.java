/*
 * Carries the parameters of one TCM enabling request. These cover the connection's id, name and
 * category; the level and position; the A and Z endpoint nodes and ports; the ASON endpoints and
 * their Prot counterparts; and the TCM from and to node and port. The pm15Minute and pm24Hour
 * collection, report and purge settings sit alongside them. Access is mixed: private fields go
 * through getters and setters, while public fields are assigned directly by callers and some also
 * have a getter. Nothing is validated or derived here, and any field never assigned stays null
 * (false for checkMxpAsonBounded).
 */
package com.belvevan.oms1350.wdm.common.model;

import com.belvevan.oms1350.wdm.common.model.enums.Wdm_NtwConnProvWizPmDataPurgePolicy;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_NtwConnProvWizPmReportInfo;

public class WdmEnableTCMInfo {
	private String connectionCategory;
	/**
	 * Primitive boolean, so it reads false until setCheckMxpAsonBounded(true) is called; no unset
	 * state exists apart from false.
	 */
	private boolean checkMxpAsonBounded;
	/**
	 * Public and also reachable through getLevel/setLevel, so a write through either path shows in
	 * the other. cpLevel and cpPosition are separate private fields and are never kept in step
	 * with level and position.
	 */
	public String level;
	public String position;
	private String cpLevel;
	private String cpPosition;
	private String a1NodeType;
	private String z1NodeType;
	/**
	 * Public with a getter but no setter, so callers assign z2NodeName directly; a2NodeName
	 * follows the same pattern.
	 */
	public String z2NodeName;
	/**
	 * asonToNeName and asonProtToNeName are independent fields with their own accessors; setting
	 * one leaves the other unchanged.
	 */
	private String asonToNeName;
	private String asonProtToNeName;
	private String asonProttoPortId;
	public String a2NodeName;
	private String asonfromNeName;
	private String asonProtfromNeName;
	private String asonProtfromPortId;
	/**
	 * Held as a String rather than a boolean and has no accessor, so callers read and write the
	 * field itself and decide which spellings mean enabled.
	 */
	public String isTCMEnabled;
	/**
	 * fromTcmNode, fromTcmPort, toTcmNode and toTcmPort are independent of fromNE/toNE and
	 * fromPortId/toPortId; nothing here copies one set into the other.
	 */
	private String fromTcmNode;
	private String fromTcmPort;
	private String toTcmNode;
	private String toTcmPort;
	/**
	 * The pm15Minute and pm24Hour groups mirror each other, each with a collection type, report
	 * info and purge policy. All six are public and read back through getters that have no
	 * setters.
	 */
	public String pm15MinuteCollectionType;
	public String pm24HourCollectionType;
	public Wdm_NtwConnProvWizPmReportInfo pm15MinuteReportInfo;
	public Wdm_NtwConnProvWizPmReportInfo pm24HourReportInfo;
	public Wdm_NtwConnProvWizPmDataPurgePolicy pm15MinuteDataPurgePolicy;
	public Wdm_NtwConnProvWizPmDataPurgePolicy pm24HourDataPurgePolicy;
	/**
	 * Of the public fields from tcmType to profileInternalLabel, tcmType, fromPortId, toPortId,
	 * fromNE, toNE and profileInternalLabel have no getter at all. connectionId, connectionName,
	 * profileExternalLabel and alarmEnabling do have one, and all of them are assigned directly.
	 */
	public String tcmType;
	public String connectionId;
	public String connectionName;
	public String fromPortId;
	public String toPortId;
	public String fromNE;
	public String toNE;
	public String profileExternalLabel;
	public String profileInternalLabel;
	public String alarmEnabling;
	public String a1NodeName;
	public String z1NodeName;
	public String a1PortName;
	public String a2PortName;
	public String z1PortName;
	public String z2PortName;
	/**
	 * These ASON port ids have getter/setter pairs and are separate from asonProtfromPortId and
	 * asonProttoPortId; setting one never fills the other.
	 */
	private String asonfromPortId;
	private String asontoPortId;
	private String a2NodeType;
	private String z2NodeType;
	private String asonfromNeType;
	private String asontoNeType;

	/**
	 * connectionCategory stays a plain String, and no conversion to Wdm_ConnectionCategory happens
	 * in this class.
	 */
	public String getConnectionCategory() {
		return connectionCategory;
	}

	public void setConnectionCategory(String connectionCategory) {
		this.connectionCategory = connectionCategory;
	}

	public boolean isCheckMxpAsonBounded() {
		return checkMxpAsonBounded;
	}

	public void setCheckMxpAsonBounded(boolean checkMxpAsonBounded) {
		this.checkMxpAsonBounded = checkMxpAsonBounded;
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

	public String getCpLevel() {
		return cpLevel;
	}

	public void setCpLevel(String cpLevel) {
		this.cpLevel = cpLevel;
	}

	public String getCpPosition() {
		return cpPosition;
	}

	public void setCpPosition(String cpPosition) {
		this.cpPosition = cpPosition;
	}

	public String getA1NodeType() {
		return a1NodeType;
	}

	public void setA1NodeType(String a1NodeType) {
		this.a1NodeType = a1NodeType;
	}

	public String getZ1NodeType() {
		return z1NodeType;
	}

	public void setZ1NodeType(String z1NodeType) {
		this.z1NodeType = z1NodeType;
	}

	/**
	 * Returns the public field, so the value is whatever a caller last assigned directly, or null
	 * until then.
	 */
	public String getZ2NodeName() {
		return z2NodeName;
	}

	public String getAsonToNeName() {
		return asonToNeName;
	}

	public void setAsonToNeName(String asonToNeName) {
		this.asonToNeName = asonToNeName;
	}

	public String getAsonProtToNeName() {
		return asonProtToNeName;
	}

	public void setAsonProtToNeName(String asonProtToNeName) {
		this.asonProtToNeName = asonProtToNeName;
	}

	public String getAsonProttoPortId() {
		return asonProttoPortId;
	}

	public void setAsonProttoPortId(String asonProttoPortId) {
		this.asonProttoPortId = asonProttoPortId;
	}

	public String getA2NodeName() {
		return a2NodeName;
	}

	public String getAsonfromNeName() {
		return asonfromNeName;
	}

	public void setAsonfromNeName(String asonfromNeName) {
		this.asonfromNeName = asonfromNeName;
	}

	public String getAsonProtfromNeName() {
		return asonProtfromNeName;
	}

	public void setAsonProtfromNeName(String asonProtfromNeName) {
		this.asonProtfromNeName = asonProtfromNeName;
	}

	public String getAsonProtfromPortId() {
		return asonProtfromPortId;
	}

	public void setAsonProtfromPortId(String asonProtfromPortId) {
		this.asonProtfromPortId = asonProtfromPortId;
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

	public String getPm15MinuteCollectionType() {
		return pm15MinuteCollectionType;
	}

	public String getPm24HourCollectionType() {
		return pm24HourCollectionType;
	}

	public Wdm_NtwConnProvWizPmReportInfo getPm15MinuteReportInfo() {
		return pm15MinuteReportInfo;
	}

	public Wdm_NtwConnProvWizPmReportInfo getPm24HourReportInfo() {
		return pm24HourReportInfo;
	}

	public Wdm_NtwConnProvWizPmDataPurgePolicy getPm15MinuteDataPurgePolicy() {
		return pm15MinuteDataPurgePolicy;
	}

	public Wdm_NtwConnProvWizPmDataPurgePolicy getPm24HourDataPurgePolicy() {
		return pm24HourDataPurgePolicy;
	}

	public String getConnectionId() {
		return connectionId;
	}

	public String getConnectionName() {
		return connectionName;
	}

	public String getProfileExternalLabel() {
		return profileExternalLabel;
	}

	public String getAlarmEnabling() {
		return alarmEnabling;
	}

	public String getA1NodeName() {
		return a1NodeName;
	}

	public String getZ1NodeName() {
		return z1NodeName;
	}

	public String getA1PortName() {
		return a1PortName;
	}

	public String getA2PortName() {
		return a2PortName;
	}

	public String getZ1PortName() {
		return z1PortName;
	}

	public String getZ2PortName() {
		return z2PortName;
	}

	public String getAsonfromPortId() {
		return asonfromPortId;
	}

	public void setAsonfromPortId(String asonfromPortId) {
		this.asonfromPortId = asonfromPortId;
	}

	public String getAsontoPortId() {
		return asontoPortId;
	}

	public void setAsontoPortId(String asontoPortId) {
		this.asontoPortId = asontoPortId;
	}

	public String getA2NodeType() {
		return a2NodeType;
	}

	public String getZ2NodeType() {
		return z2NodeType;
	}

	public String getAsonfromNeType() {
		return asonfromNeType;
	}

	public String getAsontoNeType() {
		return asontoNeType;
	}
}
