/*
 * Flat record of one physical connection for the NBI, built from a connection. It holds the nprId,
 * user label, defTime, shape, direction, connection type, implSt, alarm, service and operational
 * states, and path cost. It also holds the ASON admin state, ASON WTR, link type and latency. Each
 * of four ports, a, z, a2 and z2, has an id, label, FDN mapper and display label, and the NEs at
 * the a and z ends have an id and label. States and types are raw ints or longs rather than enums,
 * so their meaning comes from whoever fills them. Every member is a getter or setter over one
 * field.
 */
package com.belvevan.oms1350.wdm.common.model.nbi;

import java.util.Date;

public class NbiPhysicalConnFromConnec {
	/**
	 * Primitive numbers default to 0 when they are not set, so a missing value cannot be told
	 * apart from a real 0.
	 */
	private long nprId;
	private String userLabel;
	/**
	 * This Date is shared by reference: getDefTime returns the stored object and setDefTime keeps
	 * the caller's object, so changing either Date changes this record.
	 */
	private Date defTime;
	/**
	 * Some codes are int and others are long (direction, wdmConnectionType, operationalState,
	 * allPathCost, asonWTR). Passing a long to an int setter needs an explicit cast, and that cast
	 * drops the high bits.
	 */
	private int shape;
	private long direction;
	private long wdmConnectionType;
	private int implSt;
	private int alarmStatus;
	private int serviceState;
	private long operationalState;
	private long allPathCost;
	private int asonAdmState;
	private long asonWTR;
	private int linkType;
	private long latency;
	/**
	 * Each of the ports a, z, a2 and z2 has the same four fields: an id, a label, an FDN mapper
	 * and a display label.
	 */
	private String aPortId;
	/**
	 * A capital A here, and a capital Z in ZPortLabel, give the getters getAPortLabel and
	 * getZPortLabel. Their JavaBeans property names stay APortLabel and ZPortLabel, while
	 * getaPortId maps to aPortId. Renaming a field without its accessors breaks that match.
	 */
	private String APortLabel;
	private String aPortFdnMapper;
	private String aPortDisplayLabel;
	private String zPortId;
	private String ZPortLabel;
	private String zPortFdnMapper;
	private String zPortDisplayLabel;
	/**
	 * The a2 and z2 ports use ordinary camel case, so getters such as getA2PortId map by JavaBeans
	 * decapitalising to a2PortId and z2PortId.
	 */
	private String a2PortId;
	private String a2PortLabel;
	private String a2PortFdnMapper;
	private String a2PortDisplayLabel;
	private String z2PortId;
	private String z2PortLabel;
	private String z2PortFdnMapper;
	private String z2PortDisplayLabel;
	/**
	 * The NE at each end is given by an id and a label, and only the a and z ends have NE fields.
	 */
	private long aNeId;
	private String aNeLabel;
	private long zNeId;
	private String zNeLabel;

	public long getNprId() {
		return nprId;
	}

	public void setNprId(long nprId) {
		this.nprId = nprId;
	}

	public String getUserLabel() {
		return userLabel;
	}

	public void setUserLabel(String userLabel) {
		this.userLabel = userLabel;
	}

	public Date getDefTime() {
		return defTime;
	}

	public void setDefTime(Date defTime) {
		this.defTime = defTime;
	}

	public int getShape() {
		return shape;
	}

	public void setShape(int shape) {
		this.shape = shape;
	}

	public long getDirection() {
		return direction;
	}

	public void setDirection(long direction) {
		this.direction = direction;
	}

	public long getWdmConnectionType() {
		return wdmConnectionType;
	}

	public void setWdmConnectionType(long wdmConnectionType) {
		this.wdmConnectionType = wdmConnectionType;
	}

	public int getImplSt() {
		return implSt;
	}

	public void setImplSt(int implSt) {
		this.implSt = implSt;
	}

	public int getAlarmStatus() {
		return alarmStatus;
	}

	public void setAlarmStatus(int alarmStatus) {
		this.alarmStatus = alarmStatus;
	}

	public int getServiceState() {
		return serviceState;
	}

	public void setServiceState(int serviceState) {
		this.serviceState = serviceState;
	}

	public long getOperationalState() {
		return operationalState;
	}

	public void setOperationalState(long operationalState) {
		this.operationalState = operationalState;
	}

	public long getAllPathCost() {
		return allPathCost;
	}

	public void setAllPathCost(long allPathCost) {
		this.allPathCost = allPathCost;
	}

