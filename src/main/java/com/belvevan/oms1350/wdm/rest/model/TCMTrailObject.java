/*
 * Holds one TCM trail as plain data: its trail id, ncId, level and position, and the tcmDm status,
 * value and timestamp as strings. It also carries alarm status and severity, and a mirrored pair
 * of a-end and z-end descriptions. Unlike the other model classes it extends nothing, so it keeps
 * its own className, id, key and guiLabel, with className starting as "tcmTrail". Accessors only
 * assign and return, and toString gives a bracketed dump of most fields.
 */
package com.belvevan.oms1350.wdm.rest.model;

public class TCMTrailObject {
	/**
	 * Fields have package access, so other classes in this package can bypass the accessors;
	 * numeric fields start at 0 and strings at null until set.
	 */
	long tcmTrailId;
	long ncId;
	int level;
	int position;
	String tcmDmStatus;
	String tcmDmValue;
	String tcmDmTimeStamp;
	String alarmStatus;
	/**
	 * Initialised at declaration, so every new instance carries "tcmTrail" and only setClassName
	 * changes it.
	 */
	String className = "tcmTrail";
	/**
	 * Separate from tcmTrailId; nothing in this class keeps the two equal.
	 */
	long id;
	String key;
	String guiLabel;

	/**
	 * The a-end and z-end groups mirror each other one for one: TCM termination point id, display
	 * label, position, node, then CTP id and name below.
	 */
	long aEndTcmTpId;
	long zEndTcmTpId;
	String aEndTcmDisplayLabel;
	String zEndTcmDisplayLabel;
	int aEndPosition;
	int zEndPosition;
	String aEndTcmNode;
	String zEndTcmNode;

	long aEndCtpId;
	long zEndCtpId;

	String aEndCtpName;
	String zEndCtpName;

	String almSeverity;

	public long getTcmTrailId() {
		return tcmTrailId;
	}

	public void setTcmTrailId(long tcmTrailId) {
		this.tcmTrailId = tcmTrailId;
	}

	public long getNcId() {
		return ncId;
	}

	public void setNcId(long ncId) {
		this.ncId = ncId;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public String getTcmDmStatus() {
		return tcmDmStatus;
	}

	public void setTcmDmStatus(String tcmDmStatus) {
		this.tcmDmStatus = tcmDmStatus;
	}

	public String getTcmDmValue() {
		return tcmDmValue;
	}

	public void setTcmDmValue(String tcmDmValue) {
		this.tcmDmValue = tcmDmValue;
	}

	public String getTcmDmTimeStamp() {
		return tcmDmTimeStamp;
	}

	public void setTcmDmTimeStamp(String tcmDmTimeStamp) {
		this.tcmDmTimeStamp = tcmDmTimeStamp;
	}

	public String getAlarmStatus() {
		return alarmStatus;
	}

	public void setAlarmStatus(String alarmStatus) {
		this.alarmStatus = alarmStatus;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	/**
	 * Accessor names keep the field's lower-case a or z, as in getaEndTcmTpId, so the bean
	 * property name derived from them equals the field name.
	 */
	public long getaEndTcmTpId() {
		return aEndTcmTpId;
	}

	public void setaEndTcmTpId(long aEndTcmTpId) {
		this.aEndTcmTpId = aEndTcmTpId;
	}

	public long getzEndTcmTpId() {
		return zEndTcmTpId;
	}

	public void setzEndTcmTpId(long zEndTcmTpId) {
		this.zEndTcmTpId = zEndTcmTpId;
	}

	public String getaEndTcmDisplayLabel() {
		return aEndTcmDisplayLabel;
	}

	public void setaEndTcmDisplayLabel(String aEndTcmDisplayLabel) {
		this.aEndTcmDisplayLabel = aEndTcmDisplayLabel;
	}

	public String getzEndTcmDisplayLabel() {
		return zEndTcmDisplayLabel;
	}

	public void setzEndTcmDisplayLabel(String zEndTcmDisplayLabel) {
		this.zEndTcmDisplayLabel = zEndTcmDisplayLabel;
	}

	public long getaEndCtpId() {
		return aEndCtpId;
	}

	public void setaEndCtpId(long aEndCtpId) {
		this.aEndCtpId = aEndCtpId;
	}

	public long getzEndCtpId() {
		return zEndCtpId;
	}

	public void setzEndCtpId(long zEndCtpId) {
		this.zEndCtpId = zEndCtpId;
	}

	public String getaEndCtpName() {
		return aEndCtpName;
	}

	public void setaEndCtpName(String aEndCtpName) {
		this.aEndCtpName = aEndCtpName;
	}

	public String getzEndCtpName() {
		return zEndCtpName;
	}

	public void setzEndCtpName(String zEndCtpName) {
		this.zEndCtpName = zEndCtpName;
	}

	public String getAlmSeverity() {
		return almSeverity;
	}

	public void setAlmSeverity(String almSeverity) {
		this.almSeverity = almSeverity;
	}

	public String getaEndTcmNode() {
		return aEndTcmNode;
	}

	public void setaEndTcmNode(String aEndTcmNode) {
		this.aEndTcmNode = aEndTcmNode;
	}

	public String getzEndTcmNode() {
		return zEndTcmNode;
	}

	public void setzEndTcmNode(String zEndTcmNode) {
		this.zEndTcmNode = zEndTcmNode;
	}

	public String getGuiLabel() {
		return guiLabel;
	}

	public void setGuiLabel(String guiLabel) {
		this.guiLabel = guiLabel;
	}

	public int getaEndPosition() {
		return aEndPosition;
	}

	public void setaEndPosition(int aEndPosition) {
		this.aEndPosition = aEndPosition;
	}

	public int getzEndPosition() {
		return zEndPosition;
	}

	public void setzEndPosition(int zEndPosition) {
		this.zEndPosition = zEndPosition;
	}

	/**
	 * Lists the fields in declaration order but leaves out guiLabel, aEndPosition, zEndPosition,
	 * aEndTcmNode and zEndTcmNode, so those values do not appear in the text.
	 */
	@Override
	public String toString() {
		return "TCMTrailObject [tcmTrailId=" + tcmTrailId + ", ncId=" + ncId
				+ ", level=" + level + ", position=" + position
				+ ", tcmDmStatus=" + tcmDmStatus + ", tcmDmValue=" + tcmDmValue
				+ ", tcmDmTimeStamp=" + tcmDmTimeStamp + ", alarmStatus="
				+ alarmStatus + ", className=" + className + ", id=" + id
				+ ", key=" + key + ", aEndTcmTpId=" + aEndTcmTpId
				+ ", zEndTcmTpId=" + zEndTcmTpId + ", aEndTcmDisplayLabel="
				+ aEndTcmDisplayLabel + ", zEndTcmDisplayLabel="
				+ zEndTcmDisplayLabel + ", aEndCtpId=" + aEndCtpId
				+ ", zEndCtpId=" + zEndCtpId + ", aEndCtpName=" + aEndCtpName
				+ ", zEndCtpName=" + zEndCtpName + ", almSeverity="
				+ almSeverity + "]";
	}

}
