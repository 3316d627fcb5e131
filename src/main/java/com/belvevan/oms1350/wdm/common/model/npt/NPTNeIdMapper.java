package com.belvevan.oms1350.wdm.common.model.npt;

public class NPTNeIdMapper {
	private String neName;
	private long otnNeId;
	private long nprNodeId;
	private long nprNeId;
	private long emlNeId;
	private long emlNeGroupId;
	private long ctrlPlaneDomainId;
	private long asonCtrlPlaneType;
	private String neVersion;
	private long logicalNodeId;
	private int layerType;
	private String logicalNodeName;

	public void setNeName(String neName) {
		this.neName = neName;
	}

	public void setOtnNeId(long otnNeId) {
		this.otnNeId = otnNeId;
	}

	public void setNprNodeId(long nprNodeId) {
		this.nprNodeId = nprNodeId;
	}

	public void setNprNeId(long nprNeId) {
		this.nprNeId = nprNeId;
	}

	public void setEmlNeId(long emlNeId) {
		this.emlNeId = emlNeId;
	}

	public void setEmlNeGroupId(long emlNeGroupId) {
		this.emlNeGroupId = emlNeGroupId;
	}

	public void setCtrlPlaneDomainId(long ctrlPlaneDomainId) {
		this.ctrlPlaneDomainId = ctrlPlaneDomainId;
	}

	public void setAsonCtrlPlaneType(long asonCtrlPlaneType) {
		this.asonCtrlPlaneType = asonCtrlPlaneType;
	}

	public void setNeVersion(String neVersion) {
		this.neVersion = neVersion;
	}

	public void setLogicalNodeId(long logicalNodeId) {
		this.logicalNodeId = logicalNodeId;
	}

	public void setLayerType(int layerType) {
		this.layerType = layerType;
	}

	public void setLogicalNodeName(String logicalNodeName) {
		this.logicalNodeName = logicalNodeName;
	}
}
