/*
 * Mutable record of one TCM trail within a belonging trail: its level and NC id, its
 * delay-measurement status, timestamp and value held as strings, and a mirrored set of A-end and
 * Z-end fields for the TCM TP, CTP, node, NE, TP type, rate and position. The A and Z groups are
 * independent, and nothing here checks that they agree or that both are filled. Accessors only
 * assign and return fields, and no values are derived.
 */
package com.belvevan.oms1350.wdm.common.model;

public class TCMTrail {
	private long belongTrailId;
	private int level;
	private long ncId;
	/**
	 * The three delay-measurement fields stay raw strings with no parsing or format check, so a
	 * caller that needs a number or a time must convert them and handle text that does not parse.
	 */
	private String tcmDmStatus;
	private String tcmDmTimeStamp;
	private String tcmDmValue;
	/**
	 * Fields come in A/Z pairs for the two ends of the TCM trail, and each pair is set separately,
	 * so swapping the ends means swapping every pair, not just the ids.
	 */
	private long aEndTcmTpId;
	private long zEndTcmTpId;
	private String aEndTcmDisplayLabel;
	private String zEndTcmDisplayLabel;
	private long aEndCtpId;
	private long zEndCtpId;
	private String aEndCtpName;
	private String zEndCtpName;
	private int severity;
	private String aEndTcmNode;
	private String zEndTcmNode;
	private long aNeId;
	private long zNeId;
	private int aTpType;
	private int zTpType;
	private int aTpRate;
	private int zTpRate;
	/**
	 * Latency flag whose accessors use the boolean is- prefix, so the bean property takes the
	 * field's spelling as it stands.
	 */
	private boolean compuateLatency;
	private String guiLabel;
	private int aEndPosition;
	private int zEndPosition;
	private int position;

	public long getBelongTrailId() {
		return belongTrailId;
	}

	public void setBelongTrailId(long belongTrailId) {
		this.belongTrailId = belongTrailId;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public long getNcId() {
		return ncId;
	}

	public void setNcId(long ncId) {
		this.ncId = ncId;
	}

	public String getTcmDmStatus() {
		return tcmDmStatus;
	}

	public void setTcmDmStatus(String tcmDmStatus) {
		this.tcmDmStatus = tcmDmStatus;
	}

	public String getTcmDmTimeStamp() {
		return tcmDmTimeStamp;
	}

	public void setTcmDmTimeStamp(String tcmDmTimeStamp) {
		this.tcmDmTimeStamp = tcmDmTimeStamp;
	}

	public String getTcmDmValue() {
		return tcmDmValue;
	}

	public void setTcmDmValue(String tcmDmValue) {
		this.tcmDmValue = tcmDmValue;
	}

	/**
	 * Under the JavaBeans naming rule, getaEndTcmTpId maps to the property aEndTcmTpId, whereas
	 * getAEndTcmTpId would map to AEndTcmTpId because its first two letters are capitals. Renaming
	 * these lower-case a/z accessors would change the property names that bean-based tools see.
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

	public int getSeverity() {
		return severity;
	}

	public void setSeverity(int severity) {
		this.severity = severity;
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

	public long getaNeId() {
		return aNeId;
	}

	public void setaNeId(long aNeId) {
		this.aNeId = aNeId;
	}

	public long getzNeId() {
		return zNeId;
	}

	public void setzNeId(long zNeId) {
		this.zNeId = zNeId;
	}

	public int getaTpType() {
		return aTpType;
	}

	public void setaTpType(int aTpType) {
		this.aTpType = aTpType;
	}

	public int getzTpType() {
		return zTpType;
	}

	public void setzTpType(int zTpType) {
		this.zTpType = zTpType;
	}

	public int getaTpRate() {
		return aTpRate;
	}

	public void setaTpRate(int aTpRate) {
		this.aTpRate = aTpRate;
	}

	public int getzTpRate() {
		return zTpRate;
	}

	public void setzTpRate(int zTpRate) {
		this.zTpRate = zTpRate;
	}

	public boolean isCompuateLatency() {
		return compuateLatency;
	}

	public void setCompuateLatency(boolean compuateLatency) {
		this.compuateLatency = compuateLatency;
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

	public int getPosition() {
		return position;
	}
}
