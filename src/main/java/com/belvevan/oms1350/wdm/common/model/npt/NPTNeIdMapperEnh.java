/*
 * Holds the NE name and the first five numeric ids of NPTNeIdMapper under the same names and
 * types, without its control-plane, version, logical node and layer fields. The two classes share
 * no type, so converting means copying field by field. Unset ids read as 0.
 */
package com.belvevan.oms1350.wdm.common.model.npt;

public class NPTNeIdMapperEnh {
	private String neName;
	private long otnNeId;
	private long nprNodeId;
	private long nprNeId;
	private long emlNeId;
	private long emlNeGroupId;

	public String getNeName() {
		return neName;
	}

	public void setNeName(String neName) {
		this.neName = neName;
	}

	public long getOtnNeId() {
		return otnNeId;
	}

	public void setOtnNeId(long otnNeId) {
		this.otnNeId = otnNeId;
	}

	public long getNprNodeId() {
		return nprNodeId;
	}

	public void setNprNodeId(long nprNodeId) {
		this.nprNodeId = nprNodeId;
	}

	public long getNprNeId() {
		return nprNeId;
	}

	public void setNprNeId(long nprNeId) {
		this.nprNeId = nprNeId;
	}

	public long getEmlNeId() {
		return emlNeId;
	}

	public void setEmlNeId(long emlNeId) {
		this.emlNeId = emlNeId;
	}

	public long getEmlNeGroupId() {
		return emlNeGroupId;
	}

	public void setEmlNeGroupId(long emlNeGroupId) {
		this.emlNeGroupId = emlNeGroupId;
	}
}
