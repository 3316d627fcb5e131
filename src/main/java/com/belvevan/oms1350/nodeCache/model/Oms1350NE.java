package com.belvevan.oms1350.nodeCache.model;

import com.nokia.nfmt.npr.nodestate.CommunicationState;

public class Oms1350NE {

	private long associatedNodeId;
	private Object communicationState;
	private int emlDomainId;
	private long emlNeId;
	private String ipAddress;
	private Object mibAlignmentState;
	private String neLabel;
	private String neType;
	private CommunicationState newCommunicationState;
	private long nprNeId;
	private Object opState;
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
}
