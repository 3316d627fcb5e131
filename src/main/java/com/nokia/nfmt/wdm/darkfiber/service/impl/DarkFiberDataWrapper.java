/*
 * Holds one dark-fiber record's A-end and Z-end attributes in mutable fields, each with a plain
 * getter and setter and no other logic. Callers fill an instance field by field and read it back.
 * Nothing is validated or derived, so each getter returns what its setter last stored, or the Java
 * default (0, false or null) if it was never set. Three flags are held twice, once as an enum
 * Boolean and once as a primitive boolean, and the two copies are independent.
 */
package com.nokia.nfmt.wdm.darkfiber.service.impl;

import com.nokia.oms1350.otn.ason.nml.entities.enums.ScanStatus;
import com.nokia.oms1350.otn.entities.enums.otdr.OtdrScanStatusEnum;

import java.util.Calendar;
import java.util.Date;

public class DarkFiberDataWrapper {

	/**
	 * Primitive int, so an unset id reads as 0 rather than null, and callers cannot tell "not set"
	 * from a real 0.
	 */
	private int id;
	private String userLabel;
	private String aNode;
	private String zNode;
	private String aPort;
	private String zPort;
	private String aOtdrPort;
	private String zOtdrPort;
	private String aFiberType;
	private String zFiberType;
	/**
	 * Fiber lengths are kept as text, so no unit or numeric range is enforced here.
	 */
	private String aFiberLength;
	private String zFiberLength;
	/**
	 * Creation time is a Calendar but modification time is a Date, so code copying between them
	 * must convert the type.
	 */
	private Calendar createdDate;
	private Date modifyDate;
	private String operator;
	private String modifiedOpertor;
	private String otdrPortState;
	/**
	 * Like id, these default to 0 when unset, unlike aEndNeId and zEndNeId below, which are
	 * Integer and default to null.
	 */
	private int sourceNeId;
	private int destNeId;
	private String key;
	private String useOpertion;
	private String className;

	/**
	 * These enum-typed flags share names with the primitive flags isKmlLinked, isPhysLinkAss and
	 * isOtdrSupported but are separate fields. Setting one form leaves the other unchanged:
	 * setKmlLinked(true) changes only isKmlLinked, and getKmlLinked() still returns its old enum
	 * value.
	 */
	private com.nokia.oms1350.otn.ason.nml.entities.enums.Boolean kmlLinked;
	private com.nokia.oms1350.otn.ason.nml.entities.enums.Boolean physLinkAss;
	private com.nokia.oms1350.otn.ason.nml.entities.enums.Boolean otdrSupported;
	private ScanStatus otdrScanStatus;
	private OtdrScanStatusEnum otdrSummary;
	private boolean isSync;
	private boolean isKmlLinked;
	private boolean isPhysLinkAss;
	private boolean isOtdrSupported;
	private boolean isZEndManagedNE;
	private boolean isAEndManagedNE;

	/**
	 * Boxed ids may be null, so unboxing an unset one into an int throws NullPointerException.
	 */
	private Integer zEndNeId;
	private Integer aEndNeId;

	private String zPortLabel;
	private String aPortLabel;

	/**
	 * Spool values are held per end and again in ZA variants; this class does not relate the four,
	 * so each must be set on its own.
	 */
	private int spoolANode;
	private int spoolZNode;

	private int spoolANodeZA;
	private int spoolZNodeZA;

	private String guiLabel;

	public String getGuiLabel() {
		return guiLabel;
	}

	public void setGuiLabel(String guiLabel) {
		this.guiLabel = guiLabel;
	}

	public int getSpoolANode() {
		return spoolANode;
	}

	public void setSpoolANode(int spoolANode) {
		this.spoolANode = spoolANode;
	}

	public int getSpoolZNode() {
		return spoolZNode;
	}

	public void setSpoolZNode(int spoolZNode) {
		this.spoolZNode = spoolZNode;
	}

	public int getSpoolANodeZA() {
		return spoolANodeZA;
	}

	public void setSpoolANodeZA(int spoolANodeZA) {
		this.spoolANodeZA = spoolANodeZA;
	}

	public int getSpoolZNodeZA() {
		return spoolZNodeZA;
	}

