/*
 * Describes one OTS line termination point: its NE, port ids and names, interface indexes, remote
 * end, flex-grid parameters, feasibility data, state flags, and a list of Connectivity entries
 * that name linked ports or interface groups. Callers fill it through setters, and groupByNeName
 * sorts a list of these points into buckets by NE name.
 */
package com.nokia.nfmt.npt.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

import com.belvevan.oms1350.wdm.common.model.npt.NPTOfds;

import java.util.List;
import java.util.stream.Collectors;
import java.util.Map;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class GpcOtsLineTp {

	/**
	 * Marks whether a Connectivity entry names a single port or an interface group.
	 */
	public enum ConnectibleType {
		Port, IfGroup
	}

	/**
	 * A plain holder with public fields and no accessors.
	 */
	public static class Connectivity {
		public ConnectibleType ctype;
		public String name;
		public long ifIndex;
	}
	private List<Connectivity> connectivities;
	private Object endPointType;
	private FlexGridParams flexGridParams;
	private Long localIfIndex;
	private Long nprNeId;
	private Long omsPortId;
	private Long ptpid;
	private String userLabel;
	/**
	 * Boxed Boolean, so it holds null rather than false when never set.
	 */
	private Boolean isCplusL;
	private long logicalNeId;
	private String neName;
	private String otsPortName;
	private long otsPortid;
	private long remoteIfIndex;
	private String remoteLabel;
	private long remoteLogicalNodeid;
	private long remoteNodeId;
	private long remoteOmsPortId;
	private String snppLinkIndex;

	public List<Connectivity> getConnectivities() {
		return connectivities;
	}

	public Object getEndPointType() {
		return endPointType;
	}

	public FlexGridParams getFlexGridParams() {
		return flexGridParams;
	}

	public Long getLocalIfIndex() {
		return localIfIndex;
	}

	public Long getNprNeId() {
		return nprNeId;
	}

	public Long getOmsPortId() {
		return omsPortId;
	}

	public Long getPtpid() {
		return ptpid;
	}

	public String getUserLabel() {
		return userLabel;
	}

	/**
	 * Groups by the neName field with Collectors.groupingBy, keeping each group's points in list
	 * order; for example, points on NEs A, B, A give A=[first, third] and B=[second]. No key order
	 * is guaranteed. A point with a null neName makes groupingBy throw NullPointerException.
	 */
	public static Map<String, List<GpcOtsLineTp>> groupByNeName(List<GpcOtsLineTp> otsPorts) {
		return otsPorts.stream().collect(Collectors.groupingBy(p -> p.neName));
	}

	public void setConnectivities(List<Connectivity> connectivities) {
		this.connectivities = connectivities;
	}

	public void setFlexGridParams(FlexGridParams flexGridParams) {
		this.flexGridParams = flexGridParams;
	}

	public void setIsCplusL(Boolean isCplusL) {
		this.isCplusL = isCplusL;
	}

	public void setLocalIfIndex(Long localIfIndex) {
		this.localIfIndex = localIfIndex;
	}

	public void setLogicalNeId(long logicalNeId) {
		this.logicalNeId = logicalNeId;
	}

	public void setNeName(String neName) {
		this.neName = neName;
	}

	/**
	 * Widens a boxed int to Long and keeps null as null, so an unset id stays unset.
	 */
	public void setNprNeId(Integer nprNeId) {
		this.nprNeId = nprNeId == null ? null : nprNeId.longValue();
	}

	/**
	 * An int argument binds to this overload because Java prefers widening over boxing; Integer
	 * arguments and null go to the overload above.
	 */
	public void setNprNeId(long nprNeId) {
		this.nprNeId = nprNeId;
	}

	public void setOmsPortId(Long omsPortId) {
		this.omsPortId = omsPortId;
	}

	public void setOtsPortName(String otsPortName) {
		this.otsPortName = otsPortName;
	}

	public void setOtsPortid(long otsPortid) {
		this.otsPortid = otsPortid;
	}

	public void setPtpid(Long ptpid) {
		this.ptpid = ptpid;
	}

	public void setRemoteIfIndex(long remoteIfIndex) {
		this.remoteIfIndex = remoteIfIndex;
	}

	public void setRemoteLabel(String remoteLabel) {
		this.remoteLabel = remoteLabel;
	}

	public void setRemoteLogicalNodeid(long remoteLogicalNodeid) {
		this.remoteLogicalNodeid = remoteLogicalNodeid;
	}

	public void setRemoteNodeId(long remoteNodeId) {
		this.remoteNodeId = remoteNodeId;
	}

	public void setRemoteOmsPortId(long remoteOmsPortId) {
		this.remoteOmsPortId = remoteOmsPortId;
	}

	public void setSnppLinkIndex(String snppLinkIndex) {
		this.snppLinkIndex = snppLinkIndex;
	}

	public void setUserLabel(String userLabel) {
		this.userLabel = userLabel;
	}
	/**
	 * These three fields have setters only; the two state flags are typed Object, so any value
	 * given is stored and written out unchanged.
	 */
	private NPTOfds feasibility;
	private Object isOpStateUp;
	private Object isPreparedForOps;

	public void setEndPointType(Object endPointType) {
		this.endPointType = endPointType;
	}

	public void setFeasibility(NPTOfds feasibility) {
		this.feasibility = feasibility;
	}

	public void setIsOpStateUp(Object isOpStateUp) {
		this.isOpStateUp = isOpStateUp;
	}

	public void setIsPreparedForOps(Object isPreparedForOps) {
		this.isPreparedForOps = isPreparedForOps;
	}
}