	public int getAsonAdmState() {
		return asonAdmState;
	}

	public void setAsonAdmState(int asonAdmState) {
		this.asonAdmState = asonAdmState;
	}

	public long getAsonWTR() {
		return asonWTR;
	}

	public void setAsonWTR(long asonWTR) {
		this.asonWTR = asonWTR;
	}

	public int getLinkType() {
		return linkType;
	}

	public void setLinkType(int linkType) {
		this.linkType = linkType;
	}

	/**
	 * A long with no unit fixed by this class, unlike the String latencies in
	 * LatencyMeasurementData.
	 */
	public long getLatency() {
		return latency;
	}

	public void setLatency(long latency) {
		this.latency = latency;
	}

	public String getaPortId() {
		return aPortId;
	}

	public void setaPortId(String aPortId) {
		this.aPortId = aPortId;
	}

	public String getAPortLabel() {
		return APortLabel;
	}

	public void setAPortLabel(String APortLabel) {
		this.APortLabel = APortLabel;
	}

	public String getaPortFdnMapper() {
		return aPortFdnMapper;
	}

	public void setaPortFdnMapper(String aPortFdnMapper) {
		this.aPortFdnMapper = aPortFdnMapper;
	}

	public String getaPortDisplayLabel() {
		return aPortDisplayLabel;
	}

	public void setaPortDisplayLabel(String aPortDisplayLabel) {
		this.aPortDisplayLabel = aPortDisplayLabel;
	}

	public String getzPortId() {
		return zPortId;
	}

	public void setzPortId(String zPortId) {
		this.zPortId = zPortId;
	}

	public String getZPortLabel() {
		return ZPortLabel;
	}

	public void setZPortLabel(String ZPortLabel) {
		this.ZPortLabel = ZPortLabel;
	}

	public String getzPortFdnMapper() {
		return zPortFdnMapper;
	}

	public void setzPortFdnMapper(String zPortFdnMapper) {
		this.zPortFdnMapper = zPortFdnMapper;
	}

	public String getzPortDisplayLabel() {
		return zPortDisplayLabel;
	}

	public void setzPortDisplayLabel(String zPortDisplayLabel) {
		this.zPortDisplayLabel = zPortDisplayLabel;
	}

	public String getA2PortId() {
		return a2PortId;
	}

	public void setA2PortId(String a2PortId) {
		this.a2PortId = a2PortId;
	}

	public String getA2PortLabel() {
		return a2PortLabel;
	}

	public void setA2PortLabel(String a2PortLabel) {
		this.a2PortLabel = a2PortLabel;
	}

	public String getA2PortFdnMapper() {
		return a2PortFdnMapper;
	}

	public void setA2PortFdnMapper(String a2PortFdnMapper) {
		this.a2PortFdnMapper = a2PortFdnMapper;
	}

	public String getA2PortDisplayLabel() {
		return a2PortDisplayLabel;
	}

	public void setA2PortDisplayLabel(String a2PortDisplayLabel) {
		this.a2PortDisplayLabel = a2PortDisplayLabel;
	}

	public String getZ2PortId() {
		return z2PortId;
	}

	public void setZ2PortId(String z2PortId) {
		this.z2PortId = z2PortId;
	}

	public String getZ2PortLabel() {
		return z2PortLabel;
	}

	public void setZ2PortLabel(String z2PortLabel) {
		this.z2PortLabel = z2PortLabel;
	}

	public String getZ2PortFdnMapper() {
		return z2PortFdnMapper;
	}

	public void setZ2PortFdnMapper(String z2PortFdnMapper) {
		this.z2PortFdnMapper = z2PortFdnMapper;
	}

	public String getZ2PortDisplayLabel() {
		return z2PortDisplayLabel;
	}

	public void setZ2PortDisplayLabel(String z2PortDisplayLabel) {
		this.z2PortDisplayLabel = z2PortDisplayLabel;
	}

	public long getaNeId() {
		return aNeId;
	}

	public void setaNeId(long aNeId) {
		this.aNeId = aNeId;
	}

	public String getaNeLabel() {
		return aNeLabel;
	}

	public void setaNeLabel(String aNeLabel) {
		this.aNeLabel = aNeLabel;
	}

	public long getzNeId() {
		return zNeId;
	}

	public void setzNeId(long zNeId) {
		this.zNeId = zNeId;
	}

	public String getzNeLabel() {
		return zNeLabel;
	}

	public void setzNeLabel(String zNeLabel) {
		this.zNeLabel = zNeLabel;
	}
}