	public void setSpoolZNodeZA(int spoolZNodeZA) {
		this.spoolZNodeZA = spoolZNodeZA;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getUserLabel() {
		return userLabel;
	}

	public void setUserLabel(String userLabel) {
		this.userLabel = userLabel;
	}

	/**
	 * Accessors for a/z-prefixed fields keep the lowercase letter after get or set (getaNode,
	 * setzPort), while the managed-NE flags use an uppercase letter (isZEndManagedNE), so
	 * name-based mapping must match these spellings exactly.
	 */
	public String getaNode() {
		return aNode;
	}

	public void setaNode(String aNode) {
		this.aNode = aNode;
	}

	public String getzNode() {
		return zNode;
	}

	public void setzNode(String zNode) {
		this.zNode = zNode;
	}

	public String getaPort() {
		return aPort;
	}

	public void setaPort(String aPort) {
		this.aPort = aPort;
	}

	public String getzPort() {
		return zPort;
	}

	public void setzPort(String zPort) {
		this.zPort = zPort;
	}

	public String getaOtdrPort() {
		return aOtdrPort;
	}

	public void setaOtdrPort(String aOtdrPort) {
		this.aOtdrPort = aOtdrPort;
	}

	public String getzOtdrPort() {
		return zOtdrPort;
	}

	public void setzOtdrPort(String zOtdrPort) {
		this.zOtdrPort = zOtdrPort;
	}

	public String getaFiberType() {
		return aFiberType;
	}

	public void setaFiberType(String aFiberType) {
		this.aFiberType = aFiberType;
	}

	public String getzFiberType() {
		return zFiberType;
	}

	public void setzFiberType(String zFiberType) {
		this.zFiberType = zFiberType;
	}

	public String getaFiberLength() {
		return aFiberLength;
	}

	public void setaFiberLength(String aFiberLength) {
		this.aFiberLength = aFiberLength;
	}

	public String getzFiberLength() {
		return zFiberLength;
	}

	public void setzFiberLength(String zFiberLength) {
		this.zFiberLength = zFiberLength;
	}

	/**
	 * Returns the stored Calendar object itself, so a caller that changes it also changes this
	 * record; getModifyDate behaves the same way with its Date.
	 */
	public Calendar getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(Calendar createdDate) {
		this.createdDate = createdDate;
	}

	public Date getModifyDate() {
		return modifyDate;
	}

	public void setModifyDate(Date modifyDate) {
		this.modifyDate = modifyDate;
	}

	public String getOperator() {
		return operator;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}

	public String getModifiedOpertor() {
		return modifiedOpertor;
	}

	public void setModifiedOpertor(String modifiedOpertor) {
		this.modifiedOpertor = modifiedOpertor;
	}

	public String getOtdrPortState() {
		return otdrPortState;
	}

	public void setOtdrPortState(String otdrPortState) {
		this.otdrPortState = otdrPortState;
	}

	public int getSourceNeId() {
		return sourceNeId;
	}

	public void setSourceNeId(int sourceNeId) {
		this.sourceNeId = sourceNeId;
	}

	public int getDestNeId() {
		return destNeId;
	}

	public void setDestNeId(int destNeId) {
		this.destNeId = destNeId;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getUseOpertion() {
		return useOpertion;
	}

	public void setUseOpertion(String useOpertion) {
		this.useOpertion = useOpertion;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public com.nokia.oms1350.otn.ason.nml.entities.enums.Boolean getKmlLinked() {
		return kmlLinked;
	}

	/**
	 * Overloaded with setKmlLinked(boolean); the argument type decides which field is written. For
	 * example, setKmlLinked(null) can only bind to this enum overload and clears the enum field.
	 */
	public void setKmlLinked(com.nokia.oms1350.otn.ason.nml.entities.enums.Boolean kmlLinked) {
		this.kmlLinked = kmlLinked;
	}

	public com.nokia.oms1350.otn.ason.nml.entities.enums.Boolean getPhysLinkAss() {
		return physLinkAss;
	}

	public void setPhysLinkAss(com.nokia.oms1350.otn.ason.nml.entities.enums.Boolean physLinkAss) {
		this.physLinkAss = physLinkAss;
	}

	public com.nokia.oms1350.otn.ason.nml.entities.enums.Boolean getOtdrSupported() {
		return otdrSupported;
	}

	public void setOtdrSupported(com.nokia.oms1350.otn.ason.nml.entities.enums.Boolean otdrSupported) {
		this.otdrSupported = otdrSupported;
	}

	public ScanStatus getOtdrScanStatus() {
		return otdrScanStatus;
	}

	public void setOtdrScanStatus(ScanStatus otdrScanStatus) {
		this.otdrScanStatus = otdrScanStatus;
	}

	public OtdrScanStatusEnum getOtdrSummary() {
		return otdrSummary;
	}

	public void setOtdrSummary(OtdrScanStatusEnum otdrSummary) {
		this.otdrSummary = otdrSummary;
	}

	public boolean isSync() {
		return isSync;
	}

	public void setSync(boolean isSync) {
		this.isSync = isSync;
	}

	public boolean isKmlLinked() {
		return isKmlLinked;
	}

	/**
	 * Writes only the primitive field. A java.lang.Boolean argument is unboxed and lands here,
	 * because it is not the enum type.
	 */
	public void setKmlLinked(boolean isKmlLinked) {
		this.isKmlLinked = isKmlLinked;
	}

	public boolean isPhysLinkAss() {
		return isPhysLinkAss;
	}

	public void setPhysLinkAss(boolean isPhysLinkAss) {
		this.isPhysLinkAss = isPhysLinkAss;
	}

	public boolean isOtdrSupported() {
		return isOtdrSupported;
	}

	public void setOtdrSupported(boolean isOtdrSupported) {
		this.isOtdrSupported = isOtdrSupported;
	}

	public boolean isZEndManagedNE() {
		return isZEndManagedNE;
	}

	public void setZEndManagedNE(boolean isZEndManagedNE) {
		this.isZEndManagedNE = isZEndManagedNE;
	}

	public boolean isAEndManagedNE() {
		return isAEndManagedNE;
	}

	public void setAEndManagedNE(boolean isAEndManagedNE) {
		this.isAEndManagedNE = isAEndManagedNE;
	}

	public Integer getzEndNeId() {
		return zEndNeId;
	}

	public void setzEndNeId(Integer zEndNeId) {
		this.zEndNeId = zEndNeId;
	}

	public Integer getaEndNeId() {
		return aEndNeId;
	}

	public void setaEndNeId(Integer aEndNeId) {
		this.aEndNeId = aEndNeId;
	}

	public String getzPortLabel() {
		return zPortLabel;
	}

	/**
	 * Port labels are stored apart from aPort and zPort, so setting a label does not change the
	 * port value.
	 */
	public void setzPortLabel(String zPortLabel) {
		this.zPortLabel = zPortLabel;
	}

	public String getaPortLabel() {
		return aPortLabel;
	}

	public void setaPortLabel(String aPortLabel) {
		this.aPortLabel = aPortLabel;
	}

}
