/*
 * Mutable model of one NE, as the node cache returns it. It carries the NE's ids under the NPR,
 * EML and OTN numbering, its label, type and software version, and several state fields.
 * NEcacheImpl fills it from one database row.
 */
package com.belvevan.oms1350.nodeCache.model;

import com.nokia.nfmt.npr.nodestate.CommunicationState;

/** A managed network element (NE), as the node cache keeps it. */
public class Oms1350NE {

	/**
	 * The SNML.NODE NODEID of the node the NE belongs to; getNprNodeIdToNEList and
	 * getNodeUsingOtnNeId match on it.
	 */
	private long associatedNodeId;
	private Object communicationState;
	private int emlDomainId;
	private long emlNeId;
	private String ipAddress;
	private Object mibAlignmentState;
	private String neLabel;
	private String neType;
	private CommunicationState newCommunicationState;
	/**
	 * getNesMap keys NEs by this id cast to int.
	 */
	private long nprNeId;
	private Object opState;
	/**
	 * A boxed Integer, so it can be null when the NE row has no WDMNODEHANDLE, while the primitive
	 * ids fall back to 0.
	 */
	private Integer otnNeId;
	private String version;

	public long getAssociatedNodeId() {
		return associatedNodeId;
	}

	public Object getCommunicationState() {
		return communicationState;
	}

	public int getEmlDomainId() {
		return emlDomainId;
	}

	public long getEmlNeId() {
		return emlNeId;
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public Object getMibAlignmentState() {
		return mibAlignmentState;
	}

	public String getNeLabel() {
		return neLabel;
	}

	public String getNeType() {
		return neType;
	}

	public CommunicationState getNewCommunicationState() {
		return newCommunicationState;
	}

	public long getNprNeId() {
		return nprNeId;
	}

	public Object getOpState() {
		return opState;
	}

	public Integer getOtnNeId() {
		return otnNeId;
	}

	public String getVersion() {
		return version;
	}

	public void setAssociatedNodeId(long associatedNodeId) {
		this.associatedNodeId = associatedNodeId;
	}

	public void setEmlDomainId(int emlDomainId) {
		this.emlDomainId = emlDomainId;
	}

	public void setEmlNeId(long emlNeId) {
		this.emlNeId = emlNeId;
	}

	public void setNeLabel(String neLabel) {
		this.neLabel = neLabel;
	}

	public void setNeType(String neType) {
		this.neType = neType;
	}

	public void setNprNeId(long nprNeId) {
		this.nprNeId = nprNeId;
	}

	public void setOtnNeId(Integer otnNeId) {
		this.otnNeId = otnNeId;
	}

	public void setVersion(String version) {
		this.version = version;
	}
}
