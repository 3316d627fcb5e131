package com.belvevan.oms1350.wdm.common.model.npt;

public class NPTNeIdMapperEnh {
	private String neName;
	private long otnNeId;
	private long nprNodeId;
	private long nprNeId;
	private long emlNeId;
	private long emlNeGroupId;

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
}
