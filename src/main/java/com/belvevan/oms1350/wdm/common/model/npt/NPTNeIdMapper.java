/*
 * Maps one NE name to its numeric ids in several id spaces (OTN NE, NPR node and NE, EML NE and
 * group), plus a control-plane domain and type, a version string, a logical node id and name, and
 * a layer type. All ids are primitives, so unset ones read as 0. No lookup or consistency check
 * happens here; it is a plain record filled by setters.
 */
package com.belvevan.oms1350.wdm.common.model.npt;

public class NPTNeIdMapper {
	private String neName;
	/**
	 * The OTN id is a long here but a String in NPTFtp's otnNeid, so joining the two needs a
	 * conversion.
	 */
	private long otnNeId;
	private long nprNodeId;
	private long nprNeId;
	private long emlNeId;
	private long emlNeGroupId;
	private long ctrlPlaneDomainId;
	/**
	 * asonCtrlPlaneType is a numeric code with no named values, and any long is stored unchecked.
	 */
	private long asonCtrlPlaneType;
	private String neVersion;
	private long logicalNodeId;
	/**
	 * layerType is an int with no range check.
	 */
	private int layerType;
	private String logicalNodeName;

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

	public long getCtrlPlaneDomainId() {
		return ctrlPlaneDomainId;
	}

	public void setCtrlPlaneDomainId(long ctrlPlaneDomainId) {
		this.ctrlPlaneDomainId = ctrlPlaneDomainId;
	}

	public long getAsonCtrlPlaneType() {
		return asonCtrlPlaneType;
	}

	public void setAsonCtrlPlaneType(long asonCtrlPlaneType) {
		this.asonCtrlPlaneType = asonCtrlPlaneType;
	}

	public String getNeVersion() {
		return neVersion;
	}

	public void setNeVersion(String neVersion) {
		this.neVersion = neVersion;
	}

	public long getLogicalNodeId() {
		return logicalNodeId;
	}

	public void setLogicalNodeId(long logicalNodeId) {
		this.logicalNodeId = logicalNodeId;
	}

	public int getLayerType() {
		return layerType;
	}

	public void setLayerType(int layerType) {
		this.layerType = layerType;
	}

	public String getLogicalNodeName() {
		return logicalNodeName;
	}

	public void setLogicalNodeName(String logicalNodeName) {
		this.logicalNodeName = logicalNodeName;
	}
}
