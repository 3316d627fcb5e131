/*
 * Holds basic NE identity and state: names, model, software version and several node and status
 * ids. Several fields have getters only.
 */
package com.belvevan.oms1350.wdm.common.model;

public class BasicNetworkElement implements IMappable {
	private String nprNodeName;
	private String neName;
	private long nprNodeId;
	private String neModel;
	private String accessControlDomain;
	private long neId;
	private long confignestatus;
	/**
	 * id is a boxed Long mirror of neId, null until setNeId runs.
	 */
	private Long id;
	private long neSubType;
	private long newNeCommState;
	private long alignmentState;
	private String neSoftwareVersion;
	private long nprMEId;

	public String getNprNodeName() {
		return nprNodeName;
	}

	public void setNprNodeName(String nprNodeName) {
		this.nprNodeName = nprNodeName;
	}

	public String getNeName() {
		return neName;
	}

	public void setNeName(String neName) {
		this.neName = neName;
	}

	public long getNprNodeId() {
		return nprNodeId;
	}

	public void setNprNodeId(long nprNodeId) {
		this.nprNodeId = nprNodeId;
	}

	public String getNeModel() {
		return neModel;
	}

	public void setNeModel(String neModel) {
		this.neModel = neModel;
	}

	public String getAccessControlDomain() {
		return accessControlDomain;
	}

	public long getNeId() {
		return neId;
	}

	public void setNeId(long neId) {
		this.neId = neId;
		// Setting neId also sets id, keeping the two equal; for example setNeId(5) makes getId()
		// return 5L.
		this.id = neId;
	}

	public long getConfignestatus() {
		return confignestatus;
	}

	public Long getId() {
		return id;
	}

	public long getNeSubType() {
		return neSubType;
	}

	public long getNewNeCommState() {
		return newNeCommState;
	}

	public long getAlignmentState() {
		return alignmentState;
	}

	public String getNeSoftwareVersion() {
		return neSoftwareVersion;
	}

	public void setNeSoftwareVersion(String neSoftwareVersion) {
		this.neSoftwareVersion = neSoftwareVersion;
	}

	public long getNprMEId() {
		return nprMEId;
	}

	public void setNprMEId(long nprMEId) {
		this.nprMEId = nprMEId;
	}
}
