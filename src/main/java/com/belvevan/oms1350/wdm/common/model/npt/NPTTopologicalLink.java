/*
 * Gathers what is known about one topological link: four port ends, names, states and ids, port
 * labels, fiber lengths and types, and OTDR fiber details. All values are strings or nested
 * objects stored as handed in; nothing is parsed or checked here. NPTTopologicalLinkCSV reads the
 * flat string fields from an instance of this class to build a CSV row.
 */
package com.belvevan.oms1350.wdm.common.model.npt;

import java.util.List;

public class NPTTopologicalLink {
	/**
	 * a1End and z1End use NPTTopoLinkPort, which carries both repeaters. a2End and z2End use
	 * one-repeater types: the A2 side keeps only its transmit repeater and the Z2 side only its
	 * receive repeater.
	 */
	private NPTTopoLinkPort a1End;
	private NPTTopoLinkPort z1End;
	/**
	 * A string rather than a boolean, so readers compare text values; the class gives it no fixed
	 * set of values.
	 */
	private String dcmPresent;
	private NPTTopoLinkPortFourEndA a2End;
	private NPTTopoLinkPortFourEndZ z2End;
	/**
	 * connectionName, comment, otnLatency and allocationCost are not copied into
	 * NPTTopologicalLinkCSV, and neither are direction or the three state fields further down.
	 * connectionRate, between them, is copied.
	 */
	private String connectionName;
	private String comment;
	private String otnLatency;
	private String allocationCost;
	private String connectionRate;
	private String direction;
	private String connectionState;
	private String serviceState;
	private String operationalState;
	/**
	 * From NPRTLID through z2aFiberType, except otdrFiberDetails, each field is copied one to one
	 * into NPTTopologicalLinkCSV. A field added here reaches the CSV row only if that copy method
	 * is extended as well.
	 */
	private String NPRTLID;
	private String ncId;
	private String atpid;
	private String ztpid;
	private String a2tpid;
	private String z2tpid;
	/**
	 * Each entry carries its own direction, NE name and port name plus a list of string maps. The
	 * getter returns the stored list itself, so edits made through it change this link.
	 */
	private List<NPTTopologicalLinkOTDRFiberDetails> otdrFiberDetails;
	private String connectId;
	private String a1PortLabel;
	private String z1PortLabel;
	private String a2PortLabel;
	private String z2PortLabel;
	/**
	 * Fiber length and type come as an a2z and a z2a pair of unparsed strings; any number or unit
	 * inside them is not checked here.
	 */
	private String a2zFiberLength;
	private String z2aFiberLength;
	private String a2zFiberType;
	private String z2aFiberType;

	public NPTTopoLinkPort getA1End() {
		return a1End;
	}

	public void setA1End(NPTTopoLinkPort a1End) {
		this.a1End = a1End;
	}

	public NPTTopoLinkPort getZ1End() {
		return z1End;
	}

	public void setZ1End(NPTTopoLinkPort z1End) {
		this.z1End = z1End;
	}

	public String getDcmPresent() {
		return dcmPresent;
	}

	public void setDcmPresent(String dcmPresent) {
		this.dcmPresent = dcmPresent;
	}

	public NPTTopoLinkPortFourEndA getA2End() {
		return a2End;
	}

	public void setA2End(NPTTopoLinkPortFourEndA a2End) {
		this.a2End = a2End;
	}

	public NPTTopoLinkPortFourEndZ getZ2End() {
		return z2End;
	}

	public void setZ2End(NPTTopoLinkPortFourEndZ z2End) {
		this.z2End = z2End;
	}

	public String getConnectionName() {
		return connectionName;
	}

	public void setConnectionName(String connectionName) {
		this.connectionName = connectionName;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getOtnLatency() {
		return otnLatency;
	}

	public void setOtnLatency(String otnLatency) {
		this.otnLatency = otnLatency;
	}

	public String getAllocationCost() {
		return allocationCost;
	}

	public void setAllocationCost(String allocationCost) {
		this.allocationCost = allocationCost;
	}

	public String getConnectionRate() {
		return connectionRate;
	}

	public void setConnectionRate(String connectionRate) {
		this.connectionRate = connectionRate;
	}

	public String getDirection() {
		return direction;
	}

	public void setDirection(String direction) {
		this.direction = direction;
	}

	public String getConnectionState() {
		return connectionState;
	}

	public void setConnectionState(String connectionState) {
		this.connectionState = connectionState;
	}

	public String getServiceState() {
		return serviceState;
	}

	public void setServiceState(String serviceState) {
		this.serviceState = serviceState;
	}

	public String getOperationalState() {
		return operationalState;
	}

	public void setOperationalState(String operationalState) {
		this.operationalState = operationalState;
	}

	public String getNPRTLID() {
		return NPRTLID;
	}

	public void setNPRTLID(String NPRTLID) {
		this.NPRTLID = NPRTLID;
	}

	public String getNcId() {
		return ncId;
	}

	public void setNcId(String ncId) {
		this.ncId = ncId;
	}

	public String getAtpid() {
		return atpid;
	}

	public void setAtpid(String atpid) {
		this.atpid = atpid;
	}

	public String getZtpid() {
		return ztpid;
	}

	public void setZtpid(String ztpid) {
		this.ztpid = ztpid;
	}

	public String getA2tpid() {
		return a2tpid;
	}

	public void setA2tpid(String a2tpid) {
		this.a2tpid = a2tpid;
	}

	public String getZ2tpid() {
		return z2tpid;
	}

	public void setZ2tpid(String z2tpid) {
		this.z2tpid = z2tpid;
	}

	public List<NPTTopologicalLinkOTDRFiberDetails> getOtdrFiberDetails() {
		return otdrFiberDetails;
	}

	public void setOtdrFiberDetails(List<NPTTopologicalLinkOTDRFiberDetails> otdrFiberDetails) {
		this.otdrFiberDetails = otdrFiberDetails;
	}

	public String getConnectId() {
		return connectId;
	}

	public void setConnectId(String connectId) {
		this.connectId = connectId;
	}

	public String getA1PortLabel() {
		return a1PortLabel;
	}

	public void setA1PortLabel(String a1PortLabel) {
		this.a1PortLabel = a1PortLabel;
	}

	public String getZ1PortLabel() {
		return z1PortLabel;
	}

	public void setZ1PortLabel(String z1PortLabel) {
		this.z1PortLabel = z1PortLabel;
	}

	public String getA2PortLabel() {
		return a2PortLabel;
	}

	public void setA2PortLabel(String a2PortLabel) {
		this.a2PortLabel = a2PortLabel;
	}

	public String getZ2PortLabel() {
		return z2PortLabel;
	}

	public void setZ2PortLabel(String z2PortLabel) {
		this.z2PortLabel = z2PortLabel;
	}

	public String getA2zFiberLength() {
		return a2zFiberLength;
	}

	public void setA2zFiberLength(String a2zFiberLength) {
		this.a2zFiberLength = a2zFiberLength;
	}

	public String getZ2aFiberLength() {
		return z2aFiberLength;
	}

	public void setZ2aFiberLength(String z2aFiberLength) {
		this.z2aFiberLength = z2aFiberLength;
	}

	public String getA2zFiberType() {
		return a2zFiberType;
	}

	public void setA2zFiberType(String a2zFiberType) {
		this.a2zFiberType = a2zFiberType;
	}

	public String getZ2aFiberType() {
		return z2aFiberType;
	}

	public void setZ2aFiberType(String z2aFiberType) {
		this.z2aFiberType = z2aFiberType;
	}
}
